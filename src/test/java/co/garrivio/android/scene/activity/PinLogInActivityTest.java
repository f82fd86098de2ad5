/*
 * Checks PIN login's failure handling against the stub: a seeded member starts at the intro, which
 * leads to PIN login, and wrong PINs are entered until the keypad locks. Both the screen messages
 * and the stub's own failure count are checked.
 */
package co.garrivio.android.scene.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;

/** PIN login's wrong-PIN count and its lock after three failures, as the stub counts them. */
@RunWith(RobolectricTestRunner.class)
public class PinLogInActivityTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    @Test
    public void wrongPinsAreCountedAndTheThirdLocksTheKeypad() throws Exception {
        // member seeds a stub user at the given onboarding stage and returns it, so the stub's
        // count can be read at the end.
        StubState.User user = driver.member("portfolio_complete");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        driver.enterPin("000000");
        // After the first failure the count message holds the count as the string "1".
        assertEquals(driver.activity.getString(R.string.wrong_pin_count_message, "1"), text(R.id.text_sub_wrong_result));
        // Two more wrong PINs make three, which swaps the count message for the lock message.
        driver.enterPin("000000");
        driver.enterPin("000000");
        assertEquals(driver.activity.getString(R.string.wrong_three_out_message), text(R.id.text_wrong_result));
        // A PIN entered after the lock leaves the screen on PIN login, and the stub's count stays
        // at 3, so no further attempt reached it.
        driver.enterPin("123456");
        assertEquals(PinLogInActivity.class, driver.activity.getClass());
        assertEquals(3, user.loginFailCount);
    }

    private String text(int id) {
        return ((TextView) driver.activity.findViewById(id)).getText().toString();
    }
}
