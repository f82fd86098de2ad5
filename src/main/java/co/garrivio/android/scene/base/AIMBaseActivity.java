/*
 * Keeps a stack of screens as fragments added to one container, animates their entry and exit, and
 * sends back presses, resume events, keyboard visibility and permission results to the screen on
 * top. fragmentList orders that stack from bottom (index 0) to top (last index). The push methods
 * only schedule container transactions, while the bulk remove methods both remove fragments and
 * trim the list. onCreate registers the activity with ActivityManager and uses the static
 * CheckReload flag, set only when the launcher activity is created, to send other activities that
 * start without it to IntroActivity. movePushType turns a notification bundle's target_type into a
 * screen, dialog or external view.
 */
package co.garrivio.android.scene.base;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.support.AppState;
import app.support.AnalyticsTracker;
import app.support.ColorUtils;
import app.support.CommonDialog;
import app.support.DisplayHelper;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.contract.APIContractReminderCheck;
import co.garrivio.android.model.api.event.APIEventCheckEvent;
import co.garrivio.android.model.api.inbox.APIInboxRead;
import co.garrivio.android.model.data.ErrorContentData;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.CBFloatingBtnView;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.ErrorInformationFragment;
import co.garrivio.android.scene.fragment.EventNoticePopupFragment;
import co.garrivio.android.scene.fragment.GuidelinesAgreementFragment;
import co.garrivio.android.scene.fragment.InboxDetailFragment;
import co.garrivio.android.scene.fragment.OnboardingStepFragment;
import co.garrivio.android.scene.fragment.OrderListFragment;
import co.garrivio.android.scene.fragment.SupportSurveyFragment;
import co.garrivio.android.scene.fragment.TransferErrorFragment;
import co.garrivio.android.scene.fragment.contract.ContractInvestingAddFragment;
import co.garrivio.android.scene.fragment.contract.ContractInvestingFragment;
import co.garrivio.android.scene.fragment.contract.ContractSavingAddFragment;
import co.garrivio.android.scene.fragment.contract.ContractSavingFragment;
import co.garrivio.android.scene.fragment.contract.InvestmentAddAmountSelectFragment;
import co.garrivio.android.scene.fragment.history.contract.ContractHistoryFragment;
import co.garrivio.android.scene.fragment.question.InquireDetailFragment;
import co.garrivio.android.scene.fragment.question.MySupportFragment;

import net.ellazo.ApiClient;

import contents.ContentsArticle;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Back and info taps on the header arrive in onBackClick and onInfoClick, and the layout listener
 * installed by setContentView reports keyboard changes to onKeyboardVisibilityChanged.
 */
public class AIMBaseActivity extends FragmentActivity implements HeaderView.OnBackClickListener, HeaderView.OnInfoClickListener, OnKeyboardVisibilityListener {
    private final String NOTO_SANS_BOLD_FONT = "";
    private final String NOTO_SANS_REGULAR_FONT = "";
    /**
     * Set by the first back press on the last remaining activity and cleared 1500 ms later; a
     * second press inside that window really exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Bottom of the stack is index 0 and the visible screen is the last entry, which is what
     * getTopFragment, onBackPressed and onResume read.
     */
    protected ArrayList<AIMBaseFragment> fragmentList = new ArrayList<>();
    protected HeaderView headerView = null;
    protected CBFloatingBtnView cbFloatingBtnView = null;
    /**
     * The activity's own status bar color, stored by setStatusBarColor and the hex setters and
     * reapplied by onReturn; fragment color changes do not write it, so popping back restores this
     * value.
     */
    private int statusbarHexColor = 0;
    /**
     * Blocks a second fragment pop for 500 ms after one starts, so a fast double press cannot pop
     * two screens.
     */
    private boolean isBacking = false;
    protected String targetType = "";

    /**
     * Static, so it is shared by every activity in the process and is empty again after the
     * process restarts; onCreate sets it to "checked" only in the launcher activity.
     */
    public static String CheckReload = "";
    /**
     * Matches one uppercase ASCII letter at a time; getScreenName uses the matches to find word
     * starts.
     */
    private Pattern pattern = Pattern.compile("([A-Z])");

    public Dialog loadingDialog;

    /**
     * Returns false and pushes nothing when given null, so callers can pass an optional screen and
     * learn whether it was shown.
     */
    public boolean pushUpResultFramgent(Fragment fragment) {
        if (fragment == null) return false;
        pushFragment(fragment);
        return true;
    }

