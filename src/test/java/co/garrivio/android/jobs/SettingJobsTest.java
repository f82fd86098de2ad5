package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.support.AppState;
import app.security.RsaKeyUtil;
import app.support.StringUtils;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.fragment.AdvisoryContentModificationFragment;
import co.garrivio.android.scene.fragment.RecommendFragment;
import co.garrivio.android.scene.fragment.SettingFragment;
import co.garrivio.android.scene.fragment.SupportSurveyFragment;
import co.garrivio.android.scene.fragment.UserLeaveFragment;
import co.garrivio.android.scene.fragment.webview.WebViewFragment;

/** Settings, profile, withdrawal, refund, leaving, referral and poll jobs, from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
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
     * Job 53: the drawer's setting button opens the settings with the member's e-mail and AIM id; the profile tab
     * shows the goal and survey answers the member gave (AppDriver.member) and opens the contract.
     */
    @Test
    public void settingsOverview() throws Exception {
        StubState.User user = investor();
        user.email = "hong@example.com";
        click(R.id.button_setting);
        assertEquals(SettingFragment.class, top().getClass());
        assertEquals("hong@example.com", text(R.id.text_email));
        assertEquals(user.aimId, text(R.id.text_aim_id));
        click(R.id.button_help_info);
        assertEquals("내 집 마련", text(R.id.text_my_aim));
        assertEquals("직장인", text(R.id.text_job));
        assertEquals("5,000만원", text(R.id.text_income));
        assertEquals("5천만원 미만", text(R.id.text_asset));
        assertEquals("1년 ~ 5년", text(R.id.text_period));
        assertEquals("10% 손실까지", text(R.id.text_prior_investment));
        click(R.id.layout_contract_pager);
        assertEquals(WebViewFragment.class, top().getClass());
    }

    /** Job 53 (documents): the AIM information tab's document rows each open the document they name. */
    @Test
    public void documentRowsOpenTheirDocuments() throws Exception {
        investor();
        click(R.id.button_setting);
        click(R.id.button_aim_info);
        click(R.id.layout_term_account_pay);
        assertEquals(driver.activity.getString(R.string.checkpay_user_of_service), text(R.id.header_title));
        driver.activity.onBackPressed();
        driver.settle();
        click(R.id.layout_send_third_person);
        assertEquals(driver.activity.getString(R.string.kcb_provision_of_personal_information), text(R.id.header_title));
    }

    /** Job 54: resetting the PIN asks the current PIN, then the new one twice; the stub keeps the new hash. */
    @Test
    public void changePin() throws Exception {
        StubState.User user = investor();
        click(R.id.button_setting);
        click(R.id.layout_reset_password);
        driver.enterPin("123456");
        driver.enterPin("654321");
        driver.enterPin("654321");
        assertEquals(StringUtils.sha256("654321"), user.pinHash);
        assertEquals(SettingFragment.class, top().getClass());
    }

    /** Job 54 (fingerprint): on a phone with a sensor, turning it on takes the PIN and a touch and registers the key; off clears it. */
    @Test
    public void fingerprintOnOff() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        click(R.id.button_setting);
        click(R.id.button_finger_print_toggle);
        driver.enterPin("123456");
        sensor.authenticationSucceeds();
        driver.settle();
        assertEquals(RsaKeyUtil.getFingerPublicKey(), driver.stub.state.fingerprintKeys.get(user.aimId));
        assertTrue(find(R.id.button_finger_print_toggle).isSelected());

        click(R.id.button_finger_print_toggle);
        assertFalse(AppState.getBoolean(driver.activity, AppState.PreferenceKey.is_use_finger_print));
    }

    /** Job 55: a changed answer of the advisory profile is saved after the PIN check and shown on the profile tab. */
    @Test
    public void modifyAdvisoryProfile() throws Exception {
        StubState.User user = investor();
        click(R.id.button_setting);
        click(R.id.button_help_info);
        click(R.id.layout_modify);
        assertEquals(AdvisoryContentModificationFragment.class, top().getClass());
        pick("직업", "자영업");
        pick("연소득(만원)", "4000");
        click(R.id.button_next);
        dialogClick(R.id.button_ok);
        driver.enterPin("123456");
        assertEquals("자영업", driver.stub.state.profiles.get(user.aimId).occupation);
        assertEquals("자영업", text(R.id.text_job));
        assertEquals("4,000만원", text(R.id.text_income));
    }

    /** Opens the advisory profile's row of the title and picks the option. */
    private void pick(String title, String option) {
        ViewGroup rows = (ViewGroup) find(R.id.recycler_advisory_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.text_title)).getText())) {
                rows.getChildAt(i).findViewById(R.id.layout_content).performClick();
            }
        }
        driver.settle();
        ((View) driver.viewWithText(option).getParent()).performClick();
        driver.settle();
    }

    /**
     * Job 56: selling all assets from the settings, through the retention offer and the survey, files a withdrawal;
     * a member with two portfolios is asked which one to sell.
     */
    @Test
    public void withdrawAssets() throws Exception {
        contract("first_trade_complete");
        driver.stub.state.contracts.get("aim1000").get(0).portfolioType = "saving";
        StubState.User user = investor();
        click(R.id.button_setting);
        click(R.id.layout_selling_asset);
        click(R.id.txt_never_give_up_keep_go_contract_cancel);
        assertEquals(UserLeaveFragment.class, top().getClass());
        click(R.id.button_leave);
        assertEquals(SupportSurveyFragment.class, top().getClass());
        answer("매도할 포트폴리오", 1);
        answer("매도 금액", 0);
        answer("매도 사유", 0);
        answer("상담 가능 시간", 0);
        answer("매도 비용", 1);
        answer("서비스 탈퇴", 0);
        answer("추천 점수", 9);
        click(R.id.button_next);
        dialogClick(R.id.text_cancel);
        dialogClick(R.id.button_ok);
        assertEquals("redemption_apply_complete", driver.stub.state.redemptions.get(user.aimId).get("status"));
        assertEquals("전체", driver.stub.state.redemptions.get(user.aimId).get("redemption_amount"));
        assertEquals("saving", driver.stub.state.redemptions.get(user.aimId).get("redemption_portfolio"));
    }

    /** Job 57: after the fee and before the first trade, the leave link leads to a refund application, which the contract history then shows. */
    @Test
    public void applyRefund() throws Exception {
        contract("management_amount_complete");
        StubState.User user = driver.signIn("management_amount_complete");
        ((PortfolioMainActivity) driver.activity).handleOpenUrl(Uri.parse("neoaim://deeplink?type=UserLeaveFragment"));
        driver.settle();
        click(R.id.button_leave);
        assertEquals(SupportSurveyFragment.class, top().getClass());
        answer("환불 사유", 0);
        ((EditText) question("환불 받을 계좌").findViewById(R.id.edit_input)).setText("12345678");
        answer("서비스 탈퇴", 0);
        answer("추천 점수", 9);
        click(R.id.button_next);
        dialogClick(R.id.button_ok);
        assertEquals("한국투자증권/12345678", driver.stub.state.refunds.get(user.aimId).get("bank_account_number"));
        click(R.id.button_contract_history);
        assertEquals(driver.activity.getString(R.string.this_contract_is_in_the_process_of_cancellation_refund), text(R.id.button_withdraw_continue));
    }

    /** Job 58: leaving with a reason and the terms agreed, after the PIN, deletes the member and starts the app over. */
    @Test
    public void leaveService() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        click(R.id.button_setting);
        click(R.id.layout_leave_request);
        click(R.id.button_survey_1);
        click(R.id.button_leave_sub_term);
        click(R.id.button_leave);
        driver.enterPin("123456");
        dialogClick(R.id.button_ok);
        assertFalse(driver.stub.state.users.containsKey(user.aimId));
        assertEquals("", AppState.getAIMID(driver.activity));
    }

    /**
     * Job 59: the referral page shows the member's code and the members who joined with it; copy puts
     * the link on the clipboard, and the KakaoTalk and Facebook buttons hand the same link on to share.
     */
    @Test
    public void referFriend() throws Exception {
        StubState.User user = investor();
        driver.stub.state.referredBy.put("aim2000", user.aimId.toUpperCase());
        click(R.id.button_recommend_friend);
        assertEquals(RecommendFragment.class, top().getClass());
        assertEquals(user.aimId.toUpperCase(), text(R.id.text_code));
        assertTrue(text(R.id.text_count).contains("1"));
        assertTrue(text(R.id.text_recommend_content).contains("홍길동님의 내 집 마련 포트폴리오"));
        click(R.id.button_copy);
        ClipboardManager clipboard = (ClipboardManager) driver.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link.endsWith("code=" + user.aimId.toUpperCase()));

        find(R.id.button_kakao).performClick();
        assertEquals(link, shadowOf(driver.activity).getNextStartedActivity().getDataString());
        driver.settle();
        find(R.id.button_facebook).performClick();
        Intent share = shadowOf(driver.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 60: a poll link answers the poll (once), and a winning-check link shows whether the member won. */
    @Test
    public void pollAndWinningCheck() throws Exception {
        StubState.User user = investor();
        driver.stub.state.eventWinners.put("3", Set.of(user.aimId));
        PortfolioMainActivity main = (PortfolioMainActivity) driver.activity;
        main.handleOpenUrl(Uri.parse("aim://deeplink?target_type=poll&target_id=7"));
        driver.settle();
        assertTrue(driver.stub.state.pollsAnswered.contains(user.aimId + "/7"));
        dialogClick(R.id.button_ok);
        main.handleOpenUrl(Uri.parse("aim://deeplink?target_type=poll&target_id=7"));
        driver.settle();
        assertEquals("이미 참여한 설문입니다.", toast());
        main.handleOpenUrl(Uri.parse("aim://deeplink?target_type=result_of_winning_check&target_id=3"));
        driver.settle();
        assertTrue(driver.viewWithText("축하합니다! 당첨되셨습니다.") != null);
    }

    /** A second withdrawal while one is pending is refused: the leave screen offers only its cancellation, which the stub carries out. */
    @Test
    public void pendingWithdrawalCanOnlyBeCancelled() throws Exception {
        StubState.User user = investor();
        driver.stub.state.redemptions.put(user.aimId, new java.util.HashMap<>(java.util.Map.of("status", "redemption_apply_complete")));
        click(R.id.button_setting);
        assertEquals(driver.activity.getString(R.string.selling_asset_cancel), text(R.id.text_leave_text));
        click(R.id.layout_selling_asset);
        assertFalse(driver.stub.state.redemptions.containsKey(user.aimId));
    }

    /** Leaving without a reason and the agreement is stopped by the screen's own message; nothing is sent. */
    @Test
    public void leaveNeedsReasonAndAgreement() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        click(R.id.button_setting);
        click(R.id.layout_leave_request);
        click(R.id.button_survey_1);
        click(R.id.button_leave);
        assertEquals(driver.activity.getString(R.string.survey_success_request), toast());
        assertTrue(driver.stub.state.users.containsKey(user.aimId));
    }

    /**
     * Job 54: a mistyped e-mail address is refused with the app's own message; an address whose domain
     * resolves (the test host's name table, src/test/resources/hosts) is sent after the PIN check.
     */
    @Test
    public void changeEmail() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        user.email = "hong@example.com";
        click(R.id.button_setting);
        click(R.id.layout_email);
        ((EditText) AppDriver.dialog().findViewById(R.id.edit_email)).setText("hong.example.com");
        dialogClick(R.id.button_ok);
        assertEquals(driver.activity.getString(R.string.toast_wrong_email_address), toast());
        assertEquals("hong@example.com", user.email);

        click(R.id.layout_email);
        ((EditText) AppDriver.dialog().findViewById(R.id.edit_email)).setText("gildong@mail.aim.test");
        dialogClick(R.id.button_ok);
        driver.enterPin("123456");
        assertEquals("gildong@mail.aim.test", user.email);
        dialogClick(R.id.button_ok);
        assertEquals("gildong@mail.aim.test", text(R.id.text_email));
    }

    /** A member after the first trade with a paid-in investment contract, signed in on the main screen. */
    private StubState.User investor() throws Exception {
        contract("first_trade_complete");
        return driver.signIn("first_trade_complete");
    }

    /** A paid-in contract of the member signing in next (AppDriver.signIn numbers them from aim1000), who agreed to the guidelines. */
    private void contract(String step) {
        StubState.Contract contract = new StubState.Contract();
        contract.investmentAmount = 1300000;
        contract.depositedAmount = 1300000;
        contract.feePaid = true;
        contract.contractStep = step;
        contract.startDate = LocalDate.now().minusDays(30).toString();
        contract.endDate = LocalDate.now().minusDays(30).plusYears(1).toString();
        String aimId = "aim" + (1000 + driver.stub.state.users.size());
        driver.stub.state.guidelinesAgreed.add(aimId);
        driver.stub.state.contracts.computeIfAbsent(aimId, id -> new ArrayList<>()).add(contract);
    }

    /** Taps an option of the survey question with the given title. */
    private void answer(String title, int option) {
        int id = driver.activity.getResources().getIdentifier("survey_item_" + option, "id", driver.activity.getPackageName());
        question(title).findViewById(id).findViewById(R.id.layout_button).performClick();
        driver.settle();
    }

    private View question(String title) {
        ViewGroup questions = driver.activity.findViewById(R.id.layout_content_view);
        for (int i = 0; i < questions.getChildCount(); i++) {
            TextView titleView = questions.getChildAt(i).findViewById(R.id.text_title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return questions.getChildAt(i);
            }
        }
        throw new IllegalStateException("no question " + title);
    }

    private Object top() {
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    private void click(int id) {
        find(id).performClick();
        driver.settle();
    }

    /** The view with the id on the top fragment, else anywhere on the screen. */
    private View find(int id) {
        AIMBaseFragment top = ((AIMBaseActivity) driver.activity).getTopFragment();
        View view = top != null && top.getView() != null ? top.getView().findViewById(id) : null;
        return view != null ? view : driver.activity.findViewById(id);
    }

    private void dialogClick(int id) {
        AppDriver.dialog().findViewById(id).performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
