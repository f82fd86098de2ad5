package co.garrivio.android.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;

import com.rd.PageIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.support.AppState;
import backend.StubServer;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.activity.MainActivity;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.ExchangeRateExplainFragment;
import co.garrivio.android.scene.fragment.MainPortfolioDetailFragment;
import co.garrivio.android.scene.fragment.history.trade.NewTradeHistoryDetailFragment;
import co.garrivio.android.scene.fragment.history.trade.NewTradeHistoryFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioCashDetailFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioDetailFragment;
import co.garrivio.android.scene.fragment.survey.SurveyInputFragment;

/** Portfolio views and history jobs, from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioJobsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** Job 29: before the first trade the pager's portfolio tab shows the allocation the survey gave */
    @Test
    public void homeBeforeFirstTrade() throws Exception {
        survey("2");
        contract("investment", 1300000, 30);
        driver.signIn("management_amount_complete");
        assertEquals("50.00 %", text(R.id.text_stock));
        assertEquals("40.00 %", text(R.id.text_bond));
    }

    /** Job 30: after the first trade the home shows the total of all the member's portfolios and a card for each. */
    @Test
    public void homeAfterFirstTrade() throws Exception {
        contract("investment", 1300000, 30);
        contract("saving", 650000, 20);
        holding(nextAimId(), "investment", "developed_stock", 4, 100, 110);
        driver.signIn("first_trade_complete");
        assertEquals("$1,540.00", text(R.id.fragment_main_home_current_value_text));
        assertNotNull(driver.viewWithText("적립식 포트폴리오"));
        // A page for each portfolio card and one for the card of what is still to come.
        assertEquals(3, ((PageIndicatorView) driver.activity.findViewById(R.id.fragment_main_home_page_indicator)).getCount());
    }

    /** Job 31: a portfolio card opens that portfolio's detail: its first tab the "나의 AIM" feed, its asset tab the value in won explained. */
    @Test
    public void portfolioDetail() throws Exception {
        contract("investment", 1300000, 30);
        holding(nextAimId(), "investment", "developed_stock", 4, 100, 110);
        driver.signIn("first_trade_complete");
        click(R.id.view_portfolio_card_bg_img);
        assertEquals(MainPortfolioDetailFragment.class, top().getClass());
        assertEquals("투자형 포트폴리오", ((TextView) topView(R.id.header_title)).getText().toString());
        assertEquals("$ 1,040.00", ((TextView) topView(R.id.text_usd_money)).getText().toString());
        // Its first tab, "나의 AIM", shows the stub's feed; a post card opens its article.
        assertNotNull(driver.viewWithText("AIM이란?"));
        ((View) driver.viewWithText("ETF란?").getParent()).performClick();
        driver.settle();
        assertEquals(ContentsDetailFragment.class, top().getClass());
        assertEquals(driver.stub.url() + "contents/etf_info", shadowOf((WebView) topView(R.id.webview_contents)).getLastLoadedUrl());
        ((AIMBaseActivity) driver.activity).onBackPressed();
        driver.settle();
        clickOnTop(R.id.correcting_misunderstand_exchange_layout);
        assertEquals(ExchangeRateExplainFragment.class, top().getClass());
    }

    /** Job 31: the saving portfolio's card opens its detail: what it earned, at what rate, and its cash flows. */
    @Test
    public void savingPortfolioDetail() throws Exception {
        contract("investment", 1300000, 30);
        contract("saving", 650000, 20);
        holding(nextAimId(), "saving", "developed_stock", 4, 100, 110);
        driver.signIn("first_trade_complete");
        clickCard("적립식 포트폴리오");
        assertEquals("$40.00", text(R.id.text_return_amount));
        assertEquals("8.00%", text(R.id.text_return_rate));
        assertNotNull(driver.viewWithText("투자금 입금"));
    }

    /** Job 32: an asset row of the portfolio tab opens the asset class's sample securities, the cash row the dollars held, the stock ratio the stock group. */
    @Test
    public void assetClassDetail() throws Exception {
        contract("investment", 1300000, 30);
        driver.signIn("management_amount_complete");
        click(R.id.layout_developed_stock);
        assertEquals(PortfolioDetailFragment.class, top().getClass());
        assertNotNull(driver.viewWithText("Vanguard Total Stock Market ETF"));

        ((AIMBaseActivity) driver.activity).onBackPressed();
        driver.settle();
        click(R.id.layout_usd_cash);
        assertEquals(PortfolioCashDetailFragment.class, top().getClass());
        assertEquals("$ 1,000.00", ((TextView) topView(R.id.text_current_usd)).getText().toString());

        ((AIMBaseActivity) driver.activity).onBackPressed();
        driver.settle();
        click(R.id.text_stock);
        assertEquals(PortfolioDetailFragment.class, top().getClass());
        assertEquals(driver.activity.getString(AppState.AssetGroup.Stocks.getTitleResID()), ((TextView) topView(R.id.header_title)).getText().toString());
    }

    /** Job 32: a refused request for an asset class of the stock group closes the group's detail. */
    @Test
    public void aRefusedAssetClassClosesTheGroupDetail() throws Exception {
        contract("investment", 1300000, 30);
        driver.signIn("management_amount_complete");
        driver.stub.on("asset/detail/", request -> StubServer.fail(500, "잠시 후 다시 시도해 주세요."));
        click(R.id.text_stock);
        assertFalse(top() instanceof PortfolioDetailFragment);
    }

    /** Job 33: once the money is in, re-diagnosis asks the server and opens the survey; once traded it is refused with the app's message. */
    @Test
    public void changePortfolio() throws Exception {
        contract("investment", 1300000, 30);
        StubState.User user = driver.signIn("management_amount_complete");
        click(R.id.button_inner_portfolio_reset);
        assertEquals(SurveyInputFragment.class, top().getClass());

        holding(user.aimId, "investment", "developed_stock", 4, 100, 110);
        ((AIMBaseActivity) driver.activity).onBackPressed();
        driver.settle();
        click(R.id.button_inner_portfolio_reset);
        assertNotNull(driver.viewWithText("포트폴리오를 변경할 수 없습니다. 잠시 후 다시 시도해주세요."));
    }

    /**
     * Job 34: the drawer's trade history shows the money paid in and the current value, and a fee refund's trade
     * with its fees; a benefit link opens it too.
     */
    @Test
    public void tradeHistory() throws Exception {
        contract("investment", 1300000, 30);
        holding(nextAimId(), "investment", "developed_stock", 4, 100, 110);
        StubState.CashFlow refund = new StubState.CashFlow();
        refund.cashType = "fee_refund";
        refund.amountUsd = 5;
        refund.date = LocalDate.now().minusDays(10).toString();
        refund.securityName = "Vanguard Total Stock Market ETF";
        refund.quantity = 4;
        refund.tradeAmountUsd = 440;
        refund.originalFeeUsd = 8;
        driver.stub.state.cashFlows.computeIfAbsent(nextAimId(), id -> new ArrayList<>()).add(refund);
        driver.signIn("first_trade_complete");
        click(R.id.button_trade_history);
        assertEquals(NewTradeHistoryFragment.class, top().getClass());
        assertEquals("$1,000.00", text(R.id.text_total_investment));
        assertEquals("$1,045.00", text(R.id.text_current_asset_value));
        clickOnTop(R.id.layout_fee);
        assertEquals(NewTradeHistoryDetailFragment.class, top().getClass());
        assertEquals("Vanguard Total Stock Market ETF", ((TextView) topView(R.id.text_share_title)).getText().toString());
        assertEquals("4", ((TextView) topView(R.id.text_stock_quatity)).getText().toString());
        assertEquals("$440.00", ((TextView) topView(R.id.text_money_trade)).getText().toString());
        assertEquals("$3.00", ((TextView) topView(R.id.text_pay_fee)).getText().toString());
        ((AIMBaseActivity) driver.activity).onBackPressed();
        driver.settle();

        ((AIMBaseActivity) driver.activity).onBackPressed();
        driver.settle();
        ((PortfolioMainActivity) driver.activity).handleOpenUrl(Uri.parse("aim://deeplink?target_type=benefit"));
        driver.settle();
        assertEquals(NewTradeHistoryFragment.class, top().getClass());
    }

    /** Job 35: a child portfolio from its benefit page: the child's name and birthday, an amount, the contract; then its card opens the child's view. */
    @Test
    public void childPortfolio() throws Exception {
        contract("investment", 1300000, 30);
        holding(nextAimId(), "investment", "developed_stock", 4, 100, 110);
        StubState.User user = driver.signIn("first_trade_complete");
        ((PortfolioMainActivity) driver.activity).handleOpenUrl(Uri.parse("neoaim://link?type=BenefitChildAssetMgtFragment"));
        driver.settle();
        clickOnTop(R.id.button_next);
        ((EditText) topView(R.id.edit_name)).setText("홍아기");
        ((EditText) topView(R.id.edit_birth)).setText("20200101");
        clickOnTop(R.id.button_next);
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();
        clickOnTop(R.id.layout_first_cell);
        clickOnTop(R.id.button_check);
        clickOnTop(R.id.button_next);

        StubState.Contract contract = driver.stub.state.contracts.get(user.aimId).get(1);
        assertEquals("child", contract.portfolioType);
        assertEquals(3000000, contract.investmentAmount);
        assertArrayEquals(new String[] {"홍아기", "20200101"}, driver.stub.state.children.get(user.aimId));

        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        driver.enterPin("123456");
        clickCard("자녀 자산관리 포트폴리오");
        assertEquals("홍아기님", text(R.id.text_main_child_detail_child_name));
    }

    /** MainActivity started directly opens on its home tab. */
    @Test
    public void mainActivityHome() throws Exception {
        contract("investment", 1300000, 30);
        driver.signIn("first_trade_complete");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertNotNull(((MainActivity) driver.activity).getSupportFragmentManager().findFragmentByTag("MainHomeTabFragment"));
    }

    /** Survey answers of the member signing in next (AppDriver.signIn numbers them from aim1000), each the given answer. */
    private void survey(String answer) {
        driver.stub.state.surveys.put(nextAimId(), Map.of("prior_investment", answer, "occupation", answer,
                "total_asset_amount", answer, "target_period", answer, "investment_priority", answer));
    }

    /** A paid-in contract of the member signing in next, started days ago. */
    private void contract(String portfolioType, long amount, int daysAgo) {
        StubState.Contract contract = new StubState.Contract();
        contract.portfolioType = portfolioType;
        contract.investmentAmount = amount;
        contract.depositedAmount = amount;
        contract.feePaid = true;
        contract.contractStep = "management_amount_complete";
        contract.startDate = LocalDate.now().minusDays(daysAgo).toString();
        contract.endDate = LocalDate.now().minusDays(daysAgo).plusYears(1).toString();
        driver.stub.state.contracts.computeIfAbsent(nextAimId(), id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add(nextAimId());
    }

    private void holding(String aimId, String portfolioType, String assetType, int quantity, double buyPrice, double price) {
        StubState.Holding holding = new StubState.Holding();
        holding.portfolioType = portfolioType;
        holding.assetType = assetType;
        holding.symbol = "VTI";
        holding.name = "Vanguard Total Stock Market ETF";
        holding.quantity = quantity;
        holding.buyPrice = buyPrice;
        holding.price = price;
        driver.stub.state.holdings.computeIfAbsent(aimId, id -> new ArrayList<>()).add(holding);
    }

    private String nextAimId() {
        return "aim" + (1000 + driver.stub.state.users.size());
    }

    private Object top() {
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    private void click(int id) {
        driver.activity.findViewById(id).performClick();
        driver.settle();
    }

    private View topView(int id) {
        return ((AIMBaseActivity) driver.activity).getTopFragment().getView().findViewById(id);
    }

    private void clickOnTop(int id) {
        topView(id).performClick();
        driver.settle();
    }

    /** Taps the home's card of the portfolio with the given title. */
    private void clickCard(String title) {
        View card = driver.viewWithText(title);
        while (card.getId() != R.id.view_portfolio_card_layout) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.view_portfolio_card_bg_img).performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.activity.findViewById(id)).getText().toString();
    }
}
