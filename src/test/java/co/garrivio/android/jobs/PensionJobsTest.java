package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.OrderListFragment;
import co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment;
import co.garrivio.android.scene.fragment.ioa.IOAContentFragment;
import co.garrivio.android.scene.fragment.pension.contract.PensionContractFragment;
import co.garrivio.android.scene.fragment.pension.detail.PensionPortfolioDetailFragment;
import co.garrivio.android.scene.fragment.pension.selectamount.PensionSelectAmountFragment;
import co.garrivio.android.scene.fragment.pension.webview.PensionWebViewFragment;
import co.garrivio.android.scene.fragment.webview.SettleBankWebViewFragment;

/** Pension and monthly auto-debit jobs, from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PensionJobsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /**
     * Job 41, through checkPensionPossible (the drawer's pension button stays hidden and nothing
     * else calls it): account check, the broker's page, amount and contract, then the pension orders.
     */
    @Test
    public void startPension() throws Exception {
        driver.signIn("brokerage_acct_open");
        ((PortfolioMainActivity) driver.activity).checkPensionPossible();
        driver.settle();
        click(R.id.button_next);
        ((EditText) view(R.id.edit_first_account_number)).setText("12345678");
        ((EditText) view(R.id.edit_second_account_number)).setText("29");
        click(R.id.button_ok);
        assertEquals(PensionWebViewFragment.class, top().getClass());

        // The WebView as the host runs it: the broker's page redirects back with the code.
        WebView webView = (WebView) view(R.id.pension_webview);
        String back = redirectOf(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, back);
        driver.settle();
        driver.viewWithText(driver.activity.getString(R.string.pension_contract_create)).performClick();
        driver.settle();
        assertEquals(PensionSelectAmountFragment.class, top().getClass());

        // Digits beyond the long range count as more than the maximum: the screen stays.
        ((EditText) view(R.id.edit_money)).setText("99999999999999999999");
        click(R.id.button_next);
        assertEquals(PensionSelectAmountFragment.class, top().getClass());
        ((EditText) view(R.id.edit_money)).setText("5000000");
        assertEquals("5,000,000", ((EditText) view(R.id.edit_money)).getText().toString());
        click(R.id.button_next);
        assertEquals(PensionContractFragment.class, top().getClass());
        assertEquals("5,000,000 원", ((TextView) view(R.id.text_investment_money)).getText().toString());
        click(R.id.button_next);
        assertEquals(OrderListFragment.class, top().getClass());
        assertEquals(5000000L, driver.stub.state.pensionContracts.values().iterator().next().get("withdraw_amount"));
    }

    /**
     * Job 42: the pension card on the home opens the pension portfolio's holdings, spread from its
     * contract, with the days since the contract started (30) and its value less what was paid in.
     */
    @Test
    public void viewPension() throws Exception {
        String aimId = "aim" + (1000 + driver.stub.state.users.size());
        contract(aimId, "investment", 1300000);
        contract(aimId, "pension", 5000000);
        Map<String, Object> pension = new LinkedHashMap<>();
        pension.put("account_number", "6123456789");
        pension.put("withdraw_amount", 5000000L);
        driver.stub.state.pensionContracts.put(aimId, pension);
        driver.signIn("first_trade_complete");
        View card = (View) driver.viewWithText("연금").getParent().getParent();
        card.findViewById(R.id.view_portfolio_card_bg_img).performClick();
        driver.settle();
        assertEquals(PensionPortfolioDetailFragment.class, top().getClass());
        assertNotNull(driver.viewWithText("KOSEF 국고채10년"));
        assertNotNull(driver.viewWithText("홍길동 님, 30 일째 AIMing"));
        assertNotNull(driver.viewWithText("₩ 4,895,000"));
        assertNotNull(driver.viewWithText("₩ 105,000"));
    }

    /** Job 43: the monthly auto-debit landing, its setting and the firmbanking page, to the registration result. */
    @Test
    public void registerMonthlyDebit() throws Exception {
        contract("aim" + (1000 + driver.stub.state.users.size()), "investment", 1300000);
        driver.signIn("first_trade_complete");
        driver.open(AppDriver.intentFor("aim://deeplink?target_type=firmbanking_ioa_landing"));
        driver.enterPin("123456");
        assertEquals(IOAContentFragment.class, top().getClass());
        click(R.id.button_next);
        ((EditText) view(R.id.fragment_ioa_setting_period_and_amount_cell_period_layout_amount_edit)).setText("30");
        click(R.id.fragment_ioa_setting_term_user_service_layout_user_service_btn);
        click(R.id.fragment_ioa_setting_next_btn);
        assertEquals(SettleBankWebViewFragment.class, top().getClass());

        // The WebView as the host runs it: the payment page (with the Bearer header), its form sent with an account.
        WebView webView = (WebView) view(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        String html = new OkHttpClient().newCall(new Request.Builder().url(page)
                .header("Authorization", shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization")).build()).execute().body().string();
        Matcher code = Pattern.compile("name=\"code\" value=\"([^\"]+)\"").matcher(html);
        code.find();
        String result = driver.stub.url() + "payment/view/auth-result?code=" + code.group(1) + "&bank_name=" + Uri.encode("신한은행") + "&account_number=110123456789";
        new OkHttpClient().newCall(new Request.Builder().url(result).build()).execute().close();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, result, null);
        driver.settle();
        assertEquals(IOAApplyCompleteFragment.class, top().getClass());
        assertEquals("신한은행 110******789", ((TextView) view(R.id.fragment_ioa_apply_complete_info_account_bank_info_value_text)).getText().toString());
        assertEquals("300,000원", ((TextView) view(R.id.fragment_ioa_apply_complete_info_amount_value_text)).getText().toString());
    }

    /** A paid-in contract of the member signing in next (as PortfolioJobsTest seeds one). */
    private void contract(String aimId, String portfolioType, long amount) {
        StubState.Contract contract = new StubState.Contract();
        contract.portfolioType = portfolioType;
        contract.investmentAmount = amount;
        contract.depositedAmount = amount;
        contract.feePaid = true;
        contract.contractStep = "management_amount_complete";
        contract.startDate = LocalDate.now().minusDays(30).toString();
        contract.endDate = LocalDate.now().minusDays(30).plusYears(1).toString();
        driver.stub.state.contracts.computeIfAbsent(aimId, id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add(aimId);
    }

    /** Follows the plain page's refresh to where it sends the WebView, as the WebView would. */
    private static String redirectOf(String url) throws Exception {
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        Matcher refresh = Pattern.compile("url=([^\"]+)\"").matcher(html);
        refresh.find();
        new OkHttpClient().newCall(new Request.Builder().url(refresh.group(1)).build()).execute().close();
        return refresh.group(1);
    }

    private Object top() {
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    /** A view of the top screen (the main screen has views of the same ids). */
    private View view(int id) {
        return ((androidx.fragment.app.Fragment) top()).getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        driver.settle();
    }
}
