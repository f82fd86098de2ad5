package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.FreeTradeEndpoints;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.freetrade.FreeTradeAccountInformationFragment;
import co.garrivio.android.scene.fragment.freetrade.FreeTradeDetailFragment;
import co.garrivio.android.scene.fragment.freetrade.FreeTradeEntryFragment;
import co.garrivio.android.scene.fragment.freetrade.FreeTradeOrderCompleteFragment;

/** Free-trading jobs, from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class FreeTradeJobsTest {
    private AppDriver driver;
    private StubState.User user;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** Job 36: a beta member's drawer button opens free trading with its three tabs and its help page. */
    @Test
    public void enterFreeTrading() throws Exception {
        enter();
        assertEquals(View.VISIBLE, driver.activity.findViewById(R.id.button_free_trade).getVisibility());
        assertEquals(FreeTradeEntryFragment.class, top().getClass());
        TabLayout tabs = driver.activity.findViewById(R.id.tab_layout_free_trade_entry);
        assertEquals("주문내역", tabs.getTabAt(2).getText().toString());
        click(R.id.text_free_trade_entry_faq);
        assertTrue(driver.viewWithText("자유거래 도움말") != null);
    }

    /** Job 37: the ETF filter leaves only ETFs; a search finds a company by part of its name and is kept as a recent search. */
    @Test
    public void browseAndSearch() throws Exception {
        enter();
        click(R.id.fragment_free_trade_home_button_etf);
        assertTrue(driver.viewWithText("SPY") != null && driver.viewWithText("AAPL") == null);
        click(R.id.layout_free_trade_entry_search);
        ((EditText) driver.activity.findViewById(R.id.fragment_free_trade_search_edit_free_trade_search)).setText("micro");
        driver.settle();
        assertEquals("Microsoft Corporation", text(R.id.cell_free_trade_search_result_text_security_title));
        clickText("Microsoft Corporation");
        driver.activity.onBackPressed();
        driver.activity.onBackPressed();
        driver.settle();
        click(R.id.layout_free_trade_entry_search);
        assertTrue(driver.viewWithText("micro") != null);
    }

    /** Job 38: a security's detail shows its quote and, once some is held, the trade button. */
    @Test
    public void securityDetail() throws Exception {
        enter();
        FreeTradeEndpoints.Holding holding = new FreeTradeEndpoints.Holding();
        holding.quantity = 2;
        holding.cost = 300.0;
        driver.stub.state.freeTradeAccounts.get(user.aimId).holdings.put("MSFT", holding);
        clickText("MSFT");
        assertEquals(FreeTradeDetailFragment.class, top().getClass());
        assertEquals("$337.20", text(R.id.text_free_trade_detail_price));
        assertEquals(View.VISIBLE, driver.activity.findViewById(R.id.btn_free_trade_detail_trade).getVisibility());
    }

    /** Job 39: buying 3 shares with the PIN completes the order and lowers the buying power shown. */
    @Test
    public void placeOrder() throws Exception {
        enter();
        clickText("AAPL");
        click(R.id.btn_free_trade_detail_buy);
        clickText("3");
        click(R.id.btn_free_trade_buy_sell_action);
        driver.enterPin("123456");
        assertEquals(FreeTradeOrderCompleteFragment.class, top().getClass());
        click(R.id.btn_free_trade_order_complete);
        tab(1);
        assertEquals("$ 9430.90", text(R.id.text_free_trade_asset_buying_power_value));
        assertEquals(3, driver.stub.state.freeTradeAccounts.get(user.aimId).holdings.get("AAPL").quantity);
    }

    /** Job 40: a waiting order is cancelled from the history; a deposit of $100 shows its won amount. */
    @Test
    public void orderHistoryAndDeposit() throws Exception {
        enter();
        driver.stub.state.freeTradeMarketOpen = false;
        FreeTradeEndpoints.Order order = new FreeTradeEndpoints.Order();
        order.id = 7;
        order.orderType = "buy";
        order.symbol = "SPY";
        order.quantity = 2;
        order.price = 452.10;
        order.date = "2024.01.02 10:00";
        driver.stub.state.freeTradeAccounts.get(user.aimId).orders.add(order);
        tab(2);
        ((RecyclerView) driver.activity.findViewById(R.id.recycler_free_trade_order)).getChildAt(0).performClick();
        click(R.id.btn_free_trade_order_cancel_execute);
        assertEquals(View.VISIBLE, driver.activity.findViewById(R.id.text_no_pending_order).getVisibility());
        assertTrue(driver.stub.state.freeTradeAccounts.get(user.aimId).orders.isEmpty());

        tab(1);
        click(R.id.btn_free_trade_asset_income_status);
        click(R.id.btn_input_100_dollar);
        click(R.id.btn_free_trade_input_money_action);
        assertEquals(FreeTradeAccountInformationFragment.class, top().getClass());
        assertEquals("130,000 원", text(R.id.text_transfer_amount));
    }

    /**
     * Signs in a member with a paid advisory contract, let into the free-trading beta with an open
     * account (kept under the id signIn gives), and taps the drawer's free-trade button.
     */
    private void enter() throws Exception {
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
        driver.stub.state.freeTradeBetaMembers.add(aimId);
        driver.stub.state.freeTradeAccounts.put(aimId, new FreeTradeEndpoints.Account());
        user = driver.signIn("first_trade_complete");
        click(R.id.button_free_trade);
    }

    private Object top() {
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    /** Swipes to the tab's page (a tapped tab scrolls there smoothly, which Robolectric's frames leave half laid out). */
    private void tab(int position) {
        ((ViewPager2) driver.activity.findViewById(R.id.viewpager_free_trade_entry)).setCurrentItem(position, false);
        driver.settle();
    }

    private void click(int id) {
        driver.activity.findViewById(id).performClick();
        driver.settle();
    }

    /** Taps the row or key that shows the text. */
    private void clickText(String text) {
        View view = driver.viewWithText(text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.activity.findViewById(id)).getText().toString();
    }
}
