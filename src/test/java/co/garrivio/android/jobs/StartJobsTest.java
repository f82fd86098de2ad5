/*
 * Drives the app from a cold start through AppDriver and its stub backend, and checks which screen
 * each starting condition leads to. Each test gets a fresh driver, changes the stub's state or the
 * app's stored preferences, then opens the app with AppDriver.intentFor(null) and asserts on
 * driver.activity. State is set before open because the assertions follow open directly, with no
 * later step to pick up a change. Every test but the first marks the permission info as seen, so
 * no dialog stands before the screen under test.
 */
package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.support.AppState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.activity.InitMessageActivity;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.activity.PinLogInActivity;
import co.garrivio.android.scene.activity.StartAimingActivity;
import co.garrivio.android.scene.fragment.ServerErrorForNonMemberFragment;

/** Jobs 1-2: the start, from IntroActivity through the welcome page to the start menu. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * A new driver for each test, so stub state set in one test is not seen by the next.
     */
    private AppDriver driver;

    @Before
    public void startStub() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopStub() {
        // Stops the stub this test's driver started; it also runs after the unreachable-server
        // test, which has already stopped it.
        driver.stub.stop();
    }

    private void permissionInfoSeen() {
        // Sets the flag that the first-run test finds set after the dialog's OK, so the intro
        // skips that dialog.
        AppState.putPreferenceBoolean(RuntimeEnvironment.getApplication(), AppState.PreferenceKey.show_permission_info, true);
    }

    @Test
    public void firstRunLeadsThroughWelcomeToTheStartMenu() throws Exception {
        driver.open(AppDriver.intentFor(null));
        assertTrue(driver.activity instanceof IntroActivity);
        // On a first start a dialog stands over the intro, and its OK lets the start go on.
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();

        // settle lets pending work run and hands back the activity then shown, which the
        // instanceof checks.
        assertTrue(driver.settle() instanceof StartAimingActivity);
        driver.activity.findViewById(R.id.button_next).performClick();

        assertTrue(driver.settle() instanceof InitMessageActivity);
        // The start menu must show all three of its entry buttons.
        for (int id : new int[]{R.id.button_login, R.id.button_beta_login, R.id.button_join}) {
            assertEquals(View.VISIBLE, driver.activity.findViewById(id).getVisibility());
        }
        // The dialog's OK is remembered, so the next start skips it.
        assertTrue(AppState.getBoolean(driver.activity, AppState.PreferenceKey.show_permission_info));
    }

    @Test
    public void aVersionBelowTheMinimumGetsTheUpdateDialog() throws Exception {
        permissionInfoSeen();
        // With the stub asking for at least 9.0, the intro stays put and shows the forced-update
        // text.
        driver.stub.state.minVersion = "9.0";
        driver.open(AppDriver.intentFor(null));

        assertTrue(driver.activity instanceof IntroActivity);
        assertNotNull(driver.viewWithText(driver.activity.getString(R.string.app_update_desc_force)));
    }

    @Test
    public void aServerDownAnswerShowsItsMessageAndGoesNoFurther() throws Exception {
        permissionInfoSeen();
        // With the stub reporting the service down, the intro shows the stub's own message instead
        // of moving on.
        driver.stub.state.serverAvailable = false;
        driver.open(AppDriver.intentFor(null));

        assertTrue(driver.activity instanceof IntroActivity);
        assertNotNull(driver.viewWithText(driver.stub.state.serverMessage));
    }

    @Test
    public void anUnreachableServerOnWiFiShowsTheServerErrorPage() throws Exception {
        permissionInfoSeen();
        // Wi-Fi is reported as connected, so after the stub is stopped the failure is one of an
        // unreachable server and not of no network.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        driver.stub.stop();
        driver.open(AppDriver.intentFor(null));

        // The error page is a fragment on the base activity, so the check reads its top fragment.
        assertTrue(((AIMBaseActivity) driver.activity).getTopFragment() instanceof ServerErrorForNonMemberFragment);
    }

    @Test
    public void aStoredAccountGoesToPinLogin() throws Exception {
        permissionInfoSeen();
        // A stored account ID with the aim login type sends the start to PIN login instead of the
        // start menu.
        AppState.setAIMID(RuntimeEnvironment.getApplication(), "A1001", AppState.LoginType.aim);
        driver.open(AppDriver.intentFor(null));

        assertTrue(driver.activity instanceof PinLogInActivity);
    }
}
