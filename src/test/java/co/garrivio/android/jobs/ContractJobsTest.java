package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.AppState;
import app.support.StringUtils;
import backend.StubServer;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.ContractDummy;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.AddPeriodSettingFragment;
import co.garrivio.android.scene.fragment.NotificationSettingFragment;
import co.garrivio.android.scene.fragment.account.AccountInformationFragment;
import co.garrivio.android.scene.fragment.account.CombineAccountInformationFragment;
import co.garrivio.android.scene.fragment.contract.InactiveUserPromotionContractFragment;
import co.garrivio.android.scene.fragment.contract.InvestmentAddAmountSelectFragment;
import co.garrivio.android.scene.fragment.history.contract.ContractHistoryFragment;
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer;
import co.garrivio.android.scene.fragment.report.YearEndReportFragment;

/** Contracts after the first one (jobs 22-28), from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** Job 22: add money to the investment portfolio from the drawer; the stub keeps the add contract. */
    @Test
    public void addMoneyToThePortfolio() throws Exception {
        StubState.User user = member(3000000, 200);
        click(R.id.button_add_deposit);
        click(R.id.button_investing);
        click(R.id.layout_second_cell);
        assertEquals("5,000,000원", text(R.id.text_investment_money));
        click(R.id.button_check);
        click(R.id.button_next);

        assertEquals(CombineAccountInformationFragment.class, top().getClass());
        StubState.Contract added = last(user);
        assertEquals("add", added.contractType);
        assertEquals(5000000, added.investmentAmount);
    }

    /** Job 22: when the server refuses to work out the amounts, the amount screen closes instead of staying empty. */
    @Test
    public void aRefusedCalculationClosesTheAmountScreen() throws Exception {
        member(3000000, 200);
        driver.stub.on("contract/calculate/", request -> StubServer.fail(1, "잠시 후 다시 시도해 주세요."));
        click(R.id.button_add_deposit);
        click(R.id.button_investing);
        assertEquals(InvestmentAddAmountSelectFragment.class, top().getClass());
    }

    /** Job 22: money of an add contract still to come in brings up the pending-contract sheet, which can be put off for a week. */
    @Test
    public void aPendingContractSheetCanBePutOffForAWeek() throws Exception {
        StubState.Contract pending = contract("aim" + (1000 + driver.stub.state.users.size()), 1000000, 200);
        pending.contractType = "add";
        pending.contractStep = "contract_complete";
        pending.depositedAmount = 0;
        member(3000000, 200);
        View sheet = find(R.id.layout_duplicate_contract_error_bottom_view);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals(View.VISIBLE, find(R.id.layout_not_seeing_for_a_week).getVisibility());

        click(R.id.layout_not_seeing_for_a_week);
        assertEquals(View.GONE, sheet.getVisibility());
        assertEquals(LocalDate.now().plusDays(7).toString(), AppState.getString(driver.activity, AppState.PreferenceKey.show_duplicate_contract_date));
    }

    /** Job 23: the deposit reminder set in the notification settings is kept and shown. */
    @Test
    public void depositReminder() throws Exception {
        StubState.User user = member(3000000, 200);
        click(R.id.button_setting);
        click(R.id.layout_setting_notification);
        click(R.id.button_add_deposit_notification);
        click(R.id.button_switch_add_period);
        ((EditText) find(R.id.edit_amount)).setText("20");
        click(R.id.button_next);

        assertEquals(NotificationSettingFragment.class, top().getClass());
        assertEquals(driver.activity.getString(R.string.on), text(R.id.text_add_deposit_notification_status));
        assertEquals(200000, driver.stub.state.reminders.get(user.aimId).amount, 0);
    }

    /** Job 23: a reminder below the least amount gets the code's message and is not sent. */
    @Test
    public void reminderBelowTheLeastAmountIsRefused() throws Exception {
        StubState.User user = member(3000000, 200);
        click(R.id.button_setting);
        click(R.id.layout_setting_notification);
        click(R.id.button_add_deposit_notification);
        click(R.id.button_switch_add_period);
        ((EditText) find(R.id.edit_amount)).setText("5");
        click(R.id.button_next);

        assertEquals(AddPeriodSettingFragment.class, top().getClass());
        assertEquals(driver.activity.getString(R.string.app_period_warning_message_format, "10"), toast());
        assertNull(driver.stub.state.reminders.get(user.aimId));
    }

    /** Job 24: renewing as it stands from the renew sheet signs a renew contract and leads to the transfer. */
    @Test
    public void renewTheContract() throws Exception {
        StubState.User user = member(3000000, 10);
        click(R.id.button_renew_now);
        AppDriver.dialog().findViewById(R.id.text_sub_ok).performClick();
        driver.settle();

        assertEquals(AccountInformationFragment.class, top().getClass());
        assertEquals("renew", last(user).contractType);
    }

    /** Job 24: a renew contract still unpaid sends renew now straight to the transfer (contract/pending/info/). */
    @Test
    public void anUnpaidRenewContractGoesStraightToTheTransfer() throws Exception {
        StubState.User user = member(3000000, 10);
        StubState.Contract renew = contract(user.aimId, 3000000, 375);
        renew.contractType = "renew";
        renew.feePaid = false;
        click(R.id.button_renew_now);

        assertEquals(AccountInformationFragment.class, top().getClass());
    }

    /**
     * Job 25: the drawer's contract history lists the member's contracts with their amounts; the first
     * contract, whose first orders were approved, is done and none is left in progress.
     */
    @Test
    public void contractHistory() throws Exception {
        driver.signIn("first_trade_complete");
        click(R.id.button_contract_history);

        assertEquals(ContractHistoryFragment.class, top().getClass());
        assertEquals("3,000,000", text(R.id.text_total_amount_krw));
        assertEquals(1, ((RecyclerView) find(R.id.recycler_contact_done)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, find(R.id.layout_no_contracts_in_progress).getVisibility());
    }

    /** Job 26: renew now two weeks before the end shows the year-end report, which renews as it stands. */
    @Test
    public void yearEndReportLeadsToRenewal() throws Exception {
        StubState.User user = member(3000000, 14);
        click(R.id.button_renew_now);
        assertEquals(YearEndReportFragment.class, top().getClass());
        assertEquals("에스더의 한마디", text(R.id.txt_esther_comment_title));

        click(R.id.btn_report_confirm);
        click(R.id.text_sub_ok);
        assertTrue(top() instanceof AccountInformationFragment || top() instanceof CombineAccountInformationFragment);
        assertEquals("renew", last(user).contractType);
    }

    /** Job 27: the D-day banner asks why the member won't renew; the reason is sent and answered. */
    @Test
    public void tellWhyYouDontRenew() throws Exception {
        StubState.User user = member(3000000, 10);
        click(R.id.fragment_main_home_d_day_check_layout);
        RecyclerView reasons = (RecyclerView) find(R.id.layout_survey_why_no_renew);
        reasons.getChildAt(1).performClick();
        click(R.id.btn_survey_why_no_renew_confirm);

        assertEquals(SurveyWhyNoRenewAnswer.class, top().getClass());
        assertEquals(List.of("목돈이 필요해요"), driver.stub.state.noRenewReasons.get(user.aimId));
    }

    /** Job 28: an event member agrees to the promotion contract, signs in, and the contract is signed. */
    @Test
    public void eventContract() throws Exception {
        StubState.User user = eventMember();
        assertEquals(InactiveUserPromotionContractFragment.class, top().getClass());
        assertEquals("3,000,000원", text(R.id.text_investment_money));
        click(R.id.button_check);
        click(R.id.button_next);
        driver.enterPin("123456");

        assertEquals(3000000, last(user).investmentAmount);
        assertEquals(true, driver.stub.state.eventUsers.get(user.udid).get("event_yn"));
    }

    /** Job 28: going on without agreeing gets the code's message and stays on the contract. */
    @Test
    public void eventContractNeedsTheAgreement() throws Exception {
        eventMember();
        click(R.id.button_next);

        assertEquals(ContractDummy.class, driver.activity.getClass());
        assertEquals(driver.activity.getString(R.string.toast_contract_check), toast());
    }

    /**
     * Opens the app for a member whose contract ended a month ago and whose device has the
     * inactive-user promotion (event 9).
     */
    private StubState.User eventMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubState.User user = new StubState.User();
        user.aimId = "aim2000";
        user.name = "홍길동";
        user.phone = "01012345678";
        user.birthday = "19900101";
        user.pinHash = StringUtils.sha256("123456");
        user.udid = AppState.getUDID(app);
        user.onboardingStatus = "first_trade_complete";
        driver.stub.state.users.put(user.aimId, user);
        contract(user.aimId, 1000000, -30);
        driver.stub.state.guidelinesAgreed.add(user.aimId);
        Map<String, Object> event = new HashMap<>();
        event.put("event_id", 9);
        event.put("event_yn", false);
        event.put("aim_user_id", user.aimId);
        driver.stub.state.eventUsers.put(user.udid, event);
        AppState.setAIMID(app, user.aimId, AppState.LoginType.aim);
        AppState.putPreferenceBoolean(app, AppState.PreferenceKey.show_permission_info, true);
        driver.open(new Intent(app, IntroActivity.class));
        return user;
    }

    /**
     * Signs in a member who has invested for a year, with one paid contract of the amount that
     * runs out in daysLeft days (kept under the id signIn gives).
     */
    private StubState.User member(long amount, int daysLeft) throws Exception {
        String aimId = "aim" + (1000 + driver.stub.state.users.size());
        contract(aimId, amount, daysLeft);
        driver.stub.state.guidelinesAgreed.add(aimId);
        StubState.User user = driver.signIn("first_trade_complete");
        assertEquals(aimId, user.aimId);
        return user;
    }

    /** A paid contract of the member for the amount, ending in daysLeft days, as the stub keeps it. */
    private StubState.Contract contract(String aimId, long amount, int daysLeft) {
        StubState.Contract contract = new StubState.Contract();
        contract.contractId = driver.stub.state.nextContractId++;
        contract.contractStep = "first_trade_complete";
        contract.investmentAmount = amount;
        contract.advisorRemuneration = amount / 100;
        contract.depositedAmount = amount;
        contract.feePaid = true;
        contract.startDate = LocalDate.now().plusDays(daysLeft).minusYears(1).toString();
        contract.endDate = LocalDate.now().plusDays(daysLeft).toString();
        driver.stub.state.contracts.computeIfAbsent(aimId, id -> new ArrayList<>()).add(contract);
        return contract;
    }

    private StubState.Contract last(StubState.User user) {
        List<StubState.Contract> contracts = driver.stub.state.contracts.get(user.aimId);
        return contracts.get(contracts.size() - 1);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private Object top() {
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    /** The view of the top screen (the dialog, else the top fragment, else the activity). */
    private View find(int id) {
        View found = AppDriver.dialog() != null ? AppDriver.dialog().findViewById(id) : null;
        if (found == null && top() instanceof Fragment && ((Fragment) top()).getView() != null) {
            found = ((Fragment) top()).getView().findViewById(id);
        }
        return found != null ? found : driver.activity.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }
}
