/*
 * Checks two refusals on the way to a first contract, for a member signed in at the
 * "brokerage_acct_open" step. After the first press, every id is looked up in top()'s view. Each
 * click settles before the asserts read the latest toast through lastToast. No contract is seeded,
 * so any contract under the member's aimId would have to come from the flow itself.
 */
package co.garrivio.android.scene.fragment.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;

/** The checks the first contract rests on: the agreement tick and the least amount. */
@RunWith(RobolectricTestRunner.class)
public class ContractRulesTest {
    private AppDriver driver;

    @Before
    public void startStub() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopStub() {
        driver.stub.stop();
    }

    private AIMBaseFragment top() {
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    /** The text of the app's last toast (AIMToast shows its text in its own view). */
    private static String lastToast() {
        // Reads R.id.text inside the toast's own view instead of the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private void click(int id) {
        top().getView().findViewById(id).performClick();
        driver.settle();
    }

    @Test
    public void withoutTheAgreementTickNothingIsSigned() throws Exception {
        StubState.User user = driver.signIn("brokerage_acct_open");
        // This first button_next is found in the activity's view tree, not top()'s.
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        // Picks the second cell and presses next with no agreement tick, so no contract may be
        // stored under user.aimId.
        click(R.id.layout_second_cell);
        click(R.id.button_next);

        assertEquals(driver.activity.getString(R.string.toast_contract_check), lastToast());
        assertTrue(!driver.stub.state.contracts.containsKey(user.aimId));
    }

    @Test
    public void anAmountBelowTheLeastIsRefusedWithItsMinimum() throws Exception {
        driver.signIn("brokerage_acct_open");
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        click(R.id.button_custom_add_deposit);
        ((EditText) top().getView().findViewById(R.id.edit_money)).setText("50");
        click(R.id.button_next);

        assertTrue(top() instanceof InputInvestMoneyFragment);
        assertTrue(lastToast().contains("3,000,000"));
    }
}
