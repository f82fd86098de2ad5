/*
 * Seeds two dividends for a member and opens the trade history. It checks the dividend total for
 * all time, for one month back, and for all time again. The contract and cash flows are stored in
 * the stub before signIn, under an id computed the same way FreeTradeRulesTest keys its member.
 * click and text look ids up in the top fragment's view, and click settles so the totals read next
 * are the refreshed ones.
 */
package co.garrivio.android.scene.fragment.history.trade;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;

/** The trade history's period buttons: a button's month count sets the start of what is summed, "all" clears it. */
@RunWith(RobolectricTestRunner.class)
public class TradeHistoryPeriodRulesTest {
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
    public void aPeriodSumsOnlyTheDividendsSinceItsStart() throws Exception {
        // With two users already stored, this gives "aim1002".
        String aimId = "aim" + (1000 + driver.stub.state.users.size());
        StubState.Contract contract = new StubState.Contract();
        contract.investmentAmount = 1300000;
        contract.depositedAmount = 1300000;
        // A 365-day term that started 90 days ago, with deposited equal to invested.
        contract.startDate = LocalDate.now().minusDays(90).toString();
        contract.endDate = LocalDate.now().plusDays(275).toString();
        driver.stub.state.contracts.computeIfAbsent(aimId, id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add(aimId);
        List<StubState.CashFlow> flows = driver.stub.state.cashFlows.computeIfAbsent(aimId, id -> new ArrayList<>());
        // 5 USD paid 60 days ago and 2 USD paid 10 days ago. With no period chosen the total is 5
        // + 2 = 7, shown as "$7.00".
        flows.add(dividend(5, 60));
        flows.add(dividend(2, 10));
        driver.signIn("first_trade_complete");
        driver.activity.findViewById(R.id.button_trade_history).performClick();
        driver.settle();
        assertEquals("$7.00", text(R.id.text_devidend));

        click(R.id.button_select_period);
        // One month back starts about 30 days ago. The 60-day-old dividend drops out and only the
        // 2 remains: "$2.00".
        click(R.id.button_one_month);
        assertEquals("$2.00", text(R.id.text_devidend));
        // text_date must begin with that start: LocalDate's yyyy-MM-dd with dashes turned into
        // slashes, compared with its first 10 characters.
        assertEquals(LocalDate.now().minusMonths(1).toString().replace("-", "/"), text(R.id.text_date).substring(0, 10));

        click(R.id.button_select_period);
        // "all" clears the start, so the total returns to "$7.00".
        click(R.id.button_all);
        assertEquals("$7.00", text(R.id.text_devidend));
    }

    private static StubState.CashFlow dividend(double usd, int daysAgo) {
        StubState.CashFlow flow = new StubState.CashFlow();
        // Each flow carries the cash type string the dividend total in text_devidend is expected
        // to count.
        flow.cashType = "devidend";
        flow.amountUsd = usd;
        flow.date = LocalDate.now().minusDays(daysAgo).toString();
        return flow;
    }

    private void click(int id) {
        ((AIMBaseActivity) driver.activity).getTopFragment().getView().findViewById(id).performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) ((AIMBaseActivity) driver.activity).getTopFragment().getView().findViewById(id)).getText().toString();
    }
}
