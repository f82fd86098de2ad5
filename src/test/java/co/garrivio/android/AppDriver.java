package co.garrivio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.support.AppState;
import app.support.StringUtils;
import backend.OnboardingEndpoints;
import backend.StubServer;
import backend.StubState;
import host.AndroidKeyStoreProvider;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.base.OneClickListener;

/**
 * Runs the app as its host would: starts the stub backend, points the app at it, opens an
 * activity, lets the main looper and the network run, and follows each activity the app starts.
 * Used by the run command and by the tests.
 */
public class AppDriver {
    public final StubServer stub;
    public Activity activity;

    public AppDriver() throws IOException {
        stub = StubServer.start();
        AppState.setServerUrl(RuntimeEnvironment.getApplication(), stub.url());
        AndroidKeyStoreProvider.install();
        // A new process starts with no click behind it; an earlier test's click time, on a clock
        // that starts again at each test, would block clicks (OneClickListener's 500 ms window).
        try {
            java.lang.reflect.Field lastClick = OneClickListener.class.getDeclaredField("lastClickEndTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An intent for IntroActivity, a deep link (aim://...) or an activity class name. */
    public static Intent intentFor(String open) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (open == null || open.isEmpty()) {
            return new Intent(app, IntroActivity.class);
        }
        if (open.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(open), app, IntroActivity.class);
        }
        String name = open.contains(".") ? open : "co.garrivio.android.scene.activity." + open;
        return new Intent(app, Class.forName(name));
    }

    public Activity open(Intent intent) throws ClassNotFoundException {
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        return settle();
    }

    /**
     * Signs in as a member at the given onboarding status (an AppState.OnboardingStatus name): registers
     * them in the stub with the PIN 123456, stores what a signed-up device holds, opens the app and enters
     * the PIN on PinLogInActivity's keypad. Returns the member with the app on the screen it lands on.
     */
    public StubState.User signIn(String onboardingStatus) throws ClassNotFoundException {
        StubState.User user = member(onboardingStatus);
        open(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        enterPin("123456");
        return user;
    }

    /**
     * A member at the given onboarding status, registered in the stub with the PIN 123456 and stored in
     * the app as on a signed-up device (AIM ID, no first-run dialog), not yet signed in. Unless already
     * recorded, the member has what the stub's own flow leaves at that status: from portfolio_complete
     * the survey answers and goal that portfolio/result/ keeps and the investment portfolio they give,
     * from contract_complete a first contract of 3,000,000 won (contract/approve/), its fee paid from
     * aim_fee_complete (bank/withdraw/), its money paid in and checked from management_amount_complete
     * (contract/virtual_account/check_withdraw/), and from first_trade_approved the guidelines agreed and
     * the holdings of the approved first orders (order/approve/user/); the contract's step follows each.
     */
    public StubState.User member(String onboardingStatus) {
        Application app = RuntimeEnvironment.getApplication();
        StubState.User user = new StubState.User();
        user.aimId = "aim" + (1000 + stub.state.users.size());
        user.name = "홍길동";
        user.phone = "01012345678";
        user.birthday = "1990-01-01";
        user.pinHash = StringUtils.sha256("123456");
        user.udid = AppState.getUDID(app);
        user.onboardingStatus = onboardingStatus;
        stub.state.users.put(user.aimId, user);
        AppState.OnboardingStatus status = AppState.OnboardingStatus.valueOf(onboardingStatus);
        if (!stub.state.surveys.containsKey(user.aimId) && status.compareTo(AppState.OnboardingStatus.portfolio_complete) >= 0) {
            stub.state.surveys.put(user.aimId, java.util.Map.of("title", "내 집 마련", "aspiration", "2", "prior_investment", "1",
                    "occupation", "2", "annual_income", "5000", "total_asset_amount", "1", "target_period", "2",
                    "investment_priority", "2", "investment_amount", "300"));
            stub.state.portfolioTypes.put(user.aimId, "investment");
        }
        if (!stub.state.contracts.containsKey(user.aimId) && status.compareTo(AppState.OnboardingStatus.contract_complete) >= 0) {
            StubState.Contract contract = OnboardingEndpoints.newContract(stub.state, user, "initial", "", "3000000");
            OnboardingEndpoints.sign(stub.state, user, contract, "");
            if (status.compareTo(AppState.OnboardingStatus.aim_fee_complete) >= 0) {
                OnboardingEndpoints.payFee(stub.state, user, "initial");
            }
            if (status.compareTo(AppState.OnboardingStatus.management_amount_complete) >= 0) {
                contract.depositedAmount = contract.investmentAmount;
                contract.contractStep = AppState.OnboardingStatus.management_amount_complete.name();
            }
            if (status.compareTo(AppState.OnboardingStatus.first_trade_approved) >= 0) {
                // The app shows the first orders once the guidelines are agreed (user/guideline/approve/);
                // they wait for the member's approval, and approving them fills them.
                stub.state.guidelinesAgreed.add(user.aimId);
                user.onboardingStatus = AppState.OnboardingStatus.is_require_order_accept.name();
                OnboardingEndpoints.fillOrders(stub.state, user);
                user.onboardingStatus = onboardingStatus;
            }
        }
        AppState.setAIMID(app, user.aimId, AppState.LoginType.aim);
        AppState.putPreferenceBoolean(app, AppState.PreferenceKey.show_permission_info, true);
        return user;
    }

    /**
     * Types the digits on the topmost shuffled keypad of the screen (each key's tag is its digit), then
     * settles.
     */
    public Activity enterPin(String digits) {
        for (char digit : digits.toCharArray()) {
            View key = lastKey(activity.getWindow().getDecorView(), String.valueOf(digit));
            if (key == null) {
                throw new IllegalStateException("no PIN key " + digit + " on " + activity.getClass().getSimpleName());
            }
            key.performClick();
        }
        return settle();
    }

    private static View lastKey(View view, String digit) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = view instanceof ImageButton && digit.equals(view.getTag()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View key = lastKey(((ViewGroup) view).getChildAt(i), digit);
                found = key != null ? key : found;
            }
        }
        return found;
    }

    /**
     * Runs the looper (in steps of 200 ms of app time) until the screen has settled: no activity
     * started and no request answered by the stub for a second and a half of real time.
     */
    public Activity settle() {
        int answered = stub.answered.get();
        for (int quiet = 0, step = 0; quiet < 30 && step < 600; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                quiet = 0;
                continue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = answered == stub.answered.get() ? quiet + 1 : 0;
            answered = stub.answered.get();
        }
        return activity;
    }

    /** The dialog on top of the screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first shown view of the screen (or its dialog) whose text is the given one. */
    public View viewWithText(String text) {
        Dialog dialog = dialog();
        View found = dialog != null ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each view of the screen and its dialog: class, id, text, visibility, one a line. */
    public String viewTree() {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        dump(activity.getWindow().getDecorView(), 0, out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog\n");
            dump(dialog.getWindow().getDecorView(), 0, out);
        }
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The screen with its dialog drawn on top, as a PNG. */
    public void screenshot(String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
