package co.garrivio.android.scene.fragment.freetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.FreeTradeEndpoints;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;

/** What free trading rests on: the beta gate, buying power checked before the PIN, and a cancel the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class FreeTradeRulesTest {
    private AppDriver driver;
    private final FreeTradeEndpoints.Account account = new FreeTradeEndpoints.Account();

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** A member outside the beta gets the code's toast and stays out of free trading. */
    @Test
    public void memberOutsideTheBetaIsTurnedAway() throws Exception {
        enter(false);
        int shown = ShadowToast.shownToastCount();
        click(R.id.button_free_trade);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(((AIMBaseActivity) driver.activity).getTopFragment() instanceof FreeTradeEntryFragment);
    }

    /** A buy above the buying power is stopped with the code's message, and no PIN is asked. */
    @Test
    public void buyAboveBuyingPowerIsStopped() throws Exception {
        enter(true);
        click(R.id.button_free_trade);
        account.cash = 100.0;
        clickText("SPY");
        click(R.id.btn_free_trade_detail_buy);
        clickText("1");
        click(R.id.btn_free_trade_buy_sell_action);
        assertEquals("주문 가능 금액을 확인해주세요.", toast());
        assertEquals(FreeTradeBuySellFragment.class, ((AIMBaseActivity) driver.activity).getTopFragment().getClass());
    }

    /** An order that filled before its cancel arrived can't be cancelled: the code's message, and the fill stands. */
    @Test
    public void cancelOfFilledOrderFails() throws Exception {
        enter(true);
        click(R.id.button_free_trade);
        driver.stub.state.freeTradeMarketOpen = false;
        FreeTradeEndpoints.Order order = new FreeTradeEndpoints.Order();
        order.id = 7;
        order.orderType = "buy";
        order.symbol = "SPY";
        order.quantity = 2;
        order.price = 452.10;
        order.date = "2024.01.02 10:00";
        account.orders.add(order);
        ((ViewPager2) driver.activity.findViewById(R.id.viewpager_free_trade_entry)).setCurrentItem(2, false);
        driver.settle();
        ((RecyclerView) driver.activity.findViewById(R.id.recycler_free_trade_order)).getChildAt(0).performClick();
        driver.stub.state.freeTradeMarketOpen = true;
        click(R.id.btn_free_trade_order_cancel_execute);
        assertEquals(driver.activity.getString(R.string.failed_cancel_order), toast());
        assertEquals(2, account.holdings.get("SPY").quantity);
    }

    /**
     * Signs in a member with a paid advisory contract (kept under the id signIn gives), in the
     * free-trading beta or not, with the app on the main screen.
     */
    private void enter(boolean beta) throws Exception {
        String aimId = "aim" + (1000 + driver.stub.state.users.size());
        StubState.Contract contract = new StubState.Contract();
        contract.contractId = driver.stub.state.nextContractId++;
        contract.contractStep = "first_trade_complete";
        contract.investmentAmount = 10000000;
        contract.advisorRemuneration = 100000;
        contract.depositedAmount = 10000000;
        contract.feePaid = true;
        contract.startDate = LocalDate.now().minusMonths(6).toString();
        contract.endDate = LocalDate.now().plusMonths(6).toString();
        driver.stub.state.contracts.computeIfAbsent(aimId, id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add(aimId);
        if (beta) {
            driver.stub.state.freeTradeBetaMembers.add(aimId);
        }
        driver.stub.state.freeTradeAccounts.put(aimId, account);
        driver.signIn("first_trade_complete");
    }

    private void click(int id) {
        driver.activity.findViewById(id).performClick();
        driver.settle();
    }

    private void clickText(String text) {
        View view = driver.viewWithText(text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.settle();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