    /**
     * Adds the fragment to fragment_container with a slide from the right; in
     * PortfolioMainActivity the bottom view is hidden first so the new screen covers it.
     */
    public void pushFragment(Fragment fragment) {
        if (this instanceof PortfolioMainActivity) ((PortfolioMainActivity) this).hideBottomView();
        // Bringing the container to the front makes it draw above its sibling views, so the added
        // fragment is not hidden behind other content of the layout.
        if (findViewById(R.id.fragment_container) != null) findViewById(R.id.fragment_container).bringToFront();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        // The tag is the class name, so two instances of one class share a tag; this method adds
        // nothing to fragmentList.
        transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();

        // Because fragmentList is not changed here, getTopFragment still returns the screen being
        // covered, and its root view slides out left together with the incoming slide.
        if (getTopFragment() != null) {
            Animation backAni = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_out_left);
            getTopFragment().getMotherView().startAnimation(backAni);
        }
    }

    /**
     * Fades the fragment in with no exit animation and leaves the bottom view of
     * PortfolioMainActivity as it is, unlike pushFragment.
     */
    public void pushFadeInFragment(Fragment fragment) {
        if (findViewById(R.id.fragment_container) != null) findViewById(R.id.fragment_container).bringToFront();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.none);
        transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as pushFragment but without any animation, neither on the new fragment nor on the
     * screen below.
     */
    public void pushNoAniFragment(Fragment fragment) {
        if (this instanceof PortfolioMainActivity) ((PortfolioMainActivity) this).hideBottomView();
        if (findViewById(R.id.fragment_container) != null) findViewById(R.id.fragment_container).bringToFront();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Slides the fragment up from the bottom; it does not hide the bottom view or animate the
     * screen underneath.
     */
    public void pushUpFragment(Fragment fragment) {
        // GuidelinesAgreementFragment and TransferErrorFragment are shown at most once: if an
        // instance is already in fragmentList the push is dropped without any message.
        if (fragment instanceof GuidelinesAgreementFragment) {
            if (checkGuidelineAgreeFragment()) return;
        } else if (fragment instanceof TransferErrorFragment) {
            if (checkTransferErrorFragment()) return;
        }

        if (findViewById(R.id.fragment_container) != null) findViewById(R.id.fragment_container).bringToFront();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.none);
        transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Linear scan of fragmentList; true as soon as any entry is a GuidelinesAgreementFragment,
     * false for an empty list.
     */
    private boolean checkGuidelineAgreeFragment() {
        for (int i = 0; i < fragmentList.size(); i++) {
            AIMBaseFragment fragment = fragmentList.get(i);
            if (fragment instanceof GuidelinesAgreementFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan of fragmentList; true as soon as any entry is a TransferErrorFragment, false for
     * an empty list.
     */
    private boolean checkTransferErrorFragment() {
        for (int i = 0; i < fragmentList.size(); i++) {
            AIMBaseFragment fragment = fragmentList.get(i);
            if (fragment instanceof TransferErrorFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called only on changes, by the layout listener from setKeyboardVisibilityListener.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean opened) {
        // The top fragment receives the event; the activity's own handlers run only when no
        // fragment is on the stack.
        if (fragmentList.size() > 0) {
            AIMBaseFragment currentFragment = fragmentList.get(fragmentList.size() - 1);
            if (opened) {
                currentFragment.onKeyboardShow();
            } else {
                currentFragment.onKeyboardHide();
            }
        } else {
            if (opened) {
                onKeyboardShow();
            } else {
                onKeyboardHide();
            }
        }
    }

    public void onKeyboardShow() {
    }

    /**
     * Default response to the keyboard closing: the focused field gives up focus.
     */
    public void onKeyboardHide() {
        View view = getCurrentFocus();
        if (view == null) return;

        // A focused view that becomes non-focusable loses focus, and making it focusable again
        // right after lets the user tap it again; the result is that the cursor leaves the field.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * The name is built from the given class name with the "view" prefix; see getScreenName for
     * the format.
     */
    public void sendScreenName(String name) {
        AnalyticsTracker.logScreenEvent(getScreenName(name, true), null, this);
    }

    /**
     * Reports the top fragment's class name while the stack is non-empty, otherwise the activity's
     * own class name.
     */
    public String getSimpleName() {
        if (this.getTopFragment() != null) {
            return this.getTopFragment().getClass().getSimpleName();
        } else {
            return this.getClass().getSimpleName();
        }
    }

    /**
     * Example: "PortfolioMainActivity" loses "Activity" to give "PortfolioMain", the capitals P
     * and M each get an underscore in front, giving "_Portfolio_Main", and lowercasing with the
     * prefix returns "view_portfolio_main". The removals are replace calls, so the words
     * "Activity" and "Fragment" are removed anywhere in the name.
     */
    public String getScreenName(String className, boolean needViewPrefix) {
        String screenName = "";
        className = className.replace("Activity", "");
        className = className.replace("Fragment", "");
        Matcher m = pattern.matcher(className);
        List<String> ls = new ArrayList<>();
        while (m.find()) {
            ls.add(m.group());
        }
        screenName = className;
        // replace changes every occurrence of a letter, so a letter seen before is skipped: in
        // "InvestmentAddAmountSelect" the second A is ignored because its first index is 1, and
        // "Add" and "Amount" both already gained their underscore.
        for (int i = 0; i < ls.size(); i++) {
            if (ls.indexOf(ls.get(i)) == i) screenName = screenName.replace(ls.get(i), "_" + ls.get(i));
        }
        // With the prefix the result starts "view_" because the first word start always gains an
        // underscore when the name begins with a capital.
        if (needViewPrefix) {
            return "view" + screenName.toLowerCase();
        } else {
            return screenName.toLowerCase();
        }
    }

    /**
     * Unchecked cast: the type is not checked here, so a wrong T shows up as a ClassCastException
     * where the caller stores the result.
     */
    public <T> T getViewById(int id) {
        View ret = super.findViewById(id);
        if (ret == null) return null;
        return (T) ret;
    }

    /**
     * After 600 ms, keeps only the top fragment and removes everything beneath it from both the
     * container and fragmentList, without any onReturn calls or animation.
     */
    public void removeBackAllFragment() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removing index 0 each time works from the bottom up; for [A, B, C] it drops A,
                // then B, leaving [C].
                while (fragmentList.size() > 1) {
                    AIMBaseFragment curFragment = fragmentList.get(0);
                    popBackStack(false, curFragment, false);
                    fragmentList.remove(0);
                }
            }
        }, 600);
    }

    /**
     * Same trimming as removeBackAllFragment, but done immediately on the calling thread instead
     * of after a delay.
     */
    public void removeBackAllFragmentNow() {
        while (fragmentList.size() > 1) {
            AIMBaseFragment curFragment = fragmentList.get(0);
            popBackStack(false, curFragment, false);
            fragmentList.remove(0);
        }
    }

    /**
     * Pops the top n entries, each through popBackStack with isReturn true, so the screen below
     * each removed one gets onReturn. An n above the list size makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    public void removeCount(int numberOfFragmentsToRemove) {
        for (int i = 0; i < numberOfFragmentsToRemove; i++) {
            AIMBaseFragment curFragment = fragmentList.get(fragmentList.size() - 1);
            // The list entry is removed even if popBackStack returned early for a loading
            // fragment.
            popBackStack(curFragment, false);
            fragmentList.remove(fragmentList.size() - 1);
        }
    }

    /**
     * Removes up to n screens directly beneath the top, keeping the top in place; for [A, B, C, D]
     * and n = 2 it removes C then B, leaving [A, D]. It stops when one entry remains.
     */
    public void removeBackCountFragment(int numberOfFragmentsToRemove) {
        for (int i = 0; i < numberOfFragmentsToRemove; i++) {
            if (fragmentList.size() == 1) break;

            AIMBaseFragment curFragment = fragmentList.get(fragmentList.size() - 1 - 1);
            popBackStack(false, curFragment, false);
            fragmentList.remove(fragmentList.size() - 1 - 1);
        }
    }

    public int fragmentCount() {
        return fragmentList.size();
    }

    /**
     * Removes screens beneath the top until the one right below the top is an instance of the
     * given class; for [A, B, C, D] with B's class it removes C and leaves [A, B, D]. With no
     * match only the top remains.
     */
    public void removeBackToTargetFragment(Class<?> targetFragmentClass) {
        while (fragmentList.size() > 1) {
            AIMBaseFragment curFragment = fragmentList.get(fragmentList.size() - 1 - 1);
            if (targetFragmentClass.isInstance(curFragment)) {
                break;
            }
            popBackStack(false, curFragment, false);
            fragmentList.remove(curFragment);
        }
    }

    /**
     * Pops screens from the top until the top is an instance of the given class, with onReturn on
     * each newly exposed screen; with no match it stops when one entry remains.
     */
    public void removeToTargetFragment(Class<?> targetFragmentClass) {
        while (fragmentList.size() > 1) {
            AIMBaseFragment curFragment = fragmentList.get(fragmentList.size() - 1);
            if (targetFragmentClass.isInstance(curFragment)) {
                break;
            }
            popBackStack(curFragment, false);
            fragmentList.remove(curFragment);
        }
    }

    /**
     * True only when CheckReload has been set by the launcher activity and ApiClient.BASE_URL is
     * non-empty.
     */
    public boolean isValidReload() {
        if (CheckReload != null && !CheckReload.isEmpty() && ApiClient.BASE_URL != null && !ApiClient.BASE_URL.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for the ten destinations listed below; null, empty or unknown strings give
     * false.
     */
    public boolean isNextMoveType(String targetType) {
        try {
            if (targetType != null && !targetType.isEmpty()) {
                // valueOf throws IllegalArgumentException for a name that is not a constant, which
                // the empty catch turns into false.
                AppState.PageDestination destination = AppState.PageDestination.valueOf(targetType);
                switch (destination) {
                    case faq:
                    case detail_page:
                    case onboarding_step:
                    case order_list:
                    case help_dividend:
                    case webview:
                    case add_page:
                    case referral_page:
                    case main_graph:
                    case inbox:
                        return true;
                    default:
                        return false;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Order matters: registration and header setup come before the reload check, so an activity
     * that is sent back to IntroActivity is still registered in ActivityManager's list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // ActivityManager's list is what onBackPressed counts to decide between normal back and
        // the double-press exit.
        ActivityManager.instance().activityList.add(this);
        // isDataBinding has to be set through setIsDataBinding before this point; otherwise the
        // header is looked up here from the inflated layout.
        if (!isDataBinding) {
            setHeaderView();
        }

        setFont();
        // statusbarHexColor is still 0 here unless it was set earlier, and setStatusBarColor
        // ignores 0.
        setStatusBarColor(statusbarHexColor);

        DisplayHelper.instance().init(this);

        // The launcher activity marks CheckReload; any other activity that starts while
        // CheckReload or the API base URL is empty is sent to IntroActivity and returns before
        // logging its screen.
        Intent in = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (in != null && (getClass().getName().equals(in.getComponent().getClassName()))) {
            CheckReload = "checked";
        } else {
            if (CheckReload == null || CheckReload.isEmpty()) {
                ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
                return;
            } else if (ApiClient.BASE_URL == null || ApiClient.BASE_URL.isEmpty()) {
                ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
                return;
            }
        }
        // Uses the activity class name, so the screen event matches getScreenName's format with
        // the "view" prefix.
        sendScreenName(getClass().getSimpleName());
    }

    /**
     * In data binding mode the layout is not inflated here and only the header listeners are
     * wired, using the headerView a subclass has already assigned.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (isDataBinding) {
            setHeaderViewByDataBinding();
        } else {
            super.setContentView(layoutResID);
        }
        // The listener reads the first child of android.R.id.content, so it needs the content view
        // to have been set before this line runs.
        setKeyboardVisibilityListener(this);

        if (Build.VERSION.SDK_INT >= 26) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    // Reports keyboard open/close by comparing the visible frame with the root view height
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean alreadyOpen;
            // The threshold is 100 dp, plus 48 dp on API 21 and later, giving 148 dp; at a density
            // of 3.0 that is 444 px.
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= 21 ? 48 : 0);
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                DisplayMetrics displayMetrics = parentView.getResources().getDisplayMetrics();
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, displayMetrics);
                parentView.getWindowVisibleDisplayFrame(rect);
                // Example: a 2400 px root with a visible frame 1400 px tall gives a difference of
                // 1000 px, at least 444 px, so the keyboard counts as shown.
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Only changes are reported; repeated layouts with the same state are ignored.
                if (isShown == alreadyOpen) return;

                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onKeyboardVisibilityChanged(isShown);
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityManager.instance().activityList.remove(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The activity leaves ActivityManager's list through finish() or onDestroy().
        ActivityManager.instance().activityList.remove(this);
        super.finish();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onInfoClick() {

    }

    /**
     * A non-empty stack is handled by the top fragment; an empty stack falls back to normal back,
     * or to the double-press exit when this is the last registered activity.
     */
    @Override
    public void onBackPressed() {
        if (this.fragmentList.size() > 0) {
            // A fragment returning false from onBackPressed has consumed the press and nothing is
            // popped.
            if (!this.fragmentList.get(this.fragmentList.size() - 1).onBackPressed()) {
                return;
            }
            // While a pop from the last 500 ms is still running, further presses are ignored.
            if (isBacking) return;

            this.fragmentList.get(this.fragmentList.size() - 1).popFragment();
            if (!isBacking) {
                isBacking = true;
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBacking = false;
                    }
                }, 500);
            }
        } else {

            // With more than one activity registered, back simply returns to the previous
            // activity.
            if (ActivityManager.instance().getActivitySize() > 1) {

                super.onBackPressed();
            } else {
                // Second press within 1500 ms: the activity is closed and any CommonDialog still
                // showing is dismissed.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    CommonDialog.dismiss();
                    return;
                }

                // First press only arms the flag and shows a hint toast; the handler below disarms
                // it after 1500 ms.
                this.doubleBackToExitPressedOnce = true;
                AIMToast.makeText(this, getString(R.string.back_btn_toast_title), Toast.LENGTH_SHORT).show();

                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 1500);
            }
        }
    }

    /**
     * The keyboard is hidden on every resume; onReturn is skipped when CheckReload is empty, which
     * is the case where onCreate sent the user to IntroActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideKeyBoard(this);
        if (CheckReload == null || CheckReload.isEmpty()) {
            return;
        }
        // The top fragment gets onReturn when one exists; otherwise the activity handles it
        // itself.
        if (this.fragmentList.size() > 0) {
            this.fragmentList.get(this.fragmentList.size() - 1).onReturn();
        } else {
            this.onReturn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs whenever this activity is visible again without a fragment above it, and reapplies its
     * stored status bar color over any color a fragment set.
     */
    public void onReturn() {
        hideKeyBoard(this);
        if (this.statusbarHexColor != 0) {
            this.setStatusBarHexColor(this.statusbarHexColor);
        }
    }

    public void popBackStack(Fragment fragment, boolean isTransition) {
        this.popBackStack(true, fragment, isTransition);
    }

    /**
     * Removes the fragment from the container but never from fragmentList; callers that trim the
     * stack remove the list entry themselves.
     */
    public void popBackStack(boolean isReturn, Fragment fragment, boolean isTransition) {
        // A fragment whose isLoading flag is set is left in place and nothing else happens,
        // including no onReturn.
        if (((AIMBaseFragment) fragment).isLoading) return;

        // Assumes the fragment is the top entry: the entry second from the end is the one that
        // becomes visible, so it gets onReturn, or the activity when the stack has one entry.
        if (isReturn) {
            if (this.fragmentList.size() > 1) {
                this.fragmentList.get(this.fragmentList.size() - 2).onReturn();
            } else {
                this.onReturn();
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (isTransition) transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

        // commitAllowingStateLoss lets the removal proceed even after the state has been saved,
        // instead of throwing.
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();

        // The screen being exposed slides in from the left at the same time as the removed one
        // slides out right, mirroring pushFragment.
        if (isTransition) {
            if (getFragmentList().size() > 1) {
                Animation in = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_left);
                getFragmentList().get(getFragmentList().size() - 2).getMotherView().startAnimation(in);
            }
        }
    }

    /**
     * Same steps as popBackStack with isReturn true, but with a fade instead of a slide and no
     * animation on the exposed screen.
     */
    public void popBackStackFadeOut(Fragment fragment, boolean isTransition) {
        if (((AIMBaseFragment) fragment).isLoading) return;

        if (this.fragmentList.size() > 1) {
            this.fragmentList.get(this.fragmentList.size() - 2).onReturn();
        } else {
            this.onReturn();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isTransition) transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removal for screens pushed with pushUpFragment: the exit slides down.
     */
    public void popBackStackClose(Fragment fragment, boolean isTransition) {
        if (((AIMBaseFragment) fragment).isLoading) return;

        if (this.fragmentList.size() > 1) {
            this.fragmentList.get(this.fragmentList.size() - 2).onReturn();
        } else {
            this.onReturn();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isTransition) transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_down_out);

        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    public ArrayList<AIMBaseFragment> getFragmentList() {
        return this.fragmentList;
    }

    /**
     * Null for an empty stack; otherwise the last entry.
     */
    public AIMBaseFragment getTopFragment() {
        if (this.fragmentList.size() > 0) {
            return this.fragmentList.get(this.fragmentList.size() - 1);
        }
        return null;
    }

    /**
     * If nothing has focus a new detached View stands in, so there is always a view to post on.
     */
    public void hideKeyBoard(final Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }

        final View finalView = view;
        // The 100 ms delay lets a pending focus or layout change finish before the keyboard is
        // hidden.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(finalView.getApplicationWindowToken(), 0);
            }
        }, 100);
    }

    /**
     * After 100 ms the field takes focus and the input method is asked to show the keyboard for
     * it.
     */
    public void showKeyboard(final EditText editText) {
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * Results are matched to the PermissionRequestInfo stored by requestPermission, and the
     * outcome goes to the sender when it is this activity or an AIMBaseFragment; other senders get
     * no callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        PermissionRequestInfo info;
        // A single-permission request made with request code 10 also lands in this branch, because
        // 10 is MULTIPLE_PERMISSIONS.
        if (requestCode == MULTIPLE_PERMISSIONS) {
            if (this.permissionRequestMap != null && this.permissionRequestMap.containsKey(MULTIPLE_PERMISSIONS)) {
                info = this.permissionRequestMap.get(MULTIPLE_PERMISSIONS);
                boolean isDeny = false;
                // One denied permission is enough: failure is reported once with the stored info
                // and the loop stops.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isDeny = true;
                        if (info.sender == this) {
                            this.permissionRequestFailed(info);
                        } else if (info.sender instanceof AIMBaseFragment) {
                            ((AIMBaseFragment) info.sender).permissionRequestFailed(info);
                        }
                        break;
                    }
                }

                // Success is reported only when every returned result was granted; the
                // MULTIPLE_PERMISSIONS entry stays in the map.
                if (!isDeny) {
                    if (info.sender == this) {
                        this.permissionRequestSuccess(info);
                    } else if (info.sender instanceof AIMBaseFragment) {
                        ((AIMBaseFragment) info.sender).permissionRequestSuccess(info);
                    }
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // The map is keyed by Integer, so the code is boxed for the lookup; codes without an
            // entry go to the superclass.
            Integer requestCodeObj = new Integer(requestCode);
            if (this.permissionRequestMap != null) {
                if (this.permissionRequestMap.containsKey(requestCodeObj)) {
                    info = this.permissionRequestMap.get(requestCodeObj);
                    // An interrupted request delivers empty results and counts as denied
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (info.sender == this) {
                            this.permissionRequestSuccess(info);
                        } else if (info.sender instanceof AIMBaseFragment) {
                            ((AIMBaseFragment) info.sender).permissionRequestSuccess(info);
                        }
                        // Each single request is answered once and its entry is removed, whichever
                        // way it went.
                        this.permissionRequestMap.remove(requestCodeObj);
                    } else {
                        if (info.sender == this) {
                            this.permissionRequestFailed(info);
                        } else if (info.sender instanceof AIMBaseFragment) {
                            ((AIMBaseFragment) info.sender).permissionRequestFailed(info);
                        }
                        this.permissionRequestMap.remove(requestCodeObj);
                    }
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Takes a color resource id, resolves it, stores the color for onReturn and animates the bar
     * to it; 0 is ignored and nothing happens below API 21.
     */
    public void setStatusBarColor(int colorResId) {
        if (colorResId == 0) return;

        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = ContextCompat.getColor(getApplication(), colorResId);
            this.statusbarHexColor = statusBarColor;
            this.statusBarAnimation(statusBarColor);
        }
    }

    /**
     * Stores the raw color value, including 0, and animates to it; unlike
     * setFragmentStatubarHexColor it does not skip 0.
     */
    public void setStatusBarHexColor(int hexColor) {
        this.statusbarHexColor = hexColor;
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = hexColor;
            this.statusBarAnimation(statusBarColor);
        }
    }

    /**
     * Stores the color and sets it on the window at once, with no 400 ms blend.
     */
    public void setStatusbarNoAnimation(int hexColor) {
        this.statusbarHexColor = hexColor;
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = hexColor;
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Blends the bar toward the target over 400 ms using ColorUtils.fadeColor with the animated
     * fraction from 0 to 1.
     */
    private void statusBarAnimation(final int statusBarColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            ValueAnimator bgColorAnimator = ValueAnimator.ofFloat(0, 1);
            bgColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float mul = (Float) animation.getAnimatedValue();
                    // The start color is read from the window on every frame, so each step blends
                    // from the previous frame's result rather than from the color before the
                    // animation.
                    int alphaStartColor = getWindow().getStatusBarColor();
                    int alphaEndColor = statusBarColor;
                    int alphaMixColor = ColorUtils.fadeColor(alphaStartColor, alphaEndColor, mul);
                    getWindow().setStatusBarColor(alphaMixColor);
                }
            });
            bgColorAnimator.setDuration(400);
            bgColorAnimator.start();
        }

    }

    /**
     * Animates to a color resource without storing it, so the activity's own color comes back at
     * its next onReturn.
     */
    public void setFragmentStatubarColor(int colorResId) {
        if (colorResId == 0) return;

        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = ContextCompat.getColor(getApplication(), colorResId);
            this.statusBarAnimation(statusBarColor);
        }
    }

    /**
     * Raw color variant for fragments; 0 is ignored and the stored activity color is left
     * unchanged.
     */
    public void setFragmentStatubarHexColor(int hexColor) {
        if (hexColor == 0) return;

        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = hexColor;
            this.statusBarAnimation(statusBarColor);
        }
    }

    // Returns the entry name of a resource id, without its package and type
    public String getSimpleResourceName(int s) {
        // For example, "co.garrivio.android:id/view_header" becomes "view_header".
        String ret = this.getResources().getResourceName(s);
        // getResourceName throws Resources.NotFoundException for an unknown id; the cut is applied
        // only when a '/' appears after the first character.
        if (ret.lastIndexOf('/') > 0) {
            ret = ret.substring(ret.lastIndexOf('/') + 1);
        }

        return ret;
    }

    //Request Permission Common
    public void permissionRequestFailed(PermissionRequestInfo info) {

    }

    /**
     * Hook for subclasses; onRequestPermissionsResult calls it when this activity was the sender
     * and every requested permission was granted.
     */
    protected void permissionRequestSuccess(PermissionRequestInfo info) {

    }

    public void requestActivity() {

    }

    /**
     * Returns true when the permission is already held or the device is below API 23. Otherwise it
     * records the request under requestCode, asks the system only when isRequest is true, and
     * returns false; the answer then arrives in onRequestPermissionsResult.
     */
    public boolean requestPermission(boolean isRequest, String permission, int requestCode, Object sender) {
        if (23 <= Build.VERSION.SDK_INT) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (this.permissionRequestMap == null) {
                    this.permissionRequestMap = new HashMap<>();
                }
                PermissionRequestInfo info = new PermissionRequestInfo();
                info.permission = permission;
                info.requestCode = requestCode;
                info.sender = sender;
                // A new request with the same code replaces the earlier entry, so only the latest
                // sender is called back.
                this.permissionRequestMap.put(requestCode, info);
                // Both branches ask the system the same way when isRequest is true; the rationale
                // check does not change what is sent.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // This would happen if the user denied the request previously,
                    // but didn't check the "Don't ask again" checkbox.
                    if (isRequest) ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                } else if (isRequest) {
                    // Request permission. It's possible this can be auto answered if device policy
                    // sets the permission in a given state or the user denied the request
                    // previously and ticked the 'Don't ask again' checkbox.
                    ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Shows the chatbot button when the layout has one and wires the click and touch listeners the
     * button itself provides.
     */
    protected void setCbFloatingBtnView() {
        cbFloatingBtnView = (CBFloatingBtnView) findViewById(R.id.main_chatbot_floating_btn);
        if (cbFloatingBtnView == null) return;
        cbFloatingBtnView.setVisibility(View.VISIBLE);
        cbFloatingBtnView.setOnClickListener(cbFloatingBtnView.getClickListener());
        cbFloatingBtnView.setOnTouchListener(cbFloatingBtnView.getTouchListener());
        // The button is not brought to the top while one of these fragments is at the bottom of the stack
        if (getFragmentList().size() <= 0 || !(getFragmentList().get(0) instanceof EventNoticePopupFragment
                || getFragmentList().get(0) instanceof ContentsDetailFragment
                || getFragmentList().get(0) instanceof ContractHistoryFragment)) {
            cbFloatingBtnView.setBringToTop();
        }
    }

    /**
     * Looks up the header in the inflated layout and routes its back and info taps to this
     * activity; layouts without view_header keep headerView null.
     */
    protected void setHeaderView() {
        headerView = (HeaderView) findViewById(R.id.view_header);
        if (headerView == null) return;
        // Child order sets drawing order in a FrameLayout, so the header is moved in front of
        // overlapping siblings only there.
        if (headerView.getParent() instanceof FrameLayout) {
            headerView.bringToFront();
        }

        headerView.setBackListener(this);
        headerView.setInfoListener(this);
    }

    /**
     * Read in onCreate and setContentView, so setIsDataBinding must be called before both to
     * switch the header setup.
     */
    private boolean isDataBinding = false;

    /**
     * Same wiring as setHeaderView, for a headerView a subclass has assigned from its binding; it
     * does nothing while headerView is null.
     */
    protected void setHeaderViewByDataBinding() {
        if (headerView == null) return;
        if (headerView.getParent() instanceof FrameLayout) {
            headerView.bringToFront();
        }

        headerView.setBackListener(this);
        headerView.setInfoListener(this);
    }

    public void setIsDataBinding(boolean isDataBinding) {
        this.isDataBinding = isDataBinding;
    }

    private void setFont() {

    }

    /**
     * Loads the typeface from assets on each call; a missing asset file makes createFromAsset
     * throw.
     */
    public void setTextViewRobotoThinFont(TextView textView) {
        Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
        textView.setTypeface(font);
    }

    public void setTextViewRobotoBoldFont(TextView textView) {
        Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        textView.setTypeface(font);
    }

    /**
     * Writes nothing and skips the superclass, so neither fragment nor view state goes into the
     * bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * All notifications of the app are cancelled first, even when the bundle turns out to be
     * empty.
     */
    public void movePushType(Bundle bundle) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        //INFO 푸시 메시지 처리 - 상단 ( Target 타입 별 이동 로직 )
        if (bundle == null || bundle.isEmpty()) return;
        // Only target_type is required; target_id, target_url and target_title may be null and are
        // used only by the destinations that need them.
        String targetType = bundle.getString("target_type"), targetId = bundle.getString("target_id"), targetUrl = bundle.getString("target_url"), targetTitle = bundle.getString("target_title");

        if (targetType == null || targetType.isEmpty()) return;
        boolean isForPushAction = bundle.getBoolean("is_push_action", false);
        // This valueOf is outside the try below, so an unknown target_type throws
        // IllegalArgumentException to the caller.
        final AppState.PageDestination destination = AppState.PageDestination.valueOf(targetType);
        // When the bundle comes from a push action, destinations that do not allow push actions
        // are dropped here.
        if (isForPushAction && !destination.isPushAllowAction()) return;

        // Any exception from the branches below, such as a failed cast or a bad number, is
        // swallowed and the method ends without a screen.
        try {
            if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.inbox_cta) {
                APIInboxRead.Request request = new APIInboxRead.Request(targetId);
                // Marks the inbox item read without waiting for the reply; the detail screen opens
                // at once.
                request.send(null);
                InboxDetailFragment inboxDetailFragment = new InboxDetailFragment(targetId);
                pushUpFragment(inboxDetailFragment);
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.faq || AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.qna) {
                InquireDetailFragment inquireDetailFragment = new InquireDetailFragment();
                inquireDetailFragment.setArguments(bundle);
                pushFragment(inquireDetailFragment);
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.detail_page) {
                APIInboxRead.Request request = new APIInboxRead.Request(targetId);
                request.send(null);
                InboxDetailFragment inboxDetailFragment = new InboxDetailFragment(targetId);
                pushUpFragment(inboxDetailFragment);
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.onboarding_step) {
                // Shown only while onboarding is still before first_trade_approved; later it does
                // nothing.
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    OnboardingStepFragment onboardingStepFragment = new OnboardingStepFragment();
                    pushUpFragment(onboardingStepFragment);
                }
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.order_list) {
                // The guidelines screen takes priority once onboarding has reached
                // aim_fee_complete and the guidelines are not yet accepted; pushUpFragment shows
                // it only if it is not already on the stack.
                if (!AppState.isGuidelinesAgreement && AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
                    GuidelinesAgreementFragment fragment = new GuidelinesAgreementFragment();
                    pushUpFragment(fragment);
                } else if (AppState.isRequireOrderAccept) {
                    OrderListFragment orderListFragment = new OrderListFragment();
                    pushUpFragment(orderListFragment);
                } else {
                    try {
                        // target_created_at must be UTC with exactly three millisecond digits and
                        // a literal Z; a null or differently shaped value throws and the catch
                        // below shows the expired notice.
                        String time = bundle.getString("target_created_at");
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        // The UTC time is shifted to Seoul time, nine hours ahead; for example
                        // 13:00 UTC becomes 22:00 in Seoul.
                        LocalDateTime orderDateTime = LocalDateTime.parse(time, formatter).atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.of("Asia/Seoul")).toLocalDateTime();
                        LocalDate today = LocalDate.now(ZoneId.of("Asia/Seoul"));
                        LocalTime currentTime = LocalTime.now(ZoneId.of("Asia/Seoul"));
                        LocalDateTime now = today.atTime(currentTime);
                        LocalDateTime approvalCutoff = today.atTime(21, 30);
                        // An order made earlier on today's Seoul date, seen before 21:30 Seoul
                        // time, counts as already approved; an older date, or 21:30 and later,
                        // counts as expired.
                        if (orderDateTime.toLocalDate().equals(today) && now.isBefore(approvalCutoff)) {
                            ErrorInformationFragment errorInformationFragment = new ErrorInformationFragment(new ErrorContentData(getString(R.string.advisory_approved), getString(R.string.already_advisory_approved), Asset.data().getTextInfo(this).text_info.approved_orders));
                            pushUpFragment(errorInformationFragment);
                        } else {
                            ErrorInformationFragment errorInformationFragment = new ErrorInformationFragment(new ErrorContentData(getString(R.string.expired_advisory), getString(R.string.expired_advisory_content), Asset.data().getTextInfo(this).text_info.expired_orders));
                            pushUpFragment(errorInformationFragment);
                            Toast toast = AIMToast.makeText(this, getString(R.string.toast_not_order_list), Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } catch (Exception e) {
                        ErrorInformationFragment errorInformationFragment = new ErrorInformationFragment(new ErrorContentData(getString(R.string.expired_advisory), getString(R.string.expired_advisory_content), Asset.data().getTextInfo(this).text_info.expired_orders));
                        pushUpFragment(errorInformationFragment);
                        Toast toast = AIMToast.makeText(this, getString(R.string.toast_not_order_list), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.help_dividend) {
                new CommonDialog(this).infoWrapDialog()
                        .setInfoMessage(getString(R.string.info_refund_profit_title),
                                getString(R.string.info_refund_profit_content))
                        .show(true, "devidend");
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.brokerage_acct_open) {
                // At or past brokerage_acct_open a toast says the account is already open;
                // otherwise only PortfolioMainActivity runs its status action.
                if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.brokerage_acct_open.getIndex()) {
                    Toast toast = AIMToast.makeText(this, "이미 계좌개설이 완료되었습니다.", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    if (this instanceof PortfolioMainActivity) {
                        ((PortfolioMainActivity) this).runStatusAction();
                    } else {
                        return;
                    }
                }
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.contract_initial) {
                // Before brokerage_acct_open a toast asks to open the account first; before
                // management_amount_complete PortfolioMainActivity runs its status action; at or
                // past it the cast calls checkAddDeposit, and in any other activity the cast
                // throws and the catch ends the method.
                if (AppState.OnboardingStatus.brokerage_acct_open.getIndex() <= AppState.onboardingStatus.getIndex()) {
                    if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
                        if (this instanceof PortfolioMainActivity) {
                            ((PortfolioMainActivity) this).runStatusAction();
                        } else {
                            return;
                        }
                    } else {
                        ((PortfolioMainActivity) this).checkAddDeposit();
                    }
                } else {
                    Toast toast = AIMToast.makeText(this, "계좌개설을 먼저 완료해주세요.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.aim_quiz) {
                // The quiz opens as a content page whose title and URL come from the text info in
                // Asset, and an analytics event is logged.
                ContentsArticle article = new ContentsArticle();
                article.title = Asset.data().getTextInfo(this).text_info.aim_quiz_title;
                article.url = Asset.data().getTextInfo(this).text_info.aim_quiz_url;
                ContentsDetailFragment fragment = new ContentsDetailFragment(article);
                pushUpFragment(fragment);
                AnalyticsTracker.logEvent("aim_quiz", null, this);
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.result_of_winning_check) {
                // The dialog appears only after a successful reply; a failure shows nothing.
                APIEventCheckEvent.Request request = new APIEventCheckEvent.Request(targetId);
                request.send(new ApiClient.ResultCallback<APIEventCheckEvent.Response>() {
                    @Override
                    public void onFailure(int statusCode, APIEventCheckEvent.Response response) {

                    }

                    @Override
                    public void onSuccess(int statusCode, APIEventCheckEvent.Response response) {
                        // valueOf matched exactly, so targetType here is "result_of_winning_check"
                        // and its last character makes the dialog tag "result_of_winning_check_k".
                        CommonDialog commonDialog = new CommonDialog(AIMBaseActivity.this);
                        commonDialog.titleOneButtonDialog(null)
                                .setMessage(response.getData().getEvent_title(), response.getData().getEvent_content())
                                .show(false, "result_of_winning_check_" + targetType.substring(targetType.length() - 1));
                    }
                });
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.webview) {
                ContentsArticle article = new ContentsArticle();
                article.title = targetTitle;
                article.url = targetUrl;
                // URLs containing youtube.com go to an external ACTION_VIEW intent; every other
                // URL, including null, opens in ContentsDetailFragment.
                if (targetUrl != null && targetUrl.contains("youtube.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(article.url));
                    startActivity(intent);
                } else {
                    ContentsDetailFragment fragment = new ContentsDetailFragment(article);
                    pushUpFragment(fragment);
                }
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.email_app) {
                // email_app is accepted as a destination but opens nothing.
                return;
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.add_page) {
                // Before management_amount_complete the first contract flow starts: device logins
                // go through authorization, others open the saving or investing contract screen
                // for the current portfolio type; afterwards the add-amount selection opens.
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
                    String loginType = AppState.getLoginType(this);
                    if (loginType.equals(AppState.LoginType.device.toString())) {
                        AIMBizLogic.processAuthorization(this, AppState.AuthAction.device, AppState.getAIMID());
                    } else {
                        Fragment selectFragment;
                        if (AppState.portfolioType == AppState.PortfolioType.saving) {
                            selectFragment = new ContractSavingFragment();
                        } else {
                            selectFragment = new ContractInvestingFragment();
                        }
                        pushFragment(selectFragment);
                    }
                } else {
                    InvestmentAddAmountSelectFragment frag = new InvestmentAddAmountSelectFragment();
                    pushFragment(frag);
                }
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.add_reminder) {
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
                    String loginType = AppState.getLoginType(this);
                    if (loginType.equals(AppState.LoginType.device.toString())) {
                        AIMBizLogic.processAuthorization(this, AppState.AuthAction.device, AppState.getAIMID());
                    } else {
                        Fragment selectFragment;
                        if (AppState.portfolioType == AppState.PortfolioType.saving) {
                            selectFragment = new ContractSavingFragment();
                        } else {
                            selectFragment = new ContractInvestingFragment();
                        }
                        pushFragment(selectFragment);
                    }
                } else {
                    // After onboarding is complete the reminder amount is fetched first, and the
                    // add screen for the portfolio type opens with it only on success.
                    APIContractReminderCheck.Request request = new APIContractReminderCheck.Request();
                    request.send(new ApiClient.ResultCallback<APIContractReminderCheck.Response>() {
                        @Override
                        public void onFailure(int statusCode, APIContractReminderCheck.Response response) {

                        }

                        @Override
                        public void onSuccess(int statusCode, APIContractReminderCheck.Response response) {
                            double reminderAmount = response.getData().getReminder_amount();
                            Fragment selectFragment;
                            if (AppState.PortfolioType.saving == AppState.portfolioType) {
                                selectFragment = new ContractSavingAddFragment().setMoney(reminderAmount, false);
                            } else {
                                selectFragment = new ContractInvestingAddFragment().setMoney(reminderAmount, false);
                            }
                            pushFragment(selectFragment);
                        }
                    });
                }
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.one_to_one) {
                // target_id must be a decimal integer; otherwise parseInt throws and the catch
                // ends the method with no screen.
                MySupportFragment fragment = new MySupportFragment(Integer.parseInt(targetId));
                pushFragment(fragment);
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.selling_asset) {
                SupportSurveyFragment surveyFragment = new SupportSurveyFragment(AppState.SupportSurveyType.selling_asset, Asset.data().getSurveySellAssetList(this));
                pushUpFragment(surveyFragment);
            } else if (AppState.PageDestination.valueOf(targetType) == AppState.PageDestination.inflow_incomplete) {
                // The transfer error screen opens only while AppState.isWithdrawError is set, and
                // at most once because of the check in pushUpFragment.
                if (AppState.isWithdrawError) {
                    TransferErrorFragment fragment = new TransferErrorFragment();
                    pushUpFragment(fragment);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void moveNoePushType(Uri data) {
    }

    /**
     * Pops from the top until only the bottom entry remains, without onReturn or animation; for
     * [A, B, C] it removes C then B, leaving [A].
     */
    public void moveHomeFragment() {
        int backCount = this.fragmentList.size();
        for (int i = 0; i < backCount; i++) {
            if (this.fragmentList.size() > 1) {
                this.popBackStack(false, this.fragmentList.get(this.fragmentList.size() - 1), false);
                this.fragmentList.remove(this.fragmentList.size() - 1);
            }
        }
    }

    /**
     * Same delayed trimming as removeBackAllFragment, then runs the given task after the trimming
     * on the main thread.
     */
    public void removeBackAllFragment(final Task action) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                while (fragmentList.size() > 1) {
                    AIMBaseFragment curFragment = fragmentList.get(0);
                    popBackStack(false, curFragment, false);
                    fragmentList.remove(0);
                }
                action.run();
            }
        }, 600);
    }

    /**
     * Empties the stack from the top; only the first removal slides out, the rest are removed
     * without animation.
     */
    public void removeAllFragment() {
        int lastIndex = this.fragmentList.size() - 1;
        while (this.fragmentList.size() > 0) {
            // lastIndex is taken once before the loop, so after the first removal the sizes no
            // longer match; for [A, B, C] C slides out while B and A disappear.
            if (lastIndex == this.fragmentList.size() - 1) {
                AIMBaseFragment curFragment = this.fragmentList.get(this.fragmentList.size() - 1);
                this.popBackStack(false, curFragment, true);
            } else {
                AIMBaseFragment curFragment = this.fragmentList.get(this.fragmentList.size() - 1);
                this.popBackStack(false, curFragment, false);
            }
            this.fragmentList.remove(this.fragmentList.size() - 1);
        }
    }

    // request Multiple Permission
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Created on demand by requestPermission and replaced by the multi-permission form; keys are
     * request codes, or MULTIPLE_PERMISSIONS for a group request.
     */
    private HashMap<Integer, PermissionRequestInfo> permissionRequestMap;

    /**
     * Asks in one system request for all permissions not yet held, always under request code 10;
     * the caller's requestCode is only stored in the info. Returns true when all are held or the
     * device is below API 23.
     */
    public boolean requestPermission(boolean isRequest, String[] permission, int requestCode, Object sender) {
        List<String> list = new ArrayList<>();
        // A new map replaces the old one on every call, before the API check, so single requests
        // still waiting for an answer lose their entries.
        this.permissionRequestMap = new HashMap<>();
        if (23 > Build.VERSION.SDK_INT) {
            return true;
        }

        for (String per : permission) {
            // Permissions already granted are skipped and are neither requested nor recorded.
            if (ContextCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            list.add(per);
            PermissionRequestInfo info = new PermissionRequestInfo();
            info.permission = per;
            info.requestCode = requestCode;
            info.sender = sender;
            // Every missing permission writes the same key, so the map keeps only the info for the
            // last one; results are reported with that single info.
            this.permissionRequestMap.put(MULTIPLE_PERMISSIONS, info);
        }

        if (!list.isEmpty()) {
            // With isRequest false nothing is asked, but false still tells the caller that
            // something is missing.
            if (isRequest)
                ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
