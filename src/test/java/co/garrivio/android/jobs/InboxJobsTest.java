package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.InboxEndpoints;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.activity.popup.NoticePopupActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.EventNoticePopupFragment;
import co.garrivio.android.scene.fragment.InBoxFragment;
import co.garrivio.android.scene.fragment.InboxDetailFragment;
import co.garrivio.android.utils.fcm.AIMFirebaseMessagingService;

/** Inbox, push, notice and content jobs, from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** Job 44: the badge counts unread messages; reading one opens its detail and lowers the count. */
    @Test
    public void inbox() throws Exception {
        StubState.User user = driver.signIn("brokerage_acct_open");
        InboxEndpoints.deliver(driver.stub.state, user.aimId, "배당 안내", "배당금이 입금되었습니다.", "inbox", "");
        InboxEndpoints.deliver(driver.stub.state, user.aimId, "리포트 도착", "월간 리포트를 확인하세요. neoaim://deeplink?type=InBoxFragment&intData=12", "detail_page", "");
        signInAgain();
        assertEquals("2", text(R.id.text_no_read_inbox_count));

        click(driver.activity.findViewById(R.id.layout_lottie_info));
        assertEquals(InBoxFragment.class, top().getClass());
        assertNotNull(driver.viewWithText("읽지 않은 메시지 2개"));
        View row = driver.viewWithText("리포트 도착");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        click(row);
        assertEquals(InboxDetailFragment.class, top().getClass());
        // A link of the retired scheme is replaced whole by the expiry notice.
        assertEquals("월간 리포트를 확인하세요. 만료되었습니다.", text(R.id.text_text_long_detail));

        driver.activity.onBackPressed();
        driver.settle();
        driver.activity.onBackPressed();
        driver.settle();
        assertEquals("1", text(R.id.text_no_read_inbox_count));
    }

    /** Job 45: a push with a target_type posts a notification whose tap routes to the target's screen. */
    @Test
    public void pushNotification() throws Exception {
        hostIssuesToken("fcm-token-1");
        StubState.User user = driver.signIn("brokerage_acct_open");
        assertEquals("fcm-token-1", driver.stub.state.deviceTokens.get(user.aimId));
        String id = InboxEndpoints.deliver(driver.stub.state, user.aimId, "리포트 도착", "월간 리포트를 확인하세요.", "detail_page", "");
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "리포트 도착");
        push.putString("gcm.n.body", "월간 리포트를 확인하세요.");
        push.putString("target_type", "detail_page");
        push.putString("target_id", id);
        push.putString("notification_id", id);
        Robolectric.setupService(AIMFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        driver.settle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("리포트 도착", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        driver.settle();
        assertEquals(InboxDetailFragment.class, top().getClass());
        assertEquals("리포트 도착", text(R.id.text_detail_title));
        assertEquals(true, driver.stub.state.inbox.get(user.aimId).get(0).get("is_read"));
    }

    /** Job 46: the server's notice pops up at the start until "don't show today" is ticked. */
    @Test
    public void noticePopup() throws Exception {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", 7);
        notice.put("type", "ONLY_TEXT");
        notice.put("title", "점검 안내");
        notice.put("content", "토요일 새벽 점검이 있습니다.");
        driver.stub.state.popupNotice = notice;
        driver.signIn("brokerage_acct_open");
        assertEquals(NoticePopupActivity.class, driver.activity.getClass());
        assertEquals("점검 안내", text(R.id.activity_notice_popup_notice_text_title));

        click(driver.activity.findViewById(R.id.activity_notice_popup_layout_today_noshow));
        click(driver.activity.findViewById(R.id.activity_notice_popup_layout_close));
        signInAgain();
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
    }

    /**
     * Job 46: while the server flags a notice, its newest board notice opens as a dialog over the main
     * screen (of a member past the first trade: the first-trade home's tab change closes any dialog).
     */
    @Test
    public void serverNotice() throws Exception {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("subject", "서버 점검 안내");
        notice.put("context", "12월 20일 02:00~04:00");
        notice.put("sub_context", "점검 중에는 주문이 접수되지 않습니다.");
        driver.stub.state.boardNotices.add(notice);
        StubState.Contract contract = new StubState.Contract();
        contract.portfolioType = "investment";
        contract.investmentAmount = contract.depositedAmount = 1300000;
        contract.feePaid = true;
        contract.contractStep = "management_amount_complete";
        contract.startDate = LocalDate.now().minusDays(30).toString();
        contract.endDate = LocalDate.now().plusDays(335).toString();
        driver.stub.state.contracts.put("aim" + (1000 + driver.stub.state.users.size()), new ArrayList<>(List.of(contract)));
        driver.signIn("first_trade_complete");
        assertEquals("서버 점검 안내", ((TextView) AppDriver.dialog().findViewById(R.id.text_title)).getText().toString());
    }

    /** Job 46: the event popup (config is_event_notice_popup) opens the event article; "don't show today" keeps it away. */
    @Test
    public void eventPopup() throws Exception {
        driver.stub.state.config.put("config", driver.stub.state.config.get("config").replace("\"is_event_notice_popup\": false", "\"is_event_notice_popup\": true"));
        driver.signIn("brokerage_acct_open");
        assertEquals(EventNoticePopupFragment.class, top().getClass());

        click(driver.activity.findViewById(R.id.layout_check_today_noshow));
        click(driver.activity.findViewById(R.id.btn_click_action));
        assertEquals(ContentsDetailFragment.class, top().getClass());
        signInAgain();
        assertEquals(false, top() instanceof EventNoticePopupFragment);
    }

    /** Job 47: a webview push opens the article, and its share button hands the title and address to a share intent. */
    @Test
    public void articleShare() throws Exception {
        driver.signIn("brokerage_acct_open");
        driver.open(AppDriver.intentFor("aim://deeplink?target_type=webview&target_title=" + Uri.encode("연금 투자 가이드")
                + "&target_url=" + Uri.encode(driver.stub.url() + "contents/guide")));
        driver.enterPin("123456");
        assertEquals(ContentsDetailFragment.class, top().getClass());

        driver.activity.findViewById(R.id.button_url_share).performClick();
        Intent chooser = shadowOf(driver.activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("연금 투자 가이드\n" + driver.stub.url() + "contents/guide", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 47: the quiz push opens the quiz page with the member's id; once they answer, closing it shows the event popup for their result. */
    @Test
    public void quizEventPopup() throws Exception {
        driver.signIn("brokerage_acct_open");
        driver.open(AppDriver.intentFor("aim://deeplink?target_type=aim_quiz"));
        driver.enterPin("123456");
        assertEquals(ContentsDetailFragment.class, top().getClass());

        // The web view is the host's: the member follows the page's link of the right answer.
        String page = fetch(shadowOf((WebView) driver.activity.findViewById(R.id.webview_contents)).getLastLoadedUrl());
        java.util.regex.Matcher answer = java.util.regex.Pattern.compile("href=\"([^\"]+)\">위험을 나누어 줄이려고").matcher(page);
        assertTrue(answer.find());
        assertTrue(fetch(answer.group(1)).contains("정답입니다!"));
        click(driver.activity.findViewById(R.id.button_detail_back));

        assertEquals("퀴즈 정답!", ((TextView) AppDriver.dialog().findViewById(R.id.text_dialog_title)).getText().toString());
    }

    private static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Play services is not on this host: put the token it would have issued where FirebaseInstanceId
     * keeps the tokens it got. That store lives in a static field for the life of the process (here
     * the test JVM, past this test's application), so the token goes into the preferences it reads.
     */
    private static void hostIssuesToken(String token) throws Exception {
        FirebaseInstanceId.getInstance();
        JSONObject issued = new JSONObject().put("token", token).put("appVersion", "1").put("timestamp", System.currentTimeMillis());
        for (Field field : FirebaseInstanceId.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().startsWith("com.google.firebase.iid.")) {
                field.setAccessible(true);
                Object store = field.get(null);
                for (Field preferences : store.getClass().getDeclaredFields()) {
                    if (preferences.getType() == SharedPreferences.class) {
                        preferences.setAccessible(true);
                        ((SharedPreferences) preferences.get(store)).edit()
                                .putString("|T|" + RuntimeEnvironment.getApplication().getString(R.string.gcm_defaultSenderId) + "|*", issued.toString()).commit();
                    }
                }
            }
        }
    }

    private void signInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        driver.open(new Intent(app, IntroActivity.class));
        driver.enterPin("123456");
    }

    private Object top() {
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    private void click(View view) {
        view.performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.activity.findViewById(id)).getText().toString();
    }
}
