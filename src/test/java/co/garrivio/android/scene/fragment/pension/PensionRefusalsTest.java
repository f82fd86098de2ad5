/*
 * Starts the pension flow by calling checkPensionPossible on the main activity directly, then
 * enters an account number the stub refuses. The test requires three things: the server's message
 * as a toast, CheckKisPensAccountFragment still on top, and an empty kisCodes in the stub, so
 * nothing past the refusal ran. view looks ids up in the top fragment's view, and click settles
 * after each press.
 */
package co.garrivio.android.scene.fragment.pension;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.pension.checkaccount.CheckKisPensAccountFragment;

/** The pension start's refusals: an account the member doesn't own stops before the broker's page. */
@RunWith(RobolectricTestRunner.class)
public class PensionRefusalsTest {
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
    public void accountNotOwnedShowsTheServerMessage() throws Exception {
        driver.signIn("brokerage_acct_open");
        ((PortfolioMainActivity) driver.activity).checkPensionPossible();
        driver.settle();
        click(R.id.button_next);
        ((EditText) view(R.id.edit_first_account_number)).setText("12345678");
        click(R.id.button_ok);
        // This toast is read as plain text through ShadowToast, not through a custom view.
        assertEquals("본인 명의의 계좌가 아닙니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(CheckKisPensAccountFragment.class, ((AIMBaseActivity) driver.activity).getTopFragment().getClass());
        assertEquals(0, driver.stub.state.kisCodes.size());
    }

    private View view(int id) {
        return ((AIMBaseActivity) driver.activity).getTopFragment().getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        driver.settle();
    }
}
