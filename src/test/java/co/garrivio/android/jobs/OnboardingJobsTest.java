/*
 * Drives the app through onboarding, from the survey to the contract mail, against the stub
 * backend. Each test starts a member at one onboarding status, with signIn or with member plus an
 * app start and the PIN. It then taps through screens and checks both the top fragment and what
 * the stub recorded in StubState. Helpers look views up under the top fragment of the current
 * activity. Every tap is followed by driver.settle, so the next lookup sees the screen the tap led
 * to.
 */
package co.garrivio.android.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppState;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.fragment.ArsWaitingFragment;
import co.garrivio.android.scene.fragment.EmailConfirmFragment;
import co.garrivio.android.scene.fragment.GuidelinesAgreementFragment;
import co.garrivio.android.scene.fragment.OnboardingStepFragment;
import co.garrivio.android.scene.fragment.OrderListFragment;
import co.garrivio.android.scene.fragment.SelectAccountFragment;
import co.garrivio.android.scene.fragment.TransferErrorFragment;
import co.garrivio.android.scene.fragment.account.AccountInformationFragment;
import co.garrivio.android.scene.fragment.account.CombineAccountInformationFragment;
import co.garrivio.android.scene.fragment.account.ExistingAccountUseFragment;
import co.garrivio.android.scene.fragment.contract.AdvisorFeeConfirmFragment;
import co.garrivio.android.scene.fragment.survey.view.EditInputView;
import co.garrivio.android.scene.fragment.contract.ContractInvestingFragment;

