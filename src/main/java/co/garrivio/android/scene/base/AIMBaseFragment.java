/*
 * Base for the app's fragments, which build their root view through setContentView or
 * setContentViewDataBing and then run the subclass's setContent. Fragments join the hosting
 * AIMBaseActivity's fragmentList on attach and leave it on destroy, and the last entry is treated
 * as the top. A fragment's root is made non-clickable when another is pushed or attached over it,
 * and onReturn makes it clickable again. Navigation, permissions, status-bar colour, screen names
 * and keyboard work go through AIMBaseActivity, and most paths cast getActivity() to it, so the
 * host must be that type and the fragment attached.
 */
package co.garrivio.android.scene.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.view.CBFloatingBtnView;
import co.garrivio.android.scene.fragment.InBoxFragment;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class AIMBaseFragment extends Fragment
        implements HeaderView.OnBackClickListener, HeaderView.OnInfoClickListener, HeaderView.OnSubInfoClickListener {

    /**
     * Called at the end of either content setup, after the root view and header are in place, and
     * only when CheckReload is non-empty.
     */
    public abstract void setContent();


    /**
     * Delegates to the single-view overload, so the view must already be inflated by the caller.
     */
    public void setContentViewDataBing(LayoutInflater inflater, ViewGroup container, @LayoutRes int resource, View v) {
        setContentViewDataBing(v);
    }

    public void setContentViewDataBing(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A visibility of 0 resets the window's system UI flags to their defaults each time a
            // fragment's content is built.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        }

        // With CheckReload null or empty, none of the setup runs: view becomes a blank placeholder
        // and setContent is never called.
        if (AIMBaseActivity.CheckReload != null && !AIMBaseActivity.CheckReload.isEmpty()) {
            getAIMBaseActivity().requestActivity();
            hideKeyBoard(getActivity());
            sendScreenName();
            view = v;
            // Setting a listener makes the root clickable, so taps on empty areas stop here
            // instead of reaching the fragment underneath.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The previous fragment is removed 700 ms later on the main looper. This goes through
            // the overload that passes false and picks the close variant from that fragment's
            // header style.
            if(prevFragment != null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popFragment(prevFragment);
                    }
                }, 700);// 0.7초 정도 딜레이를 준 후 시작
            }

            // Unlike setHeaderView, this does not look the header up. The subclass must assign
            // headerView before this call for the back and info listeners to be wired.
            setHeaderViewDataBinding();

            setContent();
        } else {
            // The placeholder keeps view non-null for getMotherView, the push methods and
            // onReturn.
            view = new View(getContext());
        }
    }


    /**
     * Fragment to pop shortly after this one's content is set. It must be set before
     * setContentView or setContentViewDataBing runs.
     */
    public AIMBaseFragment prevFragment =null;
    public void setPrevFragment(AIMBaseFragment fragment){
        prevFragment = fragment;
    }

    public View getMotherView() {
        return view;
    }

    protected HeaderView headerView = null;
    protected CBFloatingBtnView cbFloatingBtnView = null;

    protected int statusbarHexColor = 0;

    public void setContentView(LayoutInflater inflater, int resource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        }

        if (AIMBaseActivity.CheckReload != null && !AIMBaseActivity.CheckReload.isEmpty()) {

            getAIMBaseActivity().requestActivity();
            hideKeyBoard(getActivity());
            sendScreenName();

            // Inflated without a parent, so the layout root's layout_ attributes are not resolved
            // against a container.
            view = inflater.inflate(resource, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            if(prevFragment != null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popFragment(prevFragment);
                    }
                }, 700);// 0.7초 정도 딜레이를 준 후 시작
            }

            // Looks up R.id.view_header in the freshly inflated view before setContent runs.
            setHeaderView();
            setContent();
        } else {
            view = new View(getContext());
        }
    }

    public boolean requestPermission(boolean delay, String permission, int requestCode, Object any) {
        // Returns false without asking when the fragment is detached; otherwise the activity's
        // answer is returned.
        if (getActivity() != null) {
            return ((AIMBaseActivity) getActivity()).requestPermission(delay, permission, requestCode, any);
        }

        return false;
    }

    public boolean requestPermission(boolean delay, String[] permission, int requestCode, Object any) {
        if (getActivity() != null) {
            return ((AIMBaseActivity) getActivity()).requestPermission(delay, permission, requestCode, any);
        }

        return false;
    }

    protected void permissionRequestSuccess(PermissionRequestInfo info) {

    }

    public void permissionRequestFailed(PermissionRequestInfo info) {

    }

    public void onKeyboardShow() {
    }

    public void onKeyboardHide() {
        ((AIMBaseActivity)getActivity()).onKeyboardHide(); //메인프랙먼트에서 키보드 해제시 어떤 액션 필요한 경우 여기다 코딩
    }

    public boolean onBackPressed(){
        return true;
    }

    @Override
    public void onBackClick() {
        // Pops this fragment first and then hides the keyboard; does nothing once detached.
        if (getActivity() == null)
            return;

        popFragment();
        hideKeyBoard(getActivity());
    }

    @Override
    public void onInfoClick() {

    }

    @Override
    public void onSubInfoClick() {

    }

    public AIMBaseActivity getAIMBaseActivity() {
        Activity activity = getActivity();
        // Null when detached; a host that is not an AIMBaseActivity fails the cast.
        if (activity == null)
            return null;

        return (AIMBaseActivity) activity;
    }

    public void removeCount(int count){
        if(getActivity() instanceof AIMBaseActivity){
            ((AIMBaseActivity)getActivity()).removeCount(count);
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the hosting activity, so the context here is null once detached and is an
        // Activity whenever present.
        return getActivity();
    }


    public void onReturn() {
        // Undoes the setClickable(false) made by the push methods and onAttach. It then restores
        // the status bar: a non-zero hex colour wins over the resource id, and 0 counts as unset.
        if (view != null)
            view.setClickable(true);

        if (statusbarHexColor != 0)
            setStatusbarNoAnimation(statusbarHexColor);
        else
            setStatusbarResID(statusbarResID);
    }

    /**
     * Resource id used by onReturn when no hex colour is recorded.
     */
    protected int statusbarResID = 0;

    /**
     * Records the colour for onReturn and passes it to the activity.
     */
    protected void setStatubarColor(int color) {
        statusbarHexColor = color;
        ((AIMBaseActivity) getActivity()).setFragmentStatubarHexColor(color);
    }

    public void setStatusbarNoAnimation(int color) {
        if (getActivity() == null)
            return;

        statusbarHexColor = color;
        // setStatusBarColor exists only from Lollipop, so on older devices the colour is just
        // recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getAIMBaseActivity().getWindow().setStatusBarColor(statusbarHexColor);
        }
    }

    public void setStatusbarResID(int resID) {
        statusbarResID = resID;
        ((AIMBaseActivity) getActivity()).setFragmentStatubarColor(resID);
    }

    protected void setHeaderView() {
        // Returns quietly when the layout has no R.id.view_header.
        headerView = view.findViewById(R.id.view_header);
        if (headerView == null)
            return;

        // For these three root layout types the header is raised above its siblings, so children
        // added later do not draw over it.
        if (view instanceof FrameLayout)
            headerView.bringToFront();
        if (view instanceof ConstraintLayout)
            headerView.bringToFront();
        if (view instanceof RelativeLayout)
            headerView.bringToFront();

        // The fragment itself receives back, info and sub-info clicks from the header.
        headerView.setBackListener(this);
        headerView.setInfoListener(this);
        headerView.setSubInfoListener(this);
    }

    public void setHeaderViewDataBinding() {
        // Uses the headerView a subclass assigned, because data-bound layouts are not searched by
        // id here.
        if (headerView == null)
            return;

        if (view instanceof FrameLayout)
            headerView.bringToFront();
        if (view instanceof ConstraintLayout)
            headerView.bringToFront();
        if (view instanceof RelativeLayout)
            headerView.bringToFront();

        headerView.setBackListener(this);
        headerView.setInfoListener(this);
        headerView.setSubInfoListener(this);
    }

    public HeaderView getHeaderView() {
        return headerView;
    }

    protected void setCbFloatingBtnView() {
        // Returns quietly when the layout lacks the floating button. Otherwise the button is shown
        // and given the touch and click listeners it supplies itself.
        cbFloatingBtnView = view.findViewById(R.id.main_chatbot_floating_btn);

        if (cbFloatingBtnView == null) {
            return;
        }
        cbFloatingBtnView.setVisibility(View.VISIBLE);
        cbFloatingBtnView.setOnTouchListener(cbFloatingBtnView.getTouchListener());
        cbFloatingBtnView.setOnClickListener(cbFloatingBtnView.getClickListener());
        cbFloatingBtnView.setBringToTop();
    }

    public void hideKeyBoard(Activity activity) {
        // Uses the focused view's window token, with a fresh View standing in when nothing has
        // focus. The activity argument must be non-null.
        View view = activity.getCurrentFocus();

        if (view == null) {
            view = new View(activity);

        }

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public void showKeyboard(final EditText editText) {

        final android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focus request and showSoftInput run 100 ms later on the EditText's queue. getContext
        // must be non-null when this is called.
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                editText.requestFocus();
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * Root view set by setContentView or setContentViewDataBing. Other fragments read it in
     * onAttach to switch off its clickability.
     */
    public View view;

    public boolean isLoading = false;

    /**
     * Reports the runtime subclass name, so each screen is named by its concrete class.
     */
    public void sendScreenName() {
        ((AIMBaseActivity) getActivity()).sendScreenName(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the activity's list. FLAG_SECURE, which blocks screenshots of
        // the window, is then cleared unless the new last entry is an InBoxFragment, and it is
        // also cleared when the list is empty.
        if (getActivity() instanceof AIMBaseActivity) {
            ((AIMBaseActivity) getActivity()).fragmentList.remove(this);


            if(((AIMBaseActivity) getActivity()).fragmentList != null && ((AIMBaseActivity) getActivity()).fragmentList.size() > 0){
               if(((AIMBaseActivity) getActivity()).fragmentList.get(((AIMBaseActivity) getActivity()).fragmentList.size() - 1) instanceof InBoxFragment){

               }else{
                   getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
               }
            }else{
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            //*가이드 이미지 유출방지 해제*
        }
    }

    public void pushFragment(Fragment fragment) {
        if (getActivity() instanceof AIMBaseActivity) {
            // Disables clicks on this fragment's root before pushing; onReturn re-enables them.
            // Requires view to be set.
            view.setClickable(false);
            ((AIMBaseActivity) getActivity()).pushFragment(fragment);
        }
    }

    public void popFragment() {
        if (getActivity() instanceof AIMBaseActivity) {

            // Without a header this uses popBackStack. With a header whose button style is 1 it
            // uses popBackStackClose instead. This overload passes true and the other passes
            // false.
            if(headerView == null){
                ((AIMBaseActivity) getActivity()).popBackStack(this, true);
            }else {

                if (1 == headerView.getButtonStyle()) {
                    ((AIMBaseActivity) getActivity()).popBackStackClose(this, true);
                } else {
                    ((AIMBaseActivity) getActivity()).popBackStack(this, true);
                }
            }
        }
    }

    public void popFragment(AIMBaseFragment fragment) {
        if (getActivity() instanceof AIMBaseActivity) {
            // Reads the given fragment's header, not this one's, to choose between the two pops.
            if(fragment.getHeaderView() == null){
                ((AIMBaseActivity) getActivity()).popBackStack(fragment, false);
            }else{
                if(1 == fragment.getHeaderView().getButtonStyle()){
                    ((AIMBaseActivity) getActivity()).popBackStackClose(fragment, false);
                }
                else {
                    ((AIMBaseActivity) getActivity()).popBackStack(fragment, false);
                }
            }


        }
    }

    public void pushNoAniFragment(Fragment fragment) {
        if (getActivity() instanceof AIMBaseActivity) {
            view.setClickable(false);
            ((AIMBaseActivity) getActivity()).pushNoAniFragment(fragment);
        }
    }

    public void pushUpFragment(Fragment fragment) {
        if (getActivity() instanceof AIMBaseActivity) {
            view.setClickable(false);
            ((AIMBaseActivity) getActivity()).pushUpFragment(fragment);
        }
    }

    private Pattern pattern = Pattern.compile("([A-Z])");

    public void setTextViewRobotoThinFont(TextView textView) {
        if (getActivity() instanceof AIMBaseActivity) {
            ((AIMBaseActivity) getActivity()).setTextViewRobotoThinFont(textView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The current last entry's root is made non-clickable, skipping a null view, and then this
        // fragment is appended. The list therefore runs in attach order with the newest last.
        if (getActivity() instanceof AIMBaseActivity) {
            ArrayList<AIMBaseFragment> list = ((AIMBaseActivity) getActivity()).fragmentList;
            if (list.size() > 0) {
                View lastView = list.get(list.size() - 1).view;
                if (lastView != null) {
                    lastView.setClickable(false);
                }
            }

            ((AIMBaseActivity) getActivity()).fragmentList.add(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }
}
