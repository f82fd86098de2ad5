/*
 * Shows the support menu and routes each choice to the next screen. `onCreateView` inflates the
 * layout through the base class and returns the `view` field that the base fills in. `setContent`
 * then sets up the header's info button, which pushes `MySupportFragment` through `onInfoClick`,
 * and attaches one shared listener to the three buttons. Two of the buttons open a FAQ search
 * screen, each for its own category, and the third opens the chatbot question list with a slide
 * transition.
 */
package co.garrivio.android.scene.fragment.question;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.support.AppState;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.fragment.SupportChatBotQuestionListFragment;

public class SupportSelectFragment extends AIMBaseFragment {

    @SuppressLint("ValidFragment")
    public SupportSelectFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_support_select);
        return view;
    }

    @Override
    public void setContent() {
        initLayout();
        setStatusbarResID(R.color.statusbar_white);
    }

    @Override
    public void onInfoClick() {
        pushUpFragment(new MySupportFragment());
    }

    /**
     * One listener serves all three buttons and picks the screen by the id of the tapped view; an
     * id outside these three cases does nothing.
     */
    private OneClickListener nextClickeListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            switch (v.getId()) {
                case R.id.button_question_service:
                    pushFragment(new SupportSearchFragment(AppState.FaqCategory.service));
                    break;
                case R.id.button_question_investment:
                    pushFragment(new SupportSearchFragment(AppState.FaqCategory.investment));
                    break;
                case R.id.button_ask_aim:
                    pushFragment(new SupportChatBotQuestionListFragment(AppState.TransitionStyle.slide));
                    break;
            }
        }
    };

    /**
     * Needs `view` and `headerView` to be set already, so it runs from `setContent` after
     * inflation rather than from the constructor.
     */
    private void initLayout() {
        headerView.setInfoVisible(View.VISIBLE);
        headerView.setInfoButtonResource(R.drawable.btn_ask_list);
        view.findViewById(R.id.button_ask_aim).setOnClickListener(nextClickeListener);
        view.findViewById(R.id.button_question_investment).setOnClickListener(nextClickeListener);
        view.findViewById(R.id.button_question_service).setOnClickListener(nextClickeListener);
    }
}
