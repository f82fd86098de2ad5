/*
 * Runs a support chat-bot screen by appending question and answer cells to a vertical layout
 * inside a scroll view, using main-thread Handler posts with second-based delays so that bot
 * replies appear one after another. faqType picks the opening: a greeting, a greeting followed by
 * category chips, or an immediate question taken from bestData. Every question ends up in
 * sendDetailRequest, which shows a "...." placeholder and then schedules each content item as a
 * plain or deep-link answer. The sequence ends with a closing message or an inquiry link that
 * re-enables input. isAnswering acts as a lock: it is set when a question starts and cleared only
 * through setQustionInputEnable(true).
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AppState;
import app.support.Consumer;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.cs.chat.APICsChatDetail;
import co.garrivio.android.model.api.cs.chat.APICsChatMain;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.chat.ChatCategoryQuestionListView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.question.InquireDetailFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SupportChatBotFragment extends AIMBaseFragment
{
    /**
     * Milliseconds per unit of the time argument of the add* methods, so a time of 3 becomes a
     * 3000 ms delay.
     */
    private final int addDelay = 1000;
    /**
     * Read by initLayout to pick the opening message; with the default floating value only the
     * greeting is shown.
     */
    private AppState.FaqCategory faqType = AppState.FaqCategory.floating;
    /**
     * Needed when faqType is best: initQuestionType reads its subject and chat id without a null
     * check.
     */
    APICsChatMain.BestInfoData bestData = null;
    /**
     * One chip is built per entry in setBottomCategory, and each chip's tag is its index into this
     * list.
     */
    private ArrayList<APICsChatMain.HelpInfoData> categoryDataList = new ArrayList<>();
    /**
     * Holds the data from the latest successful detail response; the delayed scheduling runnable
     * reads it from here.
     */
    private APICsChatDetail.CsData csData = null;

    /**
     * The "...." placeholder cell. Each delayed answer removes it from the chat layout when it
     * runs, so whichever answer fires first replaces it.
     */
    private View viewAnswerLoading = null;

    private ObservableScrollView scrollView = null;
    private EditText mQustionInput = null;
    private TextView mSendBtn = null;
    /**
     * True while a question is being answered; send, chip and frequently-asked taps are ignored
     * until setQustionInputEnable(true) resets it.
     */
    private boolean isAnswering = false;
    private String image_url = "";
    private TextView mFrequentlyBtn = null;
    /**
     * Passed to the category question list view; setCategoryDataIn overwrites it with the current
     * faqType name.
     */
    private String help_type = AppState.FaqCategory.investment.toString();

    /**
     * Avatar of the newest answer cell. Hiding the old one before replacing it keeps a single
     * avatar visible in the conversation.
     */
    ImageView imageIcon = null;
    /**
     * Holds the most recent fade-in animator; each setAnimation call replaces it.
     */
    private ValueAnimator vaTodayBar = null;

    @SuppressLint("ValidFragment")
    public SupportChatBotFragment()
    {
        // The bot thumbnail URL is looked up once here, and Glide loads it into every bot cell.
        image_url = Asset.data().getTextInfo(getContext()).text_info.jenny_bot_thumb_url;
    }

    @SuppressLint("ValidFragment")
    public SupportChatBotFragment(AppState.FaqCategory faqType)
    {
        // Stored before any view exists, because initLayout decides the opening from it.
        this.faqType = faqType;
        image_url = Asset.data().getTextInfo(getContext()).text_info.jenny_bot_thumb_url;
    }

    // 답변 추가
    private void addAnswer(final String answer, int time)
    {
        if (getContext() == null) {return;}
        // At this point view still means the fragment's root view. The local view declared on the
        // next line shadows it from there on, so inside the runnable view is the new answer cell.
        final LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_answer, null);
        // The avatar starts loading right away, while the text is only filled in when the delayed
        // runnable runs.
        Glide.with(SupportChatBotFragment.this)
                .load(image_url)
                .into(((ImageView)view.findViewById(R.id.image_icon)));

        // The delay is time*addDelay, so time 2 gives 2000 ms. Calls made together with rising
        // time values therefore show up in order, one second apart.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                // Checked again because the fragment may have been detached during the delay.
                if (getContext() == null) {return;}
                if (viewAnswerLoading != null)
                {
                    viewAnswerLoading.setVisibility(View.GONE);
                    layout.removeView(viewAnswerLoading);
                }
                ((TextView)view.findViewById(R.id.text_answer)).setText(answer);

                // Moves the single visible avatar to this cell.
                if (imageIcon != null) {imageIcon.setVisibility(View.GONE);}
                imageIcon = ((ImageView)view.findViewById(R.id.image_icon));
                imageIcon.setVisibility(View.VISIBLE);
                // setAnimation hides the cell first, so adding it to the layout right after does
                // not show it before its fade starts.
                setAnimation(view);
                layout.addView(view);
                setScrollBottom();
            }
        }, time*addDelay);
    }

    // 답변 추가
    private void addDeepLinkAnswer(final APICsChatDetail.ContentInfoData data, int time)
    {
        if (getContext() == null) {return;}
        final LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
        // As in addAnswer, view is the root view only on this line; after that it is the deep-link
        // cell.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_deep_link_answer, null);
        Glide.with(SupportChatBotFragment.this)
                .load(image_url)
                .into(((ImageView)view.findViewById(R.id.image_icon)));

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                if (getContext() == null) {return;}
                if (viewAnswerLoading != null)
                {
                    viewAnswerLoading.setVisibility(View.GONE);
                    layout.removeView(viewAnswerLoading);
                }
                ((TextView)view.findViewById(R.id.text_answer)).setText(data.getContent());

                if (imageIcon != null) {imageIcon.setVisibility(View.GONE);}
                imageIcon = ((ImageView)view.findViewById(R.id.image_icon));
                imageIcon.setVisibility(View.VISIBLE);
                view.setOnClickListener(new OneClickListener()
                {
                    @Override
                    protected void onOneClick(View v)
                    {
                        if (getActivity() == null) {return;}
                        // The tap forwards the item's target fields to movePushType as strings.
                        // target_id + "" converts the id to text, and the title is left empty. The
                        // host activity must be PortfolioMainActivity or the cast fails.
                        Bundle bundle = new Bundle();
                        bundle.putString("target_type", data.getTarget_type());
                        bundle.putString("target_id", data.getTarget_id() + "");
                        bundle.putString("target_url", data.getTarget_url());
                        bundle.putString("target_title", "");
                        ((PortfolioMainActivity)getActivity()).movePushType(bundle);
                    }
                });
                setAnimation(view);
                layout.addView(view);
                setScrollBottom();
            }
        }, time*addDelay);
    }

    // 답변 추가
    private void addEndAnswer(final String answer, int time)
    {
        // The closing cell is built entirely inside the runnable, so it is inflated only when its
        // turn comes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                if (getContext() == null) {return;}
                LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
                if (viewAnswerLoading != null)
                {
                    viewAnswerLoading.setVisibility(View.GONE);
                    layout.removeView(viewAnswerLoading);
                }
                // The previous avatar is hidden, but this cell's icon is not stored in imageIcon.
                if (imageIcon != null) {imageIcon.setVisibility(View.GONE);}
                final View moreQuestionView = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_answer, null);
                ((TextView)moreQuestionView.findViewById(R.id.text_answer)).setText(answer);
                Glide.with(SupportChatBotFragment.this)
                        .load(image_url)
                        .into(((ImageView)moreQuestionView.findViewById(R.id.image_icon)));
                layout.addView(moreQuestionView);
                setScrollBottom();
                setAnimation(moreQuestionView);
                // Re-enabling input also clears isAnswering, so this cell must be the last one
                // scheduled for an answer sequence.
                setQustionInputEnable(true);
            }
        }, time*addDelay);
    }




    // 답변 추가
    private void addLoadingAnswer()
    {
        // Runs with no delay: the placeholder appears at once and stays until the first delayed
        // answer removes it through viewAnswerLoading.
        if (getContext() == null) {return;}
        LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_answer, null);
        Glide.with(SupportChatBotFragment.this)
                .load(image_url)
                .into((ImageView)view.findViewById(R.id.image_icon));
        ((TextView)view.findViewById(R.id.text_answer)).setText("....");
        layout.addView(view);
        viewAnswerLoading = view;
        setAnimation(view);
    }



    // 다시 질문 만들기 더미뷰
    private void addMarginInterval()
    {
        // Adds an 8 dp spacer to the chat layout; sendDetailRequest calls it before each answer
        // block.
        if (getContext() == null) {return;}
        LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
        View layout_dummy = new View(getContext());
        layout_dummy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)DisplayHelper.instance().dp2px(8)));
        layout.addView(layout_dummy);
    }

    // 답변 추가
    private void addMoveInquireFragment(int time)
    {
        // Final cell of the no-answer path. Its text comes from a string resource, and tapping it
        // opens the inquiry form.
        if (getContext() == null) {return;}
        final LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_deep_link_answer, null);
        Glide.with(SupportChatBotFragment.this)
                .load(image_url)
                .into(((ImageView)view.findViewById(R.id.image_icon)));

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                if (getContext() == null) {return;}
                if (viewAnswerLoading != null)
                {
                    viewAnswerLoading.setVisibility(View.GONE);
                    layout.removeView(viewAnswerLoading);
                }
                ((TextView)view.findViewById(R.id.text_answer)).setText(getContext().getString(R.string.move_feedback));

                if (imageIcon != null) {imageIcon.setVisibility(View.GONE);}
                imageIcon = ((ImageView)view.findViewById(R.id.image_icon));
                imageIcon.setVisibility(View.VISIBLE);
                view.setOnClickListener(new OneClickListener()
                {
                    @Override
                    protected void onOneClick(View v)
                    {
                        if (getActivity() == null) {return;}
                        // Pushed onto the base activity's fragment stack, above this chat screen.
                        getAIMBaseActivity().pushFragment(new InquireDetailFragment());
                    }
                });
                setAnimation(view);
                layout.addView(view);
                setScrollBottom();
                // Ends the no-answer sequence, which unlocks input and clears isAnswering.
                setQustionInputEnable(true);
            }
        }, time*addDelay);
    }

    // 질문 추가
    private void addQuestion(final String question, int time)
    {
        // Uses a literal 1000 ms per unit, the same scale as addDelay. The user bubble has no
        // avatar and no placeholder handling.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                if (getContext() == null) {return;}
                LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_question, null);
                ((TextView)view.findViewById(R.id.text_question)).setText(question);
                layout.addView(view);
                setScrollBottom();
                setAnimation(view);
            }
        }, time*1000);
    }

    private void initAnswerSet()
    {
        // The user's name is used only when it has at least two characters; a null or
        // one-character name falls back to the aimer string.
        String answer = getString(R.string.chatbot_start_answer, (AppState.NAME != null && AppState.NAME.length() > 1) ?
                                            AppState.NAME : getString(R.string.aimer));
        addAnswer(answer, 0);
    }

    // 질문 화면 초기화
    private void initCategoryType()
    {
        // Any type other than investment maps to about_service; only investment and service reach
        // this method.
        String category = getString((faqType == AppState.FaqCategory.investment) ?
                                            R.string.about_investment : R.string.about_service);
        String answer = getString(R.string.chat_main_message, (AppState.NAME != null && AppState.NAME.length() > 1) ?
                                            AppState.NAME : getString(R.string.aimer),
                                            category);
        addAnswer(answer, 0);
        // The greeting is posted with a 0 ms delay and the chips with 50 ms, so the chips are
        // appended below the greeting.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                setBottomCategory();
            }
        }, 50);
    }

    // 화면 초기화
    private void initLayout()
    {
        scrollView = (ObservableScrollView)view.findViewById(R.id.scroll_view);
        // The listener shows or hides the scroll-to-top button as content grows.
        scrollView.setOnScrollListener(scrollLinstener);

        mQustionInput = (EditText)view.findViewById(R.id.edit_question_input);
        mSendBtn = (TextView)view.findViewById(R.id.text_btn_send);
        // The header's frequently-asked button is shown here; its tap pops this fragment when no
        // answer is pending.
        headerView.showfequentlyBtn();
        mFrequentlyBtn = headerView.getFequentlyBtn();
        showKeyboard( mQustionInput);
        // Starts hidden; the scroll listener shows it once content is taller than the viewport.
        view.findViewById(R.id.button_scroll_top).setVisibility(View.GONE);
        view.findViewById(R.id.button_scroll_top).setOnClickListener(new OneClickListener()
        {
            @Override
            protected void onOneClick(View v)
            {
                scrollView.smoothScrollTo(0, 0);
            }
        });
        // The three checks exclude each other, so at most one opening runs; any other faqType
        // value starts with an empty chat.
        if (faqType == AppState.FaqCategory.investment || faqType == AppState.FaqCategory.service)
        {
            initCategoryType();
        }
        if (faqType == AppState.FaqCategory.best)
        {
            initQuestionType();
        }
        if (faqType == AppState.FaqCategory.floating)
        {
            initAnswerSet();
        }

        mSendBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are ignored while a question is being answered; an empty input only shows a
                // toast.
                if (!isAnswering)
                {
                    String chat_subject = mQustionInput.getText().toString();
                    if (chat_subject.isEmpty()) {
                        Toast.makeText(getAIMBaseActivity(), getString(R.string.input_your_question), Toast.LENGTH_SHORT).show();
                    } else {
                        // The lock is set before sending, so a second tap during the request does
                        // nothing.
                        isAnswering = true;
                        sendQuestion(chat_subject);
                    }
                }
            }
        });
        mFrequentlyBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isAnswering) {
                    popFragment();
                }
            }
        });
    }

    // 질문 추가 화면 초기화
    private void initQuestionType()
    {
        // bestData must have been supplied through setBestDataIn, which also set isAnswering, so
        // input is already locked.
        String question = bestData.getSubject();
        addQuestion(question, 0);
        hideKeyBoard(getAIMBaseActivity());
        mQustionInput.setHint(getString(R.string.answering_questions));
        // Input stays disabled until the answer sequence or a failed request re-enables it.
        setQustionInputEnable(false);
        sendDetailRequest(bestData.getChat_id());
    }

    // 답변을 얻기 위한 세부 요청 send
    private void sendDetailRequest(final String chatId)
    {
        // On success, schedules the answer cells and shows the placeholder; on failure, only
        // unlocks input.
        APICsChatDetail.Request request = new APICsChatDetail.Request(chatId);
        request.send(new ApiClient.ResultCallback<APICsChatDetail.Response>()
        {
            @Override
            public void onSuccess(int code, APICsChatDetail.Response data)
            {
                // Kept in the field because the posted runnable reads it later.
                csData = data.getData();
                addMarginInterval();
                // The bottom spacer view is set to 48 dp each time a response arrives.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        view.findViewById(R.id.view_chat_bottom).getLayoutParams();
                params.height = (int)DisplayHelper.instance().dp2px(48);
                view.findViewById(R.id.view_chat_bottom).setLayoutParams(params);

                // Posted rather than run inline, so addLoadingAnswer below adds the placeholder
                // first; the answers scheduled here then replace it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                    @Override
                    public void run()
                    {
                        // getString throws IllegalStateException when the fragment is detached;
                        // catching it skips whatever is left to schedule.
                        try
                        {
                            // No content: three fixed messages at 0, 1000 and 2000 ms, then the
                            // inquiry link at 3000 ms. The first message removes the placeholder
                            // at once.
                            if (csData.getContent_info_list().size() == 0)
                            {
                                addAnswer(getString(R.string.no_answer_for_user_question_1),0);
                                addAnswer(getString(R.string.no_answer_for_user_question_2),1);
                                addAnswer(getString(R.string.no_answer_for_user_question_3),2);
                                addMoveInquireFragment(3);
                            }
                            else
                            {
                                // Item i is shown at (1 + i) seconds. With two items, the answers
                                // appear at 1000 and 2000 ms and the closing message at 3000 ms.
                                for (int i = 0; i < csData.getContent_info_list().size(); i++)
                                {
                                    // An item becomes a tappable deep-link cell only when
                                    // target_type is non-null and non-empty.
                                    if (csData.getContent_info_list().get(i).getTarget_type() != null &&
                                            csData.getContent_info_list().get(i).getTarget_type().length() > 0)
                                    {
                                        addDeepLinkAnswer(csData.getContent_info_list().get(i), 1 + i);
                                    } else
                                    {
                                        addAnswer(csData.getContent_info_list().get(i).getContent(), 1 + i);
                                    }
                                }
                                // Scheduled one second after the last item, so it comes last and
                                // unlocks input.
                                addEndAnswer(getString(R.string.more_question), csData.getContent_info_list().size() + 1);
                            }
                        } catch (IllegalStateException e){ }
                    }
                }, 0);
                // Runs synchronously, before the posted runnable above.
                addLoadingAnswer();
            }

            @Override
            public void onFailure(int code, APICsChatDetail.Response conf)
            {
                // Only unlocks input; no message is shown, and the question bubble stays without
                // an answer.
                setQustionInputEnable(true);
            }
        });
    }

    // 질문 추가
    private void sendQuestion(final String chat_subject, final String chat_id)
    {
        // Used when a question is picked from the category list: the bubble shows the subject,
        // while the request uses the matching chat id.
        mQustionInput.setText("");
        // A 0 ms post adds the bubble after the current work finishes; the request below is sent
        // meanwhile.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                if (getContext() == null) {return;}
                LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_question, null);
                ((TextView)view.findViewById(R.id.text_question)).setText(chat_subject);
                layout.addView(view);
                setScrollBottom();
                setAnimation(view);
            }
        }, 0);
        hideKeyBoard(getAIMBaseActivity());
        mQustionInput.setHint(getString(R.string.answering_questions));
        // Locks the input field and the frequently-asked button until the answer sequence ends.
        setQustionInputEnable(false);

        sendDetailRequest(chat_id);
    }

    private void setAnimation(final View animationView)
    {
        // Fades a cell from alpha 0 to 1.
        vaTodayBar = ValueAnimator.ofFloat(0, 1);
        // INVISIBLE keeps the cell's layout space, so scroll heights already count it before it
        // shows.
        animationView.setVisibility(View.INVISIBLE);
        // Visibility returns after 50 ms, and the fade then runs over 900 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                animationView.setVisibility(View.VISIBLE);
                vaTodayBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        float alpha = (float) animation.getAnimatedValue();
                        animationView.setAlpha(alpha);
                    }
                });
                vaTodayBar.setDuration(900);
                vaTodayBar.start();
            }
        }, 50);
    }

    // 질문 만들기 달기
    private void setBottomCategory()
    {
        // Appends a horizontal chip row to the chat layout, with the dummy cells added at both
        // ends.
        LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View answerCategoryView = inflater.inflate(R.layout.cell_chat_answer_category, null);
        layout.addView(answerCategoryView);

        LinearLayout layoutList = (LinearLayout)answerCategoryView.findViewById(R.id.layout_list);
        // ScrollView 양 끝에 마진 주기 위함
        RelativeLayout dummy = (RelativeLayout)inflater.inflate(R.layout.cell_chat_dummy, null);
        layoutList.addView(dummy);
        for (int i = 0; i < categoryDataList.size(); i++)
        {
            RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.cell_chat_relation_question, null);
            final TextView text = (TextView)view.findViewById(R.id.text_relation_question);
            text.setText(categoryDataList.get(i).getCategory());
            // The index tag lets the shared click logic fetch the matching HelpInfoData when
            // tapped.
            text.setTag(i);
            text.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A chip tap respects the lock but does not set it; it opens the question
                    // overlay through showCategoryQuestions.
                    if (!isAnswering)
                    {
                        String chat_subject = text.getText().toString();
                        if (chat_subject.isEmpty()) {
                            Toast.makeText(getAIMBaseActivity(), getString(R.string.input_your_question), Toast.LENGTH_SHORT).show();
                        } else {
                            showCategoryQuestions(categoryDataList.get((Integer)v.getTag()), (Integer)v.getTag());
                        }
                    }
                }
            });
            layoutList.addView(view);
            // The margin is set after the cell is added; the cast relies on the text's parent in
            // cell_chat_relation_question being a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)text.getLayoutParams();
            layoutParams.leftMargin = (int)DisplayHelper.instance().dp2px(8);
            text.setLayoutParams(layoutParams);
        }
        // ScrollView 양 끝에 마진 주기 위함
        RelativeLayout dummy2 = (RelativeLayout)inflater.inflate(R.layout.cell_chat_dummy, null);
        layoutList.addView(dummy2);
    }

    // 입력, 빈도 질문 제어
    private void setQustionInputEnable(boolean bEnable)
    {
        // Disabling never touches isAnswering; only enabling clears it.
        mQustionInput.setClickable(bEnable);
        // In Android, setFocusable(false) also clears focusable-in-touch-mode, so enabling has to
        // restore that flag explicitly below.
        mQustionInput.setFocusable(bEnable);

        // 자주묻는
        mFrequentlyBtn.setEnabled(bEnable);
        if (bEnable)
        {
            mQustionInput.setFocusableInTouchMode(true);
            // This is the only place the lock is released, so every answer path must end here.
            isAnswering = false;
            mQustionInput.requestFocus();
            mQustionInput.setHint(getString(R.string.enter_a_question));
        }
    }

    private ObservableScrollView.OnScrollListener scrollLinstener = new ObservableScrollView.OnScrollListener()
    {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt)
        {
            // Visibility depends only on whether the content is taller than the viewport, not on
            // the scroll position.
            if( scrollView.getChildAt( 0 ).getHeight() > scrollView.getHeight() ) {
                view.findViewById(R.id.button_scroll_top).setVisibility(View.VISIBLE);
            }
            else
            {
                view.findViewById(R.id.button_scroll_top).setVisibility(View.GONE);
            }
        }

        @Override
        public void onEndScroll(ObservableScrollView scrollView)
        {

        }
    };

    private void setScrollBottom()
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The target is content height rounded through the viewport size. For 2500 px
                // content in a 1000 px viewport, count is 2 and remainder is 500, giving 2500. A
                // zero viewport height before layout causes a division by zero, caught as
                // ArithmeticException.
                try
                {
                    final int nowScroll = scrollView.getScrollY();
                    final int count = scrollView.getChildAt(0).getHeight() / scrollView.getHeight();
                    final int remainder = scrollView.getChildAt(0).getHeight() % scrollView.getHeight();
                    final int scrollTo = scrollView.getHeight() * count + remainder;
                    // Each frame scrolls linearly from the starting offset toward the target over
                    // 1400 ms; the 50 ms post gives new cells time to be laid out.
                    ValueAnimator va = ValueAnimator.ofFloat(0, 1);

                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation)
                        {
                            float fraction = (float) animation.getAnimatedValue();
                            int diff = (int)((scrollTo - nowScroll) * fraction);
                            scrollView.scrollTo(0, nowScroll + diff);
                        }
                    });
                    va.setDuration(1400);
                    va.start();
                }
                catch (ArithmeticException e) { }
            }
        }, 50);
    }

    // 카테고리의 세부 질문 목록을 보여준다
    private void showCategoryQuestions(APICsChatMain.HelpInfoData data, Integer categoryNum)
    {
        // Brings the overlay question list to the front for one category.
        final ChatCategoryQuestionListView listView =
                (ChatCategoryQuestionListView)view.findViewById(R.id.view_chat_category_question_list);
        hideKeyBoard(getAIMBaseActivity());
        listView.bringToFront();
        listView.setData(help_type, data, new Consumer<APICsChatMain.BestInfoData>()
        {
            @Override
            public void run(final APICsChatMain.BestInfoData selectedBestInfoData)
            {
                // A null selection only unlocks input; a chosen question locks input and sends its
                // subject and chat id.
                if (selectedBestInfoData == null)
                {
                    setQustionInputEnable(true);
                }
                else
                {
                    isAnswering = true;
                    sendQuestion(
                            selectedBestInfoData.getSubject(),
                            selectedBestInfoData.getChat_id());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The base class inflates the layout into view, and the same root is returned.
        super.setContentView(inflater, R.layout.fragment_support_chat_detail);
        if (getActivity() == null) {
            return view;
        }
        // The light status bar flag exists from API 23 (M) onward.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return view;
    }

    /**
     * Reports the simple class name; the host must be an AIMBaseActivity.
     */
    @Override
    public void sendScreenName()
    {
        ((AIMBaseActivity)getActivity()).sendScreenName(this.getClass().getSimpleName());
    }

    /**
     * Must be called before the view is set up when faqType is best. It locks input early so
     * nothing can be sent before the first answer.
     */
    public SupportChatBotFragment setBestDataIn(APICsChatMain.BestInfoData bestData)
    {
        this.bestData = bestData;
        this.isAnswering = true;
        return this;
    }

    /**
     * help_type takes faqType's name at call time, so call this after construction with the
     * intended type.
     */
    public SupportChatBotFragment setCategoryDataIn(ArrayList<APICsChatMain.HelpInfoData> categoryData)
    {
        this.categoryDataList = categoryData;
        this.help_type = this.faqType.toString();
        return this;
    }

    @Override
    public void setContent()
    {
        // Sets the status bar color before building the conversation.
        setStatubarColor(0xffe3eff0);
        initLayout();
    }

    @Override
    public boolean onBackPressed()
    {
        // While the category question overlay is visible, back only hides it; otherwise the base
        // class handles back.
        View categoryQuestionsView = view.findViewById(R.id.view_chat_category_question_list);
        if (categoryQuestionsView.getVisibility() == View.VISIBLE)
        {
            categoryQuestionsView.setVisibility(View.GONE);
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public void onReturn()
    {
        // Reapplies the light status bar flag whenever this fragment is shown again.
        super.onReturn();
        if (getActivity() == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    // 질문 추가
    private void sendQuestion(final String chat_subject)
    {
        // Used by the send button: the typed text is cleared from the field and shown as a user
        // bubble.
        mQustionInput.setText("");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run()
            {
                if (getContext() == null) {return;}
                LinearLayout layout  = (LinearLayout)view.findViewById(R.id.layout_chat);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_chat_question, null);
                ((TextView)view.findViewById(R.id.text_question)).setText(chat_subject);
                layout.addView(view);
                setScrollBottom();
                setAnimation(view);
            }
        }, 0);
        hideKeyBoard(getAIMBaseActivity());
        mQustionInput.setHint(getString(R.string.answering_questions));
        setQustionInputEnable(false);

        // The typed text itself is passed in the chat id position of the detail request.
        sendDetailRequest(chat_subject);
    }
}