/** Jobs 12-21: onboarding to investing, from PIN sign-in on the main screen's next-step button. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {
    /**
     * Replaced before each test, so no test sees another's driver, stub or member.
     */
    private AppDriver driver;

    @Before
    public void startStub() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopStub() {
        // JUnit runs this even when the test fails, so the stub the driver started is always
        // stopped.
        driver.stub.stop();
    }

    private AIMBaseFragment top() {
        // Assumes the current activity is an AIMBaseActivity; with any other activity the cast
        // throws.
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    /** Taps the row of the shown bank list that names the bank. */
    private void tapBank(String name) {
        RecyclerView banks = top().getView().findViewById(R.id.recycler_bank);
        // Only rows the RecyclerView has laid out count as children, so a bank scrolled out of
        // view is never found and nothing is tapped. No settle here: the caller settles if it
        // needs to.
        for (int i = 0; i < banks.getChildCount(); i++) {
            // Exact text match; if two rows carry the name, both are tapped.
            if (name.contentEquals(((TextView) banks.getChildAt(i).findViewById(R.id.text_bank_name)).getText())) {
                banks.getChildAt(i).performClick();
            }
        }
    }

    private void click(int id) {
        // Searches only the top fragment's view, so ids in a dialog or in the activity's own
        // layout are not found here and the call throws.
        top().getView().findViewById(id).performClick();
        driver.settle();
    }

    /** The member's first contract: the 3,000,000 won one AppDriver.member gives from contract_complete on. */
    private StubState.Contract contractOf(StubState.User user) {
        // The first contract in the stub's list; get(0) throws if the member has none.
        return driver.stub.state.contracts.get(user.aimId).get(0);
    }

    @Test
    public void theSurveyAnswersGiveThePortfolio() throws Exception {
        StubState.User user = driver.signIn("signup_complete");
        // No referral code: the survey opens.
        AppDriver.dialog().findViewById(R.id.button_cancel).performClick();
        driver.settle();
        // Answers are tapped in order, settling after each so the next question is shown before
        // its text is searched for.
        for (String answer : new String[]{"있어요", "주식, ETF", "직장인"}) {
            driver.viewWithText(answer).performClick();
            driver.settle();
        }
        // Takes the last child of the survey content as the amount field; the cast fails if that
        // child is not an EditInputView.
        android.view.ViewGroup content = top().getView().findViewById(R.id.layout_survey_content);
        ((EditInputView) content.getChildAt(content.getChildCount() - 1)).getEditText().setText("5000");
        click(R.id.button_next);
        for (String answer : new String[]{"5천만원 ~ 3억원", "5년 이상", "10% 손실까지"}) {
            driver.viewWithText(answer).performClick();
            driver.settle();
        }
        // A suggested goal card opens the goal's detail, whose next sends the survey.
        android.view.View card = driver.viewWithText("내 집 마련");
        // Climbs from the goal's label to the card root, so the click lands on the card and not on
        // its text. If no ancestor has this id, the cast fails once the climb passes the view
        // tree's root.
        while (card.getId() != R.id.layout_whole_page) {
            card = (android.view.View) card.getParent();
        }
        card.performClick();
        driver.settle();
        assertNotNull(driver.viewWithText("목표 시점에 맞추어 위험을 줄여 가며 집 살 목돈을 모읍니다."));
        click(R.id.button_next);

        // The stub keeps survey answers as strings, so they are compared as "2", not as numbers.
        assertEquals("investment", driver.stub.state.portfolioTypes.get(user.aimId));
        assertEquals("2", driver.stub.state.surveys.get(user.aimId).get("occupation"));
        assertEquals("2", driver.stub.state.surveys.get(user.aimId).get("aspiration"));
        assertEquals("portfolio_complete", user.onboardingStatus);
        assertTrue(driver.activity instanceof PortfolioMainActivity);
        // The member's status is checked in both places: the stub's user record and the app's
        // AppState.
        assertEquals(AppState.OnboardingStatus.portfolio_complete, AppState.onboardingStatus);
    }

    @Test
    public void aNewBrokerageAccountIsReadOffThePartnersPage() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        // Cancel in this dialog takes the new-account path; the next test takes ok for an existing
        // account.
        AppDriver.dialog().findViewById(R.id.button_cancel).performClick();
        driver.settle();
        click(R.id.button_in_next);
        WebView web = top().getView().findViewById(R.id.webview);

        // The web view is the host's: it plays the partner's pages, fetched from the stub: the config's
        // first page, then its form sent with the member's name, which opens the account.
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            // The partner's first page must be the form with the name field that the POST below
            // fills in.
            assertTrue(new String(in.readAllBytes(), UTF_8).contains("id=\"CUST_NAME\""));
        }
        String opened = driver.stub.url() + "brokerage/open/step1/";
        java.net.URLConnection form = new java.net.URL(opened).openConnection();
        // setDoOutput makes the connection send the body below as a POST.
        form.setDoOutput(true);
        // The name is URL-encoded as UTF-8, so Korean letters go out as percent-escaped bytes.
        form.getOutputStream().write(("IVAC_ID=" + user.aimId + "&CUST_NAME=" + java.net.URLEncoder.encode(user.name, UTF_8)).getBytes(UTF_8));
        String html = new String(form.getInputStream().readAllBytes(), UTF_8);
        // Reports the form's result page as loaded to the app's WebViewClient. The app then asks
        // for the page's content, and the callback captured here receives that content.
        shadowOf(web).getWebViewClient().onPageFinished(web, opened);
        // evaluateJavascript hands the page back as a JSON string with '<' escaped, as Chrome does.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue('"' + html.replace("<", "\\u003C") + '"');
        driver.settle();

        // The opened account is eight digits, a hyphen and "01", e.g. "12345678-01".
        assertTrue(driver.stub.state.brokerageAccounts.get(user.aimId).matches("[0-9]{8}-01"));
        assertEquals("brokerage_acct_open", user.onboardingStatus);
    }

    @Test
    public void anExistingBrokerageAccountIsLinked() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        // Ok in this dialog picks an existing account, which opens ExistingAccountUseFragment.
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();
        assertTrue(top() instanceof ExistingAccountUseFragment);

        ((EditText) top().getView().findViewById(R.id.edit_first_account_number)).setText("12345678");
        ((EditText) top().getView().findViewById(R.id.edit_second_account_number)).setText("01");
        click(R.id.button_ok);
        // The owner check passed: the warning asks to confirm, "아니오" (positive) links it.
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();
        // A second dialog follows the warning, and its ok completes the link.
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();

        assertEquals("12345678-01", driver.stub.state.brokerageAccounts.get(user.aimId));
        assertEquals("brokerage_acct_open", user.onboardingStatus);
        assertEquals(AppState.OnboardingStatus.brokerage_acct_open, AppState.onboardingStatus);
    }

    @Test
    public void theFirstContractIsSignedForTheChosenAmount() throws Exception {
        StubState.User user = driver.signIn("brokerage_acct_open");
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        // The second amount cell leads to ContractInvestingFragment, which shows the fee for that
        // amount.
        click(R.id.layout_second_cell);
        assertTrue(top() instanceof ContractInvestingFragment);
        assertNotNull(driver.viewWithText("50,000원"));

        click(R.id.button_check);
        click(R.id.button_next);

        StubState.Contract contract = driver.stub.state.contracts.get(user.aimId).get(0);
        // A 5,000,000 won contract with a 50,000 won remuneration, one percent of it. The delta 0
        // demands the double match exactly.
        assertEquals(5000000, contract.investmentAmount);
        assertEquals(50000, contract.advisorRemuneration, 0);
        assertEquals("contract_complete", user.onboardingStatus);
        // Either account screen is accepted after signing.
        assertTrue(top() instanceof AccountInformationFragment || top() instanceof CombineAccountInformationFragment);
    }

    @Test
    public void agreeingToTheGuidelinesLeadsToTheOnboardingSteps() throws Exception {
        StubState.User user = driver.signIn("management_amount_complete");
        // A member at management_amount_complete who has not agreed yet is stopped at the
        // guidelines.
        assertTrue(top() instanceof GuidelinesAgreementFragment);

        click(R.id.layout_agree);
        click(R.id.button_ok);

        assertTrue(driver.stub.state.guidelinesAgreed.contains(user.aimId));
        assertTrue(AppState.isGuidelinesAgreement);
        assertTrue(top() instanceof OnboardingStepFragment);
        assertNotNull(driver.viewWithText("관리금액 이체하기"));
    }

    @Test
    public void theFirstOrdersAreApprovedWithThePin() throws Exception {
        // member only creates the account in the stub; the app is started and unlocked below.
        StubState.User user = driver.member("is_require_order_accept");
        // The agreement is marked before the app starts, so the start does not stop at the
        // guidelines screen.
        driver.stub.state.guidelinesAgreed.add(user.aimId);
        driver.open(AppDriver.intentFor(null));
        driver.enterPin("123456");
        assertTrue(top() instanceof OrderListFragment);
        assertNotNull(driver.viewWithText("$ 1,900.00"));

        click(R.id.button_order_confirm);
        // The order confirmation asks for the PIN again, and the order is approved only after it.
        driver.enterPin("123456");

        assertEquals("first_trade_approved", user.onboardingStatus);
        assertNotNull(driver.viewWithText(driver.activity.getString(R.string.title_order_complete)));
        // The stub holds two positions after the first orders are approved.
        assertEquals(2, driver.stub.state.holdings.get(user.aimId).size());
    }

    @Test
    public void theFeeIsPaidFromTheRegisteredAccountAfterThePin() throws Exception {
        StubState.User user = driver.signIn("contract_complete");
        // With a bank account already registered, the fee goes straight to its confirm screen. The
        // next test has none and must register one first.
        driver.stub.state.bankAccounts.put(user.aimId, new String[] {"088", "110123456789"});
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        assertTrue(top() instanceof AccountInformationFragment);

        click(R.id.layout_check_pay);
        assertTrue(top() instanceof AdvisorFeeConfirmFragment);
        // The fee for the 3,000,000 won contract is 30,000 won, again one percent.
        assertNotNull(driver.viewWithText("30,000원"));
        click(R.id.button_next);
        driver.enterPin("123456");

        assertTrue(contractOf(user).feePaid);
        assertEquals("aim_fee_complete", user.onboardingStatus);
        assertNotNull(driver.viewWithText(driver.activity.getString(R.string.title_success_withdraw_advisor_transper)));
    }

    @Test
    public void withoutAnAccountTheWithdrawalAccountIsRegisteredFirst() throws Exception {
        StubState.User user = driver.signIn("contract_complete");
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        click(R.id.layout_check_pay);
        // With no account, the fee check asks in a dialog, and ok leads to account registration.
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();
        assertTrue(top() instanceof SelectAccountFragment);

        click(R.id.button_check);
        click(R.id.button_show_banks);
        tapBank("신한은행");
        driver.settle();
        ((EditText) top().getView().findViewById(R.id.edit_account_number)).setText("110123456789");
        click(R.id.button_next);
        assertTrue(top() instanceof ArsWaitingFragment);
        // Starts the ARS check, which the stub answers at once.
        click(R.id.button_next_ars);
        // The stub takes the ARS call as answered: the check after it finds the account and goes on to the fee.
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();
        assertTrue(top() instanceof AdvisorFeeConfirmFragment);
        click(R.id.button_next);
        driver.enterPin("123456");

        // The stub stores the account as a pair of bank code and number.
        assertArrayEquals(new String[] {"088", "110123456789"}, driver.stub.state.bankAccounts.get(user.aimId));
        assertTrue(contractOf(user).feePaid);
    }

    @Test
    public void afterTheFeeTheMoneyIsSentFromTheChosenBanksApp() throws Exception {
        driver.signIn("aim_fee_complete");
        driver.activity.findViewById(R.id.button_next).performClick();
        driver.settle();
        assertTrue(top() instanceof AccountInformationFragment);

        // The host has the brokerage's app, which the transfer opens.
        ComponentName app = new ComponentName("com.truefriend.neosmarta", "com.truefriend.neosmarta.Main");
        // Registers a launcher activity in the shadow package manager, so the app finds the
        // brokerage's app installed and can start it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(driver.activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(driver.activity.getPackageManager()).addIntentFilterForActivity(app, launcher);

        click(R.id.button_withdraw_continue);
        tapBank("한국투자증권");
        // No settle is needed: the shadow activity records the started intent when the row is
        // tapped.
        assertEquals(app, shadowOf(driver.activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void anUnderTransferShowsWhatIsMissing() throws Exception {
        StubState.User user = driver.member("aim_fee_complete");
        // 2,000,000 won against the 3,000,000 won contract leaves 1,000,000 won short, the amount
        // checked below.
        contractOf(user).depositedAmount = 2000000;
        driver.open(AppDriver.intentFor(null));
        driver.enterPin("123456");

        assertTrue(top() instanceof TransferErrorFragment);
        assertNotNull(driver.viewWithText(driver.activity.getString(R.string.transfer_error_under_title)));
        assertNotNull(driver.viewWithText("1,000,000원"));
    }

    @Test
    public void theContractIsMailedToTheConfirmedAddress() throws Exception {
        StubState.User user = driver.member("aim_fee_complete");
        // The full 3,000,000 won is deposited, so the start passes the transfer check and reaches
        // email confirmation.
        contractOf(user).depositedAmount = 3000000;
        driver.stub.state.guidelinesAgreed.add(user.aimId);
        driver.open(AppDriver.intentFor(null));
        driver.enterPin("123456");
        assertTrue(top() instanceof EmailConfirmFragment);

        ((EditText) top().getView().findViewById(R.id.edit_email)).setText("hong@mail.aim.test");
        click(R.id.button_send_email);
        // The stub has recorded the address before the confirmation dialog is closed.
        assertEquals("hong@mail.aim.test", user.email);
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        driver.settle();
        click(R.id.button_next);

        // Next sends the contract, and the app shows the sent-contract message.
        assertNotNull(driver.viewWithText(driver.activity.getString(R.string.content_dialog_send_contract)));
    }
}
