package co.garrivio.android.scene.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppState;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.scene.activity.PinLogInActivity;
import co.garrivio.android.scene.fragment.PhoneIdentifierFragment;

/** The answer to a refused request (ApiClient.defaultFailure, set by AIMApp). */
@RunWith(RobolectricTestRunner.class)
public class AIMBizLogicTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** 403: the member now signs in on another device; the app forgets them and asks for the identity check again. */
    @Test
    public void requestFromAnotherDeviceClearsTheMemberAndAsksForIdentity() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        user.udid = "another-phone";
        click(R.id.button_info);
        assertEquals(driver.activity.getString(R.string.network_status_code_403),
                ((TextView) AppDriver.dialog().findViewById(R.id.text_dialog_content)).getText().toString());
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();
        assertEquals("", AppState.getAIMID());
        assertEquals(PhoneIdentifierFragment.class, ((AIMBaseActivity) driver.activity).getTopFragment().getClass());
    }

    /** Back after more than 4 hours during onboarding (the limit once trading is 5 minutes): the session ends, re-login goes to the PIN. */
    @Test
    public void sessionExpiresAfterFourHoursAwayDuringOnboarding() throws Exception {
        driver.signIn("portfolio_complete");
        awayFor(10 * 60 * 1000L);
        assertEquals(true, APIBase.isValidToken());
        awayFor(5 * 60 * 60 * 1000L);
        assertEquals(false, APIBase.isValidToken());
        View block = ((AIMBaseActivity) driver.activity).getTopFragment().getView();
        assertEquals(driver.activity.getString(R.string.block_message_session_expired),
                ((TextView) block.findViewById(R.id.text_block_title)).getText().toString());
        block.findViewById(R.id.button_next).performClick();
        driver.settle();
        assertEquals(PinLogInActivity.class, driver.activity.getClass());
    }

    /** The app comes back to the foreground after the given time in the background. */
    private void awayFor(long millis) throws Exception {
        java.lang.reflect.Field lastFocused = AIMBizLogic.class.getDeclaredField("lastFocusedDate");
        lastFocused.setAccessible(true);
        lastFocused.set(null, new java.util.Date(System.currentTimeMillis() - millis));
        AIMBizLogic.onApplicationFocused.run(true);
        driver.settle();
    }

    private void click(int id) {
        driver.activity.findViewById(id).performClick();
        driver.settle();
    }
}
