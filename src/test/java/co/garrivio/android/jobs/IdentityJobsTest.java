package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.security.RsaKeyUtil;
import app.support.AppState;
import app.support.StringUtils;
import backend.StubServer;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.activity.PinLogInActivity;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.survey.SurveyBaseFragment;

/** Identity and sign-in jobs, each from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** Job 3: a member on a new device proves who they are by the SMS code (a wrong code is refused) and is taken to their PIN login. */
    @Test
    public void identifyBySmsCode() throws Exception {
        StubState.User user = driver.member("portfolio_complete");
        user.udid = "their-old-phone";
        AppState.setAIMID(RuntimeEnvironment.getApplication(), "", AppState.LoginType.aim);
        startFresh();
        click(R.id.button_login);
        String code = askCode();
        confirm(code.equals("000000") ? "111111" : "000000");
        assertEquals("인증번호가 일치하지 않습니다.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        confirm(code);
        assertEquals(PinLogInActivity.class, driver.activity.getClass());
        assertEquals(user.aimId, driver.activity.getIntent().getStringExtra(PinLogInActivity.AIM_ID_KEY));
    }

    /** Job 4: a newcomer joins, sets the PIN twice, gives a friend's referral code (a wrong one is refused) and goes on to the survey. */
    @Test
    public void joinAndRegisterPin() throws Exception {
        StubState.User friend = driver.member("first_trade_complete");
        friend.name = "김친구";
        friend.phone = "01099998888";
        AppState.setAIMID(RuntimeEnvironment.getApplication(), "", AppState.LoginType.aim);
        startFresh();
        click(R.id.button_join);
        identify();
        driver.enterPin("246810");
        driver.enterPin("246810");
        type(R.id.edit_code, "NOCODE");
        click(R.id.button_ok);
        assertEquals("올바른 코드를 입력하세요.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        type(R.id.edit_code, friend.aimId);
        click(R.id.button_ok);
        StubState.User user = driver.stub.state.users.get("aim1001");
        assertEquals(StringUtils.sha256("246810"), user.pinHash);
        assertEquals(friend.aimId.toUpperCase(), driver.stub.state.referredBy.get(user.aimId));
        assertTrue(((AIMBaseActivity) driver.activity).getTopFragment() instanceof SurveyBaseFragment);
    }

    /** Job 5: the stored member signs in with the PIN on the shuffled keypad and lands on the main screen. */
    @Test
    public void signInWithPin() throws Exception {
        driver.signIn("portfolio_complete");
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
    }

    /** Job 5 (fingerprint): with fingerprint sign-in on, its dialog opens by itself and the sensor's match signs the member in. */
    @Test
    public void signInWithFingerprint() throws Exception {
        StubState.User user = driver.member("portfolio_complete");
        RsaKeyUtil.generateRsaKeyPair(RuntimeEnvironment.getApplication());
        driver.stub.state.fingerprintKeys.put(user.aimId, RsaKeyUtil.getFingerPublicKey());
        AppState.putPreferenceBoolean(RuntimeEnvironment.getApplication(), AppState.PreferenceKey.is_use_finger_print, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        sensor.authenticationSucceeds();
        driver.settle();
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
    }

    /** Job 6: a member who forgot the PIN resets it by the SMS code, sets a new one and is signed in with it. */
    @Test
    public void resetForgottenPin() throws Exception {
        StubState.User user = driver.member("portfolio_complete");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        click(R.id.button_reset_pin);
        click(R.id.button_ok);
        identify();
        driver.enterPin("135790");
        driver.enterPin("135790");
        assertEquals(StringUtils.sha256("135790"), user.pinHash);
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
    }

    /** Job 7: a beta tester logs in by e-mail (a wrong password shows the server's message), then with their PIN. */
    @Test
    public void betaEmailLogin() throws Exception {
        StubState.User user = driver.member("portfolio_complete");
        user.udid = null;
        user.email = "beta@aim.example";
        driver.stub.state.betaPasswords.put(user.email, "aim1234");
        AppState.setAIMID(RuntimeEnvironment.getApplication(), "", AppState.LoginType.aim);
        startFresh();
        click(R.id.button_beta_login);
        type(R.id.edit_email, "beta@aim.example");
        type(R.id.edit_password, "wrong");
        click(R.id.button_next);
        assertEquals("이메일 또는 비밀번호가 올바르지 않습니다.", ((TextView) view(R.id.text_login_error)).getText().toString());
        type(R.id.edit_password, "aim1234");
        click(R.id.button_next);
        driver.enterPin("123456");
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
        assertEquals("virtual-" + user.aimId, AppState.getVirtualUDID());
    }

    /** Job 8: a saving_pass link signs the device up without identity or PIN and opens the main screen as a device member. */
    @Test
    public void deviceSignUpBySavingPassLink() throws Exception {
        AppState.putPreferenceBoolean(RuntimeEnvironment.getApplication(), AppState.PreferenceKey.show_permission_info, true);
        driver.open(AppDriver.intentFor("aim://deeplink?target_type=saving_pass"));
        StubState.User user = driver.stub.state.users.values().iterator().next();
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
        assertEquals(AppState.getUDID(RuntimeEnvironment.getApplication()), user.udid);
        assertEquals(user.aimId, AppState.getAIMID());
        assertEquals(AppState.LoginType.device.toString(), AppState.getLoginType(RuntimeEnvironment.getApplication()));
    }

    /** Job 8: when the server refuses the saving portfolio, the link still leads on from the start screen. */
    @Test
    public void savingPassLinkGoesOnWhenThePortfolioIsRefused() throws Exception {
        AppState.putPreferenceBoolean(RuntimeEnvironment.getApplication(), AppState.PreferenceKey.show_permission_info, true);
        driver.stub.on("portfolio/result/", request -> StubServer.fail(1, "잠시 후 다시 시도해 주세요."));
        driver.open(AppDriver.intentFor("aim://deeplink?target_type=saving_pass"));
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
    }

    /** Job 9: a session the server no longer knows (401) is dropped; the dialog leads back to the PIN login. */
    @Test
    public void forcedReLogin() throws Exception {
        driver.signIn("portfolio_complete");
        driver.stub.state.tokens.clear();
        click(R.id.button_info);
        assertEquals(driver.activity.getString(R.string.network_status_code_401), ((TextView) view(R.id.text_dialog_content)).getText().toString());
        click(R.id.button_ok);
        assertEquals(PinLogInActivity.class, driver.activity.getClass());
    }

    /** Job 10: logging out from the settings' user-info tab goes back to the start, where the PIN login waits. */
    @Test
    public void logOut() throws Exception {
        StubState.User user = driver.signIn("portfolio_complete");
        click(R.id.button_setting);
        click(R.id.layout_logout);
        click(R.id.button_ok);
        assertEquals(PinLogInActivity.class, driver.activity.getClass());
        assertEquals(user.aimId, AppState.getAIMID());
    }

    /** Job 11: from the family list in the settings a parent switches to their child's account with the child's PIN. */
    @Test
    public void switchToFamilyMember() throws Exception {
        StubState.User child = driver.member("portfolio_complete");
        child.name = "홍아기";
        child.udid = "child-udid";
        child.pinHash = StringUtils.sha256("111111");
        StubState.User parent = driver.signIn("portfolio_complete");
        driver.stub.state.families.put(parent.aimId, parent.aimId);
        driver.stub.state.families.put(child.aimId, parent.aimId);
        click(R.id.button_setting);
        View row = driver.viewWithText("홍아기");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        driver.settle();
        driver.enterPin("111111");
        assertEquals(PortfolioMainActivity.class, driver.activity.getClass());
        assertEquals(child.aimId, AppState.getAIMID());
    }

    /** Opens the app on a device that has never signed in: the welcome page, then the start menu. */
    private void startFresh() throws Exception {
        AppState.putPreferenceBoolean(RuntimeEnvironment.getApplication(), AppState.PreferenceKey.show_permission_info, true);
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        click(R.id.button_next);
    }

    /** Fills the identity form as 홍길동 (born 1990-01-01), asks for the code and types the one the stub logged. */
    private void identify() {
        confirm(askCode());
    }

    /** Fills the identity form as 홍길동 (born 1990-01-01) and asks for a code; returns the one the stub logged. */
    private String askCode() {
        click(R.id.button_check);
        type(R.id.edit_name, "홍길동");
        type(R.id.edit_front_number, "900101");
        type(R.id.edit_second_number, "1");
        type(R.id.edit_phone_number, "01012345678");
        click(R.id.button_send_phone);
        Map<String, String> sms = null;
        for (Map<String, String> issued : driver.stub.state.smsCodes.values()) {
            sms = issued;
        }
        return sms.get("code");
    }

    private void confirm(String code) {
        type(R.id.edit_identity_number, code);
        click(R.id.button_next);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        driver.settle();
    }

    /** The shown view with the id in the dialog on top, else the topmost one on the screen. */
    private View view(int id) {
        android.app.Dialog dialog = AppDriver.dialog();
        View found = dialog != null ? dialog.findViewById(id) : null;
        return found != null ? found : driver.activity.findViewById(id);
    }
}
