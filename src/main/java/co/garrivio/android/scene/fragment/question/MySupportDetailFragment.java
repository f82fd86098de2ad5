/*
 * Shows one support inquiry, fetched by cs_id through a fragment-scoped CsViewModel, and lets the
 * user delete it, rewrite it or rate the answer. setContent registers every LiveData observer
 * first and then fires the first detail request; that response fills detailData and runs
 * initLayout, which caches the button and layout fields the later observers use. An answered
 * inquiry takes one of two paths. If known redirect sources appear in its answer, they are
 * replaced inline and the String overload of setAnswer renders it. Otherwise a deep-link list is
 * requested, and its observers call the list overload, which asks the ViewModel to build the final
 * answer text.
 */
package co.garrivio.android.scene.fragment.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.CollectionUtils2;
import app.support.CommonDialog;
import app.support.DisplayHelper;
import app.support.Task;

import app.viewmodel.CsViewModel;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.RedirectInfo;
import co.garrivio.android.model.api.cs.APICsDelete;
import co.garrivio.android.model.api.cs.APICsIssueDeepLinkList;
import co.garrivio.android.model.api.cs.apply.APICsApplyMonthlyAim;
import co.garrivio.android.model.api.cs.review.APICsFeedback;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.RewriteData;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.LinkTextView;
import co.garrivio.android.scene.fragment.ImageViewerFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class MySupportDetailFragment extends AIMBaseFragment{
    /**
     * Inquiry id sent with every detail, delete and feedback call; 0 means no id was given, and
     * setContent then closes the fragment at once.
     */
    private int cs_id = 0;

    /**
     * No-arg form leaves cs_id at 0 and callback null, so the screen pops itself as soon as
     * setContent runs.
     */
    @SuppressLint("ValidFragment")
    public MySupportDetailFragment() {

    }

    /**
     * Filled only by a detail response while isRecheck is false; initLayout rewrites its answer
     * field in place, and both setAnswer overloads and the rewrite path read it afterwards.
     */
    private APICsApplyMonthlyAim.APICsDetail.CsDetailData detailData = null;

    private CsViewModel viewModel = null;

    /**
     * Run after a successful delete, just before popping; may be null, which the delete observer
     * checks.
     */
    private Task callback = null;

    /**
     * Chooses the detail observer's branch: false renders the screen, true (set by the rewrite
     * button) decides where to navigate instead; setContent sets it to false before the first
     * request.
     */
    private Boolean isRecheck = false;

    /**
     * Assigned in initLayout; the feedback and deep-link answer observers read evaluationLayout's
     * height and visibility, so they rely on initLayout having run first.
     */
    private LinearLayout evaluationLayout = null;
    private Button evaluationLeftBtn = null;
    private Button evaluationRightBtn = null;

    /**
     * Store-review layout, revealed with a slide-up animation once a feedback response arrives;
     * its left button closes the screen and its right button calls showReview.
     */
    private LinearLayout goGoogleStoreLayout = null;
    private Button goGoogleStoreLeftBtn = null;
    private Button goGoogleStoreRightBtn = null;


    /**
     * Constructor used for normal navigation; the callback lets the opener refresh after this
     * inquiry is deleted.
     */
    @SuppressLint("ValidFragment")
    public MySupportDetailFragment(int cs_id, Task callback) {
        this.cs_id = cs_id;
        this.callback = callback;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Scoped to this fragment, so each instance gets its own CsViewModel and LiveData.
        viewModel = new ViewModelProvider(this).get(CsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the inherited view field, which every findViewById call in this class relies on.
        super.setContentView(inflater, R.layout.fragment_my_support_detail);
        return view;
    }

    @Override
    public void setContent() {


        // Registers the observers before sending the first request, so no response goes unhandled.
        setStatusbarResID(R.color.statusbar_white);

        // Without an id there is nothing to load, so the fragment closes instead of requesting.
        if(cs_id == 0) {
            popFragment();
            return;
        }

        // Detail success observer, owned by this fragment's lifecycle; it serves both the first
        // load and the rewrite re-check.
        viewModel.getCsDetailResponseLiveData().observe(this, new Observer<APICsApplyMonthlyAim.APICsDetail.Response>() {
            @Override
            public void onChanged(APICsApplyMonthlyAim.APICsDetail.Response response) {
                // First load: caches the response data and builds the whole screen from it.
                if(isRecheck == false) {
                    detailData = response.data;
                    initLayout();
                }
                else {
                    if(response != null) {
                        // If the inquiry was answered in the meantime, rewriting is refused: a
                        // toast shows, the inquiry list is pushed, and then the back stack is
                        // cleared, in that order, so the pushed list stays on top.
                        if(response.data.is_answered) {
                            if(getContext() == null)
                                return;

                            AIMToast.makeText(getContext(), getString(R.string.already_answer_complete), Toast.LENGTH_LONG).show();

                            pushFragment(new MySupportFragment());

                            getAIMBaseActivity().removeBackAllFragment();
                        }
                        else {
                            // 답변 미달 (Rewrite 기능.)
                            RewriteData data = new RewriteData(detailData, cs_id);
                            // Still unanswered: opens the registration form at the inquire step,
                            // prefilled through RewriteData with the cached detailData and this
                            // cs_id.
                            pushFragment(new InquireRegistrationFragment(CallType.InquireStep.index(), null).setRewriteData(data));
                        }

                    }


                }
            }
        });

        // Failure toast is posted 500 ms later on the main looper; context is checked again inside
        // the delayed task because the fragment may detach during the wait.
        viewModel.getCsDetailResponseFail().observe(this, new Observer<APICsApplyMonthlyAim.APICsDetail.Response>() {
            @Override
            public void onChanged(APICsApplyMonthlyAim.APICsDetail.Response response) {
                if(response != null) {
                    if(getContext() == null)
                        return;

                    Handler handler = new Handler(Looper.getMainLooper());

                    handler.postDelayed(() -> {

                        if(getContext() == null)
                            return;

                        AIMToast.makeText(getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();

                    }, 500);

                }

            }
        });



        // A non-null response with data passes the server list with isExistData true; a null body
        // falls back to an empty list with false, so the built-in Q&A link is added later.
        viewModel.getCsIssueDeepLinkList().observe(this, new Observer<APICsIssueDeepLinkList.Response>() {
            @Override
            public void onChanged(APICsIssueDeepLinkList.Response response) {
                if(response != null && response.getData() != null)
                    setAnswer(response.getData().getDeeplink_list(), true);
                else {
                    ArrayList<APICsIssueDeepLinkList.DeepLinkData> list = new ArrayList<>();

                    setAnswer(list, false);
                }
            }
        });

        // On failure the answer still renders, using an empty list with false, so only the
        // fallback Q&A link stays tappable.
        viewModel.getCsIssueDeepLinkListFail().observe(this, new Observer<APICsIssueDeepLinkList.Response>() {
            @Override
            public void onChanged(APICsIssueDeepLinkList.Response response) {
                ArrayList<APICsIssueDeepLinkList.DeepLinkData> list = new ArrayList<>();

                setAnswer(list, false);
            }
        });

        // Delete succeeded: the opener's callback runs first, then this screen closes.
        viewModel.getCsDeleteResponse().observe(this, new Observer<APICsDelete.Response>() {
            @Override
            public void onChanged(APICsDelete.Response response) {


                if(callback != null)
                    callback.run();

                popFragment();
            }
        });

        // Slides the store layout up from below by evaluationLayout's height over 700 ms;
        // setFillAfter keeps it at its final spot. For example, with a 120 px layout it starts 120
        // px low and ends at offset 0.
        viewModel.getCsFeedbackResponse().observe(this, new Observer<APICsFeedback.Response>() {
            @Override
            public void onChanged(APICsFeedback.Response response) {

                TranslateAnimation animate = new TranslateAnimation(
                        0,                 // fromXDelta
                        0,                 // toXDelta
                        evaluationLayout.getHeight(),  // fromYDelta
                        0);                // toYDelta
                animate.setDuration(700);
                animate.setFillAfter(true);

                goGoogleStoreLayout.setVisibility(View.VISIBLE);
                goGoogleStoreLayout.startAnimation(animate);
            }
        });

        // Reset before the request so the first response takes the render branch.
        isRecheck = false;

        // Initial load passes false; the rewrite button sends the same request with true.
        viewModel.sendCsDetailRequest(false, cs_id);
    }


    /**
     * Fills question, date, image and status from detailData, caches view fields and wires every
     * button; detailData must be non-null here.
     */
    private void initLayout() {
        String question = "";

        // A non-empty condition is put before the question with a blank line between them, so
        // condition "A" and question "B" become "A\n\nB".
        if (detailData.condition != null && !detailData.condition.isEmpty()) {
            question = detailData.condition + "\n\n" + detailData.question;
            ((TextView) view.findViewById(R.id.text_question_detail)).setText(question);
        }
        else
            ((TextView) view.findViewById(R.id.text_question_detail)).setText(detailData.question);


        ((TextView) view.findViewById(R.id.text_date)).setText(detailData.date_time);

        evaluationLayout = (LinearLayout)view.findViewById(R.id.layout_evaluation_inquire_receive);
        evaluationLeftBtn = (Button)view.findViewById(R.id.button_evaluation_inquire_left_btn);
        evaluationRightBtn = (Button)view.findViewById(R.id.button_evaluation_inquire_right_btn);

        goGoogleStoreLayout = (LinearLayout)view.findViewById(R.id.layout_go_google_store);
        goGoogleStoreLeftBtn = (Button)view.findViewById(R.id.button_go_google_store_left_btn);
        goGoogleStoreRightBtn = (Button)view.findViewById(R.id.button_go_google_store_right_btn);

        TextView deleteBtn = (TextView)view.findViewById(R.id.button_question_delete);
        TextView rewriteBtn = (TextView)view.findViewById(R.id.button_question_rewrite);

        // Return value is not used here.
        Asset.data().getInquireCheckPolicy(this.getContext());

        // Answered inquiries render the answer; unanswered ones get the questioning status and a
        // hidden answer block.
        if(detailData.is_answered) {
            ArrayList<RedirectInfo> redirects = Asset.data().getRedirectList(this.getContext());

            boolean isRawData = false;

            // Each redirect whose source occurs in the answer is replaced by its display name; for
            // example, an answer holding a source string twice gets both copies swapped for that
            // name, and isRawData turns true.
            for (RedirectInfo info : redirects) {
                if (detailData.answer.contains(info.source)) {
                    isRawData = true;
                    detailData.answer = detailData.answer.replace(info.source, info.name);
                }
            }

            // No source matched, so link patterns come from the deep-link request; its observers
            // call the list overload of setAnswer.
            if (isRawData == false) {
                // 리다이렉트 정보가 없는 경우 딥링크 목록 api 호출
                viewModel.sendCsIssueDeepLinkRequest();
            }
            else {
                // Replaced text goes to the String overload, whose link listener resolves taps
                // against the same redirect list.
                setAnswer(detailData.answer);
            }
        }
        else {
            ((TextView) view.findViewById(R.id.text_question_status)).setText(R.string.questioning);
            ((TextView) view.findViewById(R.id.text_question_status)).setTextColor(0xff48c9cf);
            view.findViewById(R.id.text_question_status).setBackgroundResource(R.drawable.rect_question_qustioned);
            view.findViewById(R.id.layout_questions_answer).setVisibility(View.GONE);
        }

        // Shared with the click listener; it stays empty until Glide delivers, so tapping before
        // the load completes opens the viewer with no bitmap.
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
        ImageView questionImageView = view.findViewById(R.id.image_question);
        questionImageView.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                pushUpFragment(new ImageViewerFragment(bitmapArrayList, 1));
            }
        });
        // A null or empty image URL hides the image container; otherwise the container shows at
        // once while the bitmap loads.
        if(detailData.image != null && detailData.image.length() > 0) {


            // Clearing before adding keeps at most one bitmap, the latest delivered, in the viewer
            // list.
            Glide.with(this).asBitmap().load(detailData.image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmapArrayList.clear();
                    questionImageView.setImageBitmap(resource);
                    bitmapArrayList.add(resource);
                }
            });
            view.findViewById(R.id.layout_image_question).setVisibility(View.VISIBLE);

        }
        else
            view.findViewById(R.id.layout_image_question).setVisibility(View.GONE);


        // Deletion needs confirmation: only okClick sends the request, and its result is handled
        // by the delete observer registered in setContent.
        deleteBtn.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                new CommonDialog(getAIMBaseActivity())
                        .twoButtonDialog(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {

                                viewModel.sendCsDelete(cs_id);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        })
                        .setMessage(getString(R.string.dialog_delete_question))
                        .show(true, "dialog_question_delete");
            }
        });

        // Sets isRecheck before re-requesting, so the detail observer navigates instead of
        // re-rendering.
        rewriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRecheck = true;
                viewModel.sendCsDetailRequest(true, cs_id);
            }
        });

        // Negative rating sends "N" and opens the issue-and-feedback screen without waiting for
        // the feedback response.
        evaluationLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.sendFeedBack(cs_id, "N");
                pushFragment(new InquireRegistrationIssueAndFeedBackFragment());
                popFragment();
            }
        });

        // Positive rating only sends "Y"; the feedback observer then reveals the store-review
        // layout.
        evaluationRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.sendFeedBack(cs_id, "Y");
            }
        });

        // Declining the review just closes this screen.
        goGoogleStoreLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragment();
            }
        });

        // Accepting opens the store page through showReview, which also closes this screen.
        goGoogleStoreRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showReview();
            }
        });
    }

    /**
     * Renders an answer whose redirect sources were already replaced by names, marks the status as
     * answered, and makes those names tappable through the redirect list.
     */
    private void setAnswer(String answer) {
        TextView deleteBtn = (TextView)view.findViewById(R.id.button_question_delete);
        TextView rewriteBtn = (TextView)view.findViewById(R.id.button_question_rewrite);

        ((TextView) view.findViewById(R.id.text_question_status)).setText(R.string.answer_complete);
        ((TextView) view.findViewById(R.id.text_question_status)).setTextColor(0xff575e60);
        view.findViewById(R.id.text_question_status).setBackgroundResource(R.drawable.rect_question_answered);
        view.findViewById(R.id.layout_questions_answer).setVisibility(View.VISIBLE);

        ((LinkTextView)view.findViewById(R.id.text_question_answer)).setListener(new LinkTextView.LinkListener() {
            @Override
            public boolean checkScheme(String url) {

                // Without a host activity the tap is not handled; otherwise the host is cast to
                // PortfolioMainActivity.
                if(getAIMBaseActivity() == null)
                    return false;

                PortfolioMainActivity activity =  (PortfolioMainActivity) getAIMBaseActivity();
                ArrayList<RedirectInfo> list = Asset.data().getRedirectList(activity);

                // A tap resolves only when a redirect's source equals the tapped url exactly; no
                // match returns false.
                RedirectInfo info = CollectionUtils2.find(list, new CollectionUtils2.Predicate<RedirectInfo>() {
                    @Override
                    public boolean match(RedirectInfo item) {
                        return item.source.equals(url);
                    }
                });

                if (info == null) {
                    return false;
                }

                // Targets containing the selling_asset survey type open only after
                // SendCheckSelling runs its task, and true is returned at once; any other target
                // returns handleOpenUrl's own result.
                if(info.target.contains(AppState.SupportSurveyType.selling_asset.toString())) {
                    SupportDetailFragment.SendCheckSelling(new Task() {
                        @Override
                        public void run() {
                            activity.handleOpenUrl(Uri.parse(info.target));
                        }
                    });
                }
                else {
                    return activity.handleOpenUrl(Uri.parse(info.target));
                }

                return true;
            }

            // Count and entries both read the redirect list on each call, so index 0 to size-1 map
            // to that list's name and source pairs.
            @Override
            public int getPatternCount() {
                return Asset.data().getRedirectList(getActivity()).size();
            }

            @Override
            public LinkTextView.HyperlinkPatternInfo getPatternInfo(int index) {
                RedirectInfo info = Asset.data().getRedirectList(getActivity()).get(index);
                return new LinkTextView.HyperlinkPatternInfo(info.name, info.source);
            }
        });
        ((LinkTextView)view.findViewById(R.id.text_question_answer)).setText(answer);

        // Same single-bitmap viewer pattern as the question image, here for the answer image.
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
        AppCompatImageView answerImageView = (AppCompatImageView) view.findViewById(R.id.image_question_answer);
        answerImageView.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {

                pushUpFragment(new ImageViewerFragment(bitmapArrayList, 1));
            }
        });
        // The answer image view is made visible only when an answer image URL is present.
        if(detailData.answer_image != null && !detailData.answer_image.isEmpty()) {
            answerImageView.setVisibility(View.VISIBLE);

            Glide.with(this).asBitmap().load(detailData.answer_image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmapArrayList.clear();
                    answerImageView.setImageBitmap(resource);
                    bitmapArrayList.add(resource);
                }
            });

            Glide.with(this).load(detailData.answer_image).into(answerImageView);
        }

        // delete, rewrite button 설정.
        rewriteBtn.setVisibility(View.GONE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)deleteBtn.getLayoutParams();
        params.rightMargin = (int)DisplayHelper.instance().dp2px(14);
        deleteBtn.setLayoutParams(params);
        deleteBtn.setTextColor(Color.parseColor("#222222"));
    }

    /**
     * Renders the answer on the deep-link path: installs a link listener over the given list, then
     * asks the ViewModel to build the answer text, which the getDataAnswer observer places in the
     * view.
     */
    private void setAnswer(ArrayList<APICsIssueDeepLinkList.DeepLinkData> deepLinkList, Boolean isExistData) {

        // Same list object is read by the listener, handed to getDeepLinkAnswer and extended by
        // the observer below, so all of them see the same entries.
        ArrayList<APICsIssueDeepLinkList.DeepLinkData>  list = deepLinkList;
        TextView deleteBtn = (TextView)view.findViewById(R.id.button_question_delete);
        TextView rewriteBtn = (TextView)view.findViewById(R.id.button_question_rewrite);

        ((TextView) view.findViewById(R.id.text_question_status)).setText(R.string.answer_complete);
        ((TextView) view.findViewById(R.id.text_question_status)).setTextColor(0xff575e60);
        view.findViewById(R.id.text_question_status).setBackgroundResource(R.drawable.rect_question_answered);
        view.findViewById(R.id.layout_questions_answer).setVisibility(View.VISIBLE);

        ((LinkTextView)view.findViewById(R.id.text_question_answer)).setListener(new LinkTextView.LinkListener() {
            @Override
            public boolean checkScheme(String url) {

                if(getAIMBaseActivity() == null)
                    return false;

                // Each tap is logged with the host's screen name before the link is resolved.
                AnalyticsTracker.buttonLogEvent(
                        ((PortfolioMainActivity)getActivity()).getScreenName(getActivity().getClass().getSimpleName(), false),
                        "_text_question_answer",
                        getContext()
                );

                PortfolioMainActivity activity =  (PortfolioMainActivity) getAIMBaseActivity();

                // Matches the tapped url exactly against each entry's deeplink; no match returns
                // false.
                APICsIssueDeepLinkList.DeepLinkData deepLinkData = CollectionUtils2.find(list, new CollectionUtils2.Predicate<APICsIssueDeepLinkList.DeepLinkData>() {
                    @Override
                    public boolean match(APICsIssueDeepLinkList.DeepLinkData item) {
                        return item.getDeeplink().equals(url);
                    }
                });

                if (deepLinkData == null) {
                    return false;
                }

                // Only deeplinks containing the qna destination are handled: the url opens, then
                // all fragments are removed, and true is returned; any other match returns false.
                if(deepLinkData.getDeeplink().contains(AppState.PageDestination.qna.toString())) {
                    activity.handleOpenUrl(Uri.parse(deepLinkData.getDeeplink()));
                    getAIMBaseActivity().removeAllFragment();
                    return true;
                }

                return false;
            }

            @Override
            public int getPatternCount() {
                // A null list yields zero patterns rather than failing.
                if(list == null)
                    return 0;
                else
                    return list.size();
            }

            @Override
            public LinkTextView.HyperlinkPatternInfo getPatternInfo(int index) {

                return new LinkTextView.HyperlinkPatternInfo(list.get(index).getText(), list.get(index).getDeeplink());
            }
        });

        // Registered once per call of this overload; sets evaluation visibility and then the
        // answer text each time the ViewModel emits.
        viewModel.getDataAnswer().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

                // Rating is offered only for an answered inquiry with no feedback yet, sliding the
                // evaluation layout up by its own height over 700 ms; otherwise both the
                // evaluation and store layouts are hidden.
                if (detailData.is_answered && !detailData.is_feedback) {
                    TranslateAnimation animate = new TranslateAnimation(
                            0,                 // fromXDelta
                            0,                 // toXDelta
                            evaluationLayout.getHeight(),  // fromYDelta
                            0);                // toYDelta
                    animate.setDuration(700);
                    animate.setFillAfter(true);
                    evaluationLayout.setVisibility(View.VISIBLE);
                    evaluationLayout.startAnimation(animate);
                } else {
                    evaluationLayout.setVisibility(View.GONE);
                    goGoogleStoreLayout.setVisibility(View.GONE);
                }

                // Without server data a fallback Q&A entry is appended before setText, so the
                // listener's count and lookup include it.
                if(!isExistData) {
                    APICsIssueDeepLinkList.DeepLinkData data = new APICsIssueDeepLinkList.DeepLinkData();
                    data.setDeeplink("aim://deeplink?target_type=qna");
                    data.setText("Q&A 바로가기");
                    list.add(data);
                }

                ((LinkTextView)view.findViewById(R.id.text_question_answer)).setText(s);
            }
        });

        // Starts the build that getDataAnswer emits, passing the answer, the flag and the shared
        // list.
        viewModel.getDeepLinkAnswer(detailData.answer, isExistData, list);

        // Viewer list for the answer image; filled only when Glide delivers a bitmap.
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
        AppCompatImageView answerImageView = view.findViewById(R.id.image_question_answer);
        answerImageView.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {

                pushUpFragment(new ImageViewerFragment(bitmapArrayList, 1));
            }
        });
        // The answer image view is made visible only when an answer image URL is present.
        if(detailData.answer_image != null && !detailData.answer_image.isEmpty()) {
            answerImageView.setVisibility(View.VISIBLE);

            Glide.with(this).asBitmap().load(detailData.answer_image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmapArrayList.clear();
                    answerImageView.setImageBitmap(resource);
                    bitmapArrayList.add(resource);
                }
            });

            Glide.with(this).load(detailData.answer_image).into(answerImageView);

        }

        // delete, rewrite button 설정.
        rewriteBtn.setVisibility(View.GONE);

        // Same delete-button adjustment as the String overload: a 14 dp right margin (42 px at
        // density 3) and darker text, assuming a FrameLayout parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)deleteBtn.getLayoutParams();
        params.rightMargin = (int)DisplayHelper.instance().dp2px(14);
        deleteBtn.setLayoutParams(params);
        deleteBtn.setTextColor(Color.parseColor("#222222"));
    }


    /**
     * Both branches close this screen: an empty STORE_URL only shows a toast, and otherwise the
     * store page opens in a new task and document before the pop.
     */
    private void showReview() {
        if(AppState.STORE_URL.isEmpty()) {
            AIMToast.makeText(getContext(), "스토어를 열 수 없습니다.", Toast.LENGTH_LONG).show();
            popFragment();
        }
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.STORE_URL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            getActivity().startActivity(intent);
            popFragment();
        }
    }


}
