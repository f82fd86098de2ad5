/*
 * Seeds a member with a funded contract and a registered monthly debit. It opens the debit landing
 * through a deep link and enters the PIN. It then follows the settings suggestion and sends a new
 * amount as a change. The regular-payment map is stored in the stub and kept in a local variable,
 * so the final asserts read whatever the stub leaves in that same map object.
 */
package co.garrivio.android.scene.fragment.ioa;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;

/** A registered monthly auto-debit: the landing offers its settings, where a new amount is sent as a change. */
@RunWith(RobolectricTestRunner.class)
public class IOAChangeTest {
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
    public void changeTheAmountOfARegisteredDebit() throws Exception {
        String aimId = "aim" + (1000 + driver.stub.state.users.size());
        StubState.Contract contract = new StubState.Contract();
        contract.investmentAmount = 1300000;
        contract.depositedAmount = 1300000;
        contract.feePaid = true;
        contract.contractStep = "management_amount_complete";
        contract.startDate = LocalDate.now().minusDays(30).toString();
        // The end is exactly one year after a start 30 days back, which keeps it more than 14 days
        // away, so onboardingFlags reports no renewal due.
        contract.endDate = LocalDate.now().minusDays(30).plusYears(1).toString();
        driver.stub.state.contracts.computeIfAbsent(aimId, id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add(aimId);
        // The registered debit starts at 300000 on day 25 with status "register". LinkedHashMap
        // keeps the keys in insertion order.
        Map<String, Object> regular = new LinkedHashMap<>();
        regular.put("regularInvestmentAmount", 300000);
        regular.put("regularInvestmentDay", 25);
        regular.put("bankName", "신한은행");
        regular.put("maskedAccountNumber", "110******789");
        regular.put("status", "register");
        driver.stub.state.regularPayments.put(aimId, regular);
        driver.signIn("first_trade_complete");
        // The deep link's target_type names the auto-debit landing.
        driver.open(AppDriver.intentFor("aim://deeplink?target_type=firmbanking_ioa_landing"));
        driver.enterPin("123456");

        AIMBaseActivity activity = (AIMBaseActivity) driver.activity;
        activity.getTopFragment().getView().findViewById(R.id.button_next).performClick();
        driver.settle();
        // Answering yes to the settings suggestion must open IOASettingFragment.
        driver.viewWithText(activity.getString(R.string.popup_ioa_suggest_setting_button_yes)).performClick();
        driver.settle();
        assertEquals(IOASettingFragment.class, activity.getTopFragment().getClass());
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.fragment_ioa_setting_period_and_amount_cell_period_layout_amount_edit)).setText("50");
        activity.getTopFragment().getView().findViewById(R.id.fragment_ioa_setting_next_btn).performClick();
        driver.settle();
        // Confirming the change popup sends the new amount.
        driver.viewWithText(activity.getString(R.string.popup_ioa_change_button_yes)).performClick();
        driver.settle();
        // The amount is replaced while status stays "register".
        assertEquals(500000, regular.get("regularInvestmentAmount"));
        assertEquals("register", regular.get("status"));
    }
}
