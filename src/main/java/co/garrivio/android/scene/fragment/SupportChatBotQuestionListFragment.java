/*
 * Shows the support chatbot's start screen: it loads the chatbot image, requests the support main
 * data, lists the "best" questions as tappable rows and offers service and investment category
 * buttons. Every path opens SupportChatBotFragment, given either a category list or one
 * best-question entry. The response is stored in csData, and the category buttons ignore taps
 * until it has arrived. The light status-bar flag is set when the view is created and again on
 * return, and it is reset to visible only in popFragment.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.AppState;
import app.support.BiConsumer;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.cs.chat.APICsChatMain;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SupportChatBotQuestionListFragment extends AIMBaseFragment {

    /**
     * Null until a successful response arrives; both category buttons read their lists from it.
     */
    private APICsChatMain.CsData csData = null;

    @SuppressLint("ValidFragment")
    public SupportChatBotQuestionListFragment() {
    }

    /**
     * The transition style argument is not stored or used.
     */
    @SuppressLint("ValidFragment")
    public SupportChatBotQuestionListFragment(AppState.TransitionStyle transitionStyle) {
    }

    @SuppressLint("ValidFragment")
    public SupportChatBotQuestionListFragment(BiConsumer callback) {
        mCallBack = callback;
    }

    private BiConsumer mCallBack = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The light status-bar flag is only applied on API 23 (M) and later, because that flag
        // does not exist before M.
        super.setContentView(inflater, R.layout.fragment_support_chat_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The image URL comes from the text info held by Asset.data(), so that data must be
        // available when the view is created.
        Glide.with(getContext())
                .load(Asset.data().getTextInfo(getContext()).text_info.jenny_bot_profile_url)
                .into((ImageView) view.findViewById(R.id.image_chatbot));

        return view;
    }

    @Override public void onReturn() {
        super.onReturn();
        if (getActivity() == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Clears the light status-bar flag before leaving, so the screen underneath does not inherit
     * dark status-bar icons.
     */
    @Override public void popFragment() {
        if (getActivity() == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        super.popFragment();
    }

    @Override
    public void setContent() {
        setStatubarColor(-1839120);
        // The request is started before the buttons are wired; because it is asynchronous, the
        // buttons check csData and do nothing while it is still null.
        sendRequest();
        initLayout();
    }

    private void initLayout() {
        view.findViewById(R.id.button_service_question).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                if (csData == null) return;
                pushFragment(new SupportChatBotFragment(AppState.FaqCategory.service).setCategoryDataIn(csData.getService_category_info_list()));
            }
        });

        view.findViewById(R.id.button_investment_question).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                if (csData == null) return;
                pushFragment(new SupportChatBotFragment(AppState.FaqCategory.investment).setCategoryDataIn(csData.getInvestment_category_info_list()));
            }
        });

        // A name of zero or one character, or a null one, falls back to the aimer string, e.g. "A"
        // is shown as the resource text instead.
        String appName = AppState.NAME != null && AppState.NAME.length() > 1 ? AppState.NAME : getString(R.string.aimer);
        ((TextView)view.findViewById(R.id.text_chat_main_title)).setText(getString(R.string.hello_aimer_bot, appName));
    }

    private void sendRequest() {
        new APICsChatMain.Request().send(new ApiClient.ResultCallback<APICsChatMain.Response>() {
            @Override public void onSuccess(int statusCode, APICsChatMain.Response entity) {
                // A null response or null data leaves csData null and adds no rows.
                if (entity == null || entity.getData() == null) return;

                csData = entity.getData();
                ArrayList<APICsChatMain.BestInfoData> bestList = entity.getData().getBest_info_list();
                setBestList(bestList);
            }

            @Override public void onFailure(int statusCode, APICsChatMain.Response errorEntity) { }
        });
    }

    /**
     * Appends one row per entry without clearing the parent, so each call adds to any rows already
     * present; the heading is formatted with the list's size.
     */
    private void setBestList(ArrayList<APICsChatMain.BestInfoData> bestList) {
        LinearLayout parent = (LinearLayout)view.findViewById(R.id.layout_question_list);
        ((TextView) view.findViewById(R.id.text_frequently_asked_questions)).setText(getString(R.string.frequently_asked_questions, bestList.size()));

        for (int i = 0; i < bestList.size(); i++) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_best_question_list, null);

            TextView textView = (TextView) convertView.findViewById(R.id.text_best_question);
            textView.setText(bestList.get(i).getSubject());

            // The row index is stored as the tag so the shared click code can look up its own
            // entry in bestList.
            convertView.setTag(i);

            convertView.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {
                    pushFragment(new SupportChatBotFragment(AppState.FaqCategory.best).setBestDataIn(bestList.get((Integer) view.getTag())));
                }
            });

            parent.addView(convertView);
        }
    }

    @Override
    public void sendScreenName() {
        ((AIMBaseActivity) getActivity()).sendScreenName(this.getClass().getSimpleName());
    }
}
