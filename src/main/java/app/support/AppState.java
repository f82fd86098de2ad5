/*
 * Keeps the app's process-wide session state in mutable static fields. It also wraps two private
 * SharedPreferences files behind typed getters and setters: USER_INFO for most settings and
 * USER_AIM for the member id. Persisted values are keyed either by a PreferenceKey constant's name
 * or by a plain string constant, and every write here uses a blocking commit. Clearing comes in
 * two forms: clearUserInfo blanks selected login entries and in-memory tokens one by one, while
 * reset wipes all of USER_INFO but leaves USER_AIM alone. The nested enums map their constants to
 * resource ids, and the declaration order of OnboardingStatus drives the stage comparisons
 * SupportSurveyType uses to pick a survey.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.SupportSurveyInfo;
import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.model.api.contract.APIContractInfo;
import co.garrivio.android.scene.launch.AIMApp;
import app.security.RsaKeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so all screens in the process read and change the same values. The
 * non-final fields live only in memory and return to their initial values whenever the process
 * restarts.
 */
public class AppState {

    /**
     * In-memory flag only; nothing in this class persists it or resets it, including
     * clearUserInfo, so it keeps its value after a logout within the same process.
     */
    public static boolean suspect_id_auth_failed = false; //주체 검증 완료 여부 체크
    public static boolean suspect_foreign_trading_unable = false; //해외거래 활성화 여부 체크
    // 이벤트 참여 회원
    public static boolean is_evnet_user = false;// 이벤트 참여자 인지 체크
    public static boolean is_event_yn = false; // evnet_user 시 기존 회원 리워드 지급용
    public static String event_aim_user_id = ""; // evnet_user 시 기존 회원 리워드 지급용
    public static int event_id = 0; // 이벤트id

    /**
     * The backslashes escape the braces so String.split matches the literal token instead of
     * reading the braces as a repetition quantifier; for example "a{answer}b" splits into "a" and
     * "b".
     */
    public static final String surveySplit = "\\{answer\\}"; // 답변 split regex

    /**
     * Neither this gate nor is_require_management_amount is cleared by clearUserInfo or reset, so
     * any code that forces these screens must lower the flag itself once the step is done.
     */
    public static boolean is_require_renew_contract = false; // renew_contract 가 필요한지 체크(sms contract를 클릭하게 강제)
    public static boolean is_require_management_amount = false; // management_amount 가 필요한지 체크(관리금액을 입력하게 강제)

    /**
     * Nothing in this class lowers this flag again, so once set it stays true until other code
     * clears it.
     */
    public static boolean is_no_order_response = false; // getFirstAccount 에서 orders 정보 못 가져왔을때 플레그


    /**
     * Independent of the same-named hasSavingPortfolio() method, which derives its answer from
     * portfolioList and never reads or writes this field.
     */
    public static boolean hasSavingPortfolio = false;

    //onboarding status
    public static OnboardingStatus onboardingStatus = OnboardingStatus.signup_complete;

    public static boolean is_available_firebase_dynamic_links = false;
    public static boolean is_renew_agreement = false; // 갱신 동의서 작성 할 수 있는 상태의 유저인지 flag 값
    // Package Info
    public static boolean isMultiPortfolio = false;
    public static boolean isNotice = false;
    /**
     * Starts as investment and is not derived from portfolioList, so the current type and the list
     * of held types are tracked separately.
     */
    public static PortfolioType portfolioType = PortfolioType.investment;
    /**
     * Entries are compared with PortfolioType constant names via toString(), so they must spell
     * the constant exactly, e.g. "saving"; an entry such as "Saving" would make
     * hasSavingPortfolio() return false.
     */
    public static ArrayList<String> portfolioList = new ArrayList<String>();

    public static boolean isRequireOrderAccept = false;             //신호가 떳을때


    public static boolean isSoldOut = false;                        //다 판경우
    /**
     * Held in memory only, so it reads 0 after each process start until other code assigns it.
     */
    public static int unreadAlarm = 0;

    //User Info

    public static String NAME = "";
    /**
     * Name of the private preferences file that holds nearly every PreferenceKey value; reset()
     * clears this whole file.
     */
    public static final String USER_INFO = "userInfo";
    /**
     * Separate preferences file used only for aim_id, which keeps the member id out of reach of
     * reset(); getBoolean, getString and the other generic helpers read USER_INFO, so they cannot
     * read aim_id.
     */
    public static final String USER_AIM = "userAIM";
    public static String USER_ACCOUNT = "";

    /**
     * In-memory copy that clearUserInfo blanks together with the persisted virtual_udid;
     * setVirtualUDID writes only the persisted value and leaves this field as it was.
     */
    public static String VIRTUAL_UDID = "";

    /**
     * clearUserInfo leaves this map's entries in place; only access_token and the listed
     * preferences are cleared on logout.
     */
    public static HashMap<String, String> HEADER_MAP = new HashMap<String, String>();

    public static String REFERRAL_CODE = "";	//추천 kode

    public static final String INTENT_ACTION_SMS = "aim_sms_action";

    /**
     * Defaults to personal; corperation is the only other ClientType constant.
     */
    public static ClientType packageType = ClientType.personal;	//법인 personnal
    public static String ADID = "";   // google ad id

    /**
     * Package name suited to launchAnotherApp, which either starts that package or opens its store
     * listing.
     */
    public static final String webviewPackage = "com.google.android.webview";

    public static boolean isWithdrawError = false; //초과후 인출

    /**
     * Starts null, so every reader must handle the case where no contract data has been assigned.
     */
    public static APIContractInfo.ContractData dummyContractData =  null;

    public static boolean isGuidelinesAgreement = false; // 이용약관 확인탭에서 체크박스 체크 됬는지
    public static boolean is_renew_expiration = false; // 만료 임박 시 해당 flag 키기
    public static boolean is_renew_agreement_available = false; // 갱신계약서 보여도 되는지

    public static boolean is_support_withdrawal = false; //고객센터 -> 인출하시겠어요? 버튼 서버에서 flag 내려줌

    public static String CURRENT_DATE = "";

    //store url
    public static String STORE_URL = "";

    //never give up show flag
    public static String NEVER_GIVE_UP_ALREADY_SHOW = "never_give_up_fragment_already_show";

    //renew feedback complete flag
    public static String COMPLETE_FEEDBACK_FOR_RENEW = "complete_feedback_for_renew";

    //get pin max length
    public static final int PIN_MAX_LENGTH = 6;

    /**
     * Boxed Boolean set to true at start; conditions that unbox it rely on it never being assigned
     * null.
     */
    public static Boolean IS_BEFORE_IDENTIFICATION = true;

    public static Boolean isTransferErrorFragmentShow = false;

    /**
     * Shorthand that always passes clearRSA as true, so the stored RSA key is deleted along with
     * the login data.
     */
    public static void clearUserInfo(Context context) {

        clearUserInfo(context, true);
    }

    /**
     * Passing null makes getAIMID(Context) fall back to the application instance's base context,
     * so this can be called where no Context is at hand.
     */
    public static String getAIMID() {
        return getAIMID(null);
    }

    /**
     * Looks the key up by its enum name in USER_INFO and returns false when it was never stored;
     * keys written to USER_AIM, such as aim_id, are not visible here.
     */
    public static boolean getBoolean(Context context, AppState.PreferenceKey key){

        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).getBoolean(key.toString(), false);
    }

    /**
     * Reads the token stored under fcm_id, not gcm_id, using the application instance's context;
     * returns "" when none was saved or after clearUserInfo blanked it.
     */
    public static String getDeviceToken(){

        Context context = AIMApp.getInstance().getBaseContext();

        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).
                getString(PreferenceKey.fcm_id.toString(), "");
    }

    /**
     * Returns 0 when the key is absent, so stored 0 and missing cannot be told apart; counters
     * such as camera_click_count therefore start at 0 naturally.
     */
    public static int getInt(Context context, AppState.PreferenceKey key){

        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).getInt(key.toString(), 0);
    }

    /**
     * A null context falls back to the application instance. When login_type was never written, or
     * after reset() cleared it, the result is "aim", the same value clearUserInfo stores.
     */
    public static String getLoginType(Context context) {

        if (context == null)
            context = AIMApp.getInstance().getBaseContext();

        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).getString(PreferenceKey.login_type.toString(), LoginType.aim.toString());
    }

    /**
     * Uses the plain string COMPLETE_FEEDBACK_FOR_RENEW as the key rather than a PreferenceKey
     * name, and returns false until setRenewFeedbackComplete stores true.
     */
    public static boolean getRenewFeedbackComplete(Context context){
        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).getBoolean(COMPLETE_FEEDBACK_FOR_RENEW, false);
    }

    /**
     * Returns "" until setServerUrl stores a value; reset() also brings it back to "", while
     * clearUserInfo leaves it as is.
     */
    public static String getServerUrl() {

        Context context = AIMApp.getInstance().getBaseContext();
        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).
                getString(PreferenceKey.server_url.toString(), "");
    }

    /**
     * Returns "" both for a missing key and for a stored empty string, so callers cannot tell the
     * two apart.
     */
    public static String getString(Context context, AppState.PreferenceKey key) {


        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).getString(key.toString(), "");
    }

    /****************************************************************************************************
     * Getter Setter
     * *****************************************************************************************************/

   public static String getUDID(Context context){
        // Returns "" until setUDID runs; clearUserInfo does not touch udid, so only reset()
        // removes it.
        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).getString(PreferenceKey.udid.toString(), "");
   }

    /**
     * Reads the persisted value, not the VIRTUAL_UDID field; the two match only where the caller
     * keeps them in step.
     */
    public static String getVirtualUDID(){

        Context context = AIMApp.getInstance().getBaseContext();
        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).
                getString(PreferenceKey.virtual_udid.toString(), "");
    }

    /**
     * Keyed by the plain string NEVER_GIVE_UP_ALREADY_SHOW, and false until
     * setShowNerverGiveupFragment stores true.
     */
    public static boolean getshowNeverGiveupFragment(Context context){

        return context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE).getBoolean(NEVER_GIVE_UP_ALREADY_SHOW, false);
    }


    /**
     * A null list counts as holding no portfolios; otherwise contains() compares the enum name
     * with each entry using equals.
     */
    public static boolean hasChildPortfolio() {

        if(portfolioList == null)
            return false;

        return portfolioList.contains(PortfolioType.child.toString());
    }

    public static boolean hasFreeTradingPortfolio() {
        if(portfolioList == null)
            return false;

        return portfolioList.contains(PortfolioType.freetrading.toString());
    }
    public static boolean hasInvestmentPortfolio() {
        if(portfolioList == null)
            return false;

        return portfolioList.contains(PortfolioType.investment.toString());
    }

    /**
     * General form of the fixed checks around it; for example hasPortfolio(PortfolioType.child)
     * returns the same result as hasChildPortfolio().
     */
    public static boolean hasPortfolio(PortfolioType type) {
        if(portfolioList == null)
            return false;

        return portfolioList.contains(type.toString());
    }

    public static boolean hasSavingPortfolio() {
        if(portfolioList == null)
            return false;

        return portfolioList.contains(PortfolioType.saving.toString());
    }

    /**
     * Walks the full list of installed packages returned with no extra flags and stops at the
     * first exact name match; an empty list gives false.
     */
    private static boolean  isPackageInstalled(Activity act, String packagename) {

        PackageManager pm = act.getPackageManager();
        List<PackageInfo> pacs = pm.getInstalledPackages(0);
        for (PackageInfo pac : pacs) {
            if (pac.packageName.equals(packagename)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts the package through its launch intent when isPackageInstalled finds it. Otherwise it
     * sends an ACTION_VIEW intent to the package's store page, so the user lands either in the app
     * or on its listing.
     */
    public static void launchAnotherApp(Activity activity, String packageName) {
        if ( isPackageInstalled(activity, packageName) ) {
            // 패키지가 있으면 싱행
            Intent app = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            activity.startActivity(app);
        } else {
            // 패키지가 없으면, 마켓 페이지 이동
            String url;
            // When Google Play services are available the market: scheme is used so the store app
            // handles the intent; otherwise the https store page is used, which a browser can
            // open.
            if(AppInfoUtils.isGooglePlayServicesAvailable(activity.getApplicationContext())){
                url = "market://details?id=";
            }
            else {
                url = "https://play.google.com/store/apps/details?id=";
            }

            url += packageName;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The boolean, int and string writers differ only in the editor call. All three store under
     * the key's enum name in USER_INFO, overwriting any earlier value of that key.
     */
    public static void putPreferenceBoolean(Context context,PreferenceKey key, boolean value){

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key.toString(), value);
        // commit() writes synchronously before returning, so a read right after this call sees the
        // new value; its success result is not checked.
        editor.commit();
    }

    public static void putPreferenceInt(Context context, PreferenceKey key, int value){

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key.toString(), value);
        editor.commit();
    }



    public static void putPreferenceString(Context context, PreferenceKey key, String value){

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key.toString(), value);
        editor.commit();
    }

    /**
     * Clears every key in USER_INFO, including udid, fcm_id, server_url, login_type and the two
     * string-keyed flags. aim_id survives because it lives in USER_AIM, and in-memory fields are
     * not touched.
     */
    public static void reset(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public static void resetGCMToken(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);

        // Returns early when the stored gcm_id is already empty or absent, so no commit happens
        // when there is nothing to clear.
        if (prefs.getString(PreferenceKey.gcm_id.toString(), "").isEmpty())
            return;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKey.gcm_id.toString(), "");
        editor.commit();

    }

    /**
     * Steps run in order. The id goes to USER_AIM, then the login type is stored and reported as a
     * user property, and finally the analytics user id is set. Passing "" with LoginType.aim, as
     * clearUserInfo does, resets all three.
     */
    public static void setAIMID(Context context, String aim_id, LoginType type) {

        SharedPreferences prefs = context.getSharedPreferences(USER_AIM, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKey.aim_id.toString(), aim_id);
        editor.commit();

        // Stores the enum's name, e.g. "device" or "aim", which getLoginType later returns as a
        // plain string.
        setLoginType(context, type.toString());

        AnalyticsTracker.setUserID(aim_id, context);
    }

    /**
     * Stores under fcm_id, the same key getDeviceToken reads; gcm_id is a separate key handled
     * only by resetGCMToken.
     */
    public static void setDeviceToken(Context context, String value) {

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKey.fcm_id.toString(), value);
        editor.commit();
    }



    /**
     * LoginType 설정
     * @param context
     */
    public static void setLoginType(Context context, String value) {

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKey.login_type.toString(), value);
        editor.commit();

        // Besides persisting the value, mirrors it to the app instance as the "login_type" user
        // property, so the two always receive the same value here.
        AIMApp.getInstance().setUserProperty("login_type", value);
    }

    public static void setRenewFeedbackComplete(Context context, boolean complete){

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(COMPLETE_FEEDBACK_FOR_RENEW, complete);
        editor.commit();
    }

    public static void setServerUrl(Context context, String value) {

        // A null context falls back to the application instance, matching getLoginType and
        // getAIMID(Context).
        if (context == null) {
            context = AIMApp.getInstance().getBaseContext();
        }

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKey.server_url.toString(), value);
        editor.commit();

    }

    /**
     * Stores under the plain string NEVER_GIVE_UP_ALREADY_SHOW in USER_INFO, which
     * getshowNeverGiveupFragment reads.
     */
    public static void setShowNerverGiveupFragment(Context context, boolean shown) {

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NEVER_GIVE_UP_ALREADY_SHOW, shown);
        editor.commit();
    }

    public static void setUDID(Context context, String udid){

        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKey.udid.toString(), udid);
        editor.commit();
    }


    /**
     * Writes only the persisted virtual_udid; the VIRTUAL_UDID field keeps its old value unless
     * the caller also assigns it.
     */
    public static void setVirtualUDID(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceKey.virtual_udid.toString(), value);
        editor.commit();
    }

    /**
     * Logs the user out piece by piece. It blanks the member id and login type, the device token,
     * and both the persisted and in-memory virtual id. It also drops two screen flags, optionally
     * the RSA key, the API access token and the onboarding stage. The udid, server_url, gcm_id and
     * every in-memory flag other than onboardingStatus keep their values.
     */
    public static void clearUserInfo(Context context, boolean clearRSA) {

        // Runs setAIMID, so this single call also stores login_type "aim" and sets the analytics
        // user id to "".
        setAIMID(context, "", LoginType.aim);
        setDeviceToken(context, "");
        setVirtualUDID(context, "");

        AppState.VIRTUAL_UDID = "";

        // Both flags go back to false, so those info screens count as unseen again after a logout.
        putPreferenceBoolean(context, PreferenceKey.is_show_make_account_info, false);
        putPreferenceBoolean(context, PreferenceKey.is_show_view_brokerage_acct, false);

        // When clearRSA is false the key stays on the device; clearUserInfo(Context) always passes
        // true.
        if(true == clearRSA)
            RsaKeyUtil.deleteRsaKey(context);

        // Emptying the shared token means later requests through APIBase carry no session until a
        // new token is assigned.
        APIBase.access_token = "";

        // Resets the stage to the first OnboardingStatus constant and mirrors it as the
        // "onboarding_status_type" user property, so analytics and in-memory state agree after
        // logout.
        AppState.onboardingStatus = OnboardingStatus.signup_complete;

        AIMApp.getInstance().setUserProperty("onboarding_status_type", AppState.onboardingStatus.toString());
        setDeviceToken(context, "");
    }

    /**
     * Reads from USER_AIM, not USER_INFO, and returns "" when no id was stored or after
     * clearUserInfo stored "".
     */
    public static String getAIMID(Context context) {

        if (context == null) {
            context = AIMApp.getInstance().getBaseContext();
        }

        return context.getSharedPreferences(USER_AIM, Activity.MODE_PRIVATE).getString(PreferenceKey.aim_id.toString(), "");
    }

    /**
     * Both guide URL getters return fixed literals and read no stored server_url.
     */
    public static String getFundappGuideUrl() {

        return "http://www.service.example/guide/fundapp/";
    }

    public static String getInfoUrl() {

        return "https://www.service.example/guide/intro/";
    }

    /****************************************************************************************************
     * Enum Types
     * *****************************************************************************************************/

    /***
     * OnboardingStatus (온보딩 현황)
     ***/
    public enum OnboardingStatus{
        /**
         * Declaration order is the onboarding progression. getIndex and
         * SupportSurveyType.getSupportSurveyType compare positions, so inserting, removing or
         * reordering constants changes which surveys users at each stage see.
         */
        signup_complete,			// 회원가입이 완료 된 유저들 (아무런 절차 없는)
        portfolio_complete,			// 성향진단이 완료된 유저
        brokerage_acct_open,		// 증권사 계좌 신청이 완료된 유저
        contract_complete,		// 투자자문 계약서 작성이 완료 된 유저
        aim_fee_complete,			// 운용처리가 완료 된 유저 ( 증권 계좌 개설하고 해외펀드 판매사 펀드 도착한 유저 )

        management_amount_complete,    // 운용 금액 입력 완료
        is_require_order_accept, // 신호승인을 수락 해야하는 상태
        first_trade_approved,        //	최초 거래 신호 승인 ( 매도 > 매수 ) 후 매수/매도 주문 처리 중
        first_trade_complete,        // 최초 거래 신호 승인 후 매수/매도 주문 처리 완료한 유저

        contract_add_complete,

        contract_renew_complete,
        advisor_add_fee_complete,
        advisor_renew_fee_complete,
        advisor_add_transper_complete,


        advisor_restart_transper_complete;	// 추가 계약을 이전 중인 유저 중간에 close 됐다가 다시 입금되는경

        /**
         * Finds this constant's place by passing values(), which lists constants in declaration
         * order, and an identity predicate to CollectionUtils2.index. For example signup_complete
         * comes first and aim_fee_complete fifth in that array.
         */
        public int getIndex() {

            OnboardingStatus[] allValues = OnboardingStatus.values();
            return CollectionUtils2.index(allValues, new CollectionUtils2.Predicate<OnboardingStatus>() {
                @Override
                public boolean match(OnboardingStatus item) {
                    return OnboardingStatus.this == item;
                }
            });
        }
    }


    /**
     * getLoginType returns these names as strings and setAIMID stores them, so renaming a constant
     * leaves already stored values unmatched.
     */
    public enum LoginType {
        device,
        aim
    }


    public enum AssetCategory {
        developed_stock,
        emerging_stock,
        developed_bond,
        emerging_bond,
        usd_cash,
        alternative;

        /**
         * Maps each category to a color resource; the trailing return runs only for a constant
         * that has no case, and every current constant has one.
         */
        public int getColor() {
            switch (this) {
                case developed_stock:
                    return R.color.stock_developed;
                case emerging_stock:
                    return R.color.stock_emerging;
                case developed_bond:
                    return R.color.bond_developed;
                case emerging_bond:
                    return R.color.bond_emerging;
                case usd_cash:
                    return R.color.usd_cash;
                case alternative:
                    return R.color.alternative;
            }
            return 0xff227adb;
        }

        /**
         * Gives the gauge view id for each category; the fallback after the switch applies only to
         * a constant with no case.
         */
        public int getGuegeViewResID() {

            switch (this) {
                case developed_stock:
                    return R.id.guege_stock_developed;
                case emerging_stock:
                    return R.id.guege_stock_emerging;
                case developed_bond:
                    return R.id.guege_bond_developed;
                case emerging_bond:
                    return R.id.guege_bond_emerging;
                case usd_cash:
                    return R.id.guege_usd_cash;
                case alternative:
                    return R.id.guege_alternative;
            }
            return R.id.usd_cash_detail;
        }

        public int getLayoutViewResID() {

            switch (this) {
                case developed_stock:
                    return R.id.layout_developed_stock;
                case emerging_stock:
                    return R.id.layout_emerging_stock;
                case developed_bond:
                    return R.id.layout_developed_bond;
                case emerging_bond:
                    return R.id.layout_emerging_bond;
                case usd_cash:
                    return R.id.layout_usd_cash;
                case alternative:
                    return R.id.layout_alternative;
            }
            return R.id.layout_alternative;
        }

        public int getTextViewResID() {

            switch (this) {
                case developed_stock:
                    return R.id.text_developed_stock;
                case emerging_stock:
                    return R.id.text_emerging_stock;
                case developed_bond:
                    return R.id.text_developed_bond;
                case emerging_bond:
                    return R.id.text_emerging_bond;
                case usd_cash:
                    // usd_cash maps to usd_cash_detail rather than a text_ id, the same id the
                    // default branch returns.
                    return R.id.usd_cash_detail;
                case alternative:
                    return R.id.text_alternative;
                default:
                    return R.id.usd_cash_detail;
            }
        }

        /**
         * alternative has no case of its own and gets its title through default, as would any new
         * constant.
         */
        public int getTitleResID() {
            switch (this) {
                case developed_stock:
                    return R.string.stock_first_market;
                case emerging_stock:
                    return R.string.stock_new_market;
                case developed_bond:
                    return R.string.bond_first_market;
                case emerging_bond:
                    return R.string.bond_new_market;
                case usd_cash:
                    return R.string.usd_cash;
                default:
                    return R.string.alternative;
            }
        }
    }

    /**
     * initial also covers cherry-picking additional contracts, per the existing note; cash_flow is
     * separate from both.
     */
    public enum WithdrawType {
        withdraw,			// 서명요청, 재입금 완료, 재입금 대기 , 출금확인전
        initial,			// 체리피킹 포함 추가계약
        cash_flow,			//현금흐름추가
    }

    // 자산군(주식, 채권, 기타)
    public enum AssetGroup {
        Stocks,
        Bonds,
        Etcs;

        /**
         * Reuses the developed-market stock and bond colors for Stocks and Bonds, and the usd_cash
         * color for Etcs.
         */
        public int getColor() {
            switch (this) {
                case Stocks:
                    return R.color.stock_developed;
                case Bonds:
                    return R.color.bond_developed;
                default:
                    return R.color.usd_cash;
            }
        }

        /**
         * Returns the same ids as getTextViewResID for all three groups: text_stock, text_bond and
         * usd_cash.
         */
        public int getLayoutViewResID() {
            switch (this) {
                case Bonds:
                    return R.id.text_bond;
                case Etcs:
                    return R.id.usd_cash;
                default:
                    return R.id.text_stock;
            }
        }

        public int getTextViewResID() {
            switch (this) {
                case Stocks:
                    return R.id.text_stock;
                case Bonds:
                    return R.id.text_bond;
                default:
                    return R.id.usd_cash;
            }
        }

        public int getTitleResID() {
            switch (this) {
                case Stocks:
                    return R.string.stock_asset;
                case Bonds:
                    return R.string.bond_asset;
                default:
                    return R.string.usd_cash;
            }
        }
    }

    public enum TransitionStyle {
        slide,
        up
    }

    public enum ClientType {
        personal,		//개인회원
        corperation		//법인회원
    }

    public enum FeeKind {
        fee,
        amount,
        total
    }

    public enum ReturnPeriod{
        all,
        m_3,
        m_6,
        y_1,
        y_3
    }

    public enum FaqCategory {
        best, investment, service, floating, error;

        /**
         * Only service maps to faq_select_2; best, investment, floating and error all share
         * faq_select_1, which is also the fallback.
         */
        public int getTitleResID(){

            switch (this){
                case best:
                case investment:
                case floating:
                case error:
                    return R.string.faq_select_1;
                case service:
                    return R.string.faq_select_2;
			}
            return R.string.faq_select_1;
        }
    }

    // PageDestination
    public enum PageDestination{
        qna,
        faq,
        detail_page,
        onboarding_step,
        order_list,
        inbox,
        inbox_cta,
        help_dividend,
        brokerage_acct_open,
        aim_quiz,
        result_of_winning_check,
        contract_initial,
        webview,
        main_graph,
        email_app,
        add_page,
        add_reminder,
        referral_page,
        one_to_one,
        annual_report,
        renew,
        contract_renew,
        benefit,
        contract_history,
        inquire,
        inquire_history,
        inquire_write,
        setting,
        asset_allocation_detail,
        selling_asset,
        saving_pass,//적금추가
        firmbanking_ioa_landing,
	    inflow_deposit_complete_regular,
	    advisor_remuneration_not_paid_page,
	    investment_amount_not_transferred_page,
	    poll,
	    inflow_incomplete,
	    inbox_direct,
        /**
         * The lone semicolon ends the constant list so the method below can follow; new
         * destinations belong above it.
         */
        ;

        /**
         * 푸쉬 메시지 알림을 체크하지 않아되 되는 메시지
         */
        public boolean isPushAllowAction() {
            // Only onboarding_step, order_list and inflow_incomplete return false. Every other
            // destination returns true through default, including any constant added later.
            switch (this) {
                case onboarding_step:
                case order_list:
                case inflow_incomplete:
                    return false;
                default:
                    return true;
            }
        }


    }

    public enum ContentType {
        post,
        video,
        rolling
    }

    public enum NavigationAction {
        close,
        back
    }

    public enum PortfolioType {
        investment,
        saving,
        child,
        freetrading,
        subscription,
        pension,
        etc;

        /**
         * subscription and etc have no case, so they fall through to the investing title, the same
         * string investment uses.
         */
        public int getTitleId() {
            switch (this) {
                case investment:
                    return R.string.investing;
                case saving:
                    return R.string.saving;
                case child:
                    return R.string.child_asset_management;
                case freetrading:
                    return R.string.trading;
                case pension:
                    return R.string.taos;
            }
            return R.string.investing;
        }
    }

    public enum AccountType{
        aimer_only_virtual_account,//전용 가상계좌
        direct_foreign_currency_transfer_account, //다이렉트 외환
        korea_investment_account;


        public int getSubTitle(){

            switch(this){

                case aimer_only_virtual_account:
                    return R.string.aimer_only_virtual_account_sub_title;
                case direct_foreign_currency_transfer_account:
                    return R.string.direct_foreign_currency_transfer_account_sub_title;
                case korea_investment_account:
                    return R.string.korea_investment_account_sub_title;
            }

            // This sentinel and the one in getTitle are returned only for a constant missing from
            // the switch; all three current constants have cases.
            return -10000;

        }

        public int getTitle(){

            switch(this){

                case aimer_only_virtual_account:
                    return R.string.aimer_only_virtual_account_title;
                case direct_foreign_currency_transfer_account:
                    return R.string.direct_foreign_currency_transfer_account_title;
                case korea_investment_account:
                    return R.string.korea_investment_account_title;
            }

            return -10000;

        }
    }

    public enum SupportSurveyType {

        refund,
        selling_asset,
        leave,
        monthly_aim;

        /**
         * Chooses the support survey from the current onboarding stage and isWithdrawError. At
         * first_trade_approved or later it is selling_asset. Below that, refund applies when
         * isWithdrawError is set or aim_fee_complete has been reached. Otherwise it is leave. For
         * example, management_amount_complete gives refund, and portfolio_complete gives leave
         * unless isWithdrawError is true.
         */
        public static SupportSurveyType getSupportSurveyType() {

            if (AppState.OnboardingStatus.first_trade_approved.getIndex() <= AppState.onboardingStatus.getIndex()) {
                return AppState.SupportSurveyType.selling_asset;
            } else {

                // 수수료까지만 나갔을 경우 refund
                if ((AppState.isWithdrawError ||
                        AppState.OnboardingStatus.aim_fee_complete.getIndex() <= AppState.onboardingStatus.getIndex())
                        && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {

                    return AppState.SupportSurveyType.refund;

                // 운용처리 완료 이전 단계는 leave
                } else if (!AppState.isWithdrawError &&
                        AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex()) {

                    return AppState.SupportSurveyType.leave;
                }
            }

            // 두 경우가 아닐 경우 null 을 return
            return null;
        }


        /**
         * 0 means no string exists for leave; 0 is not a valid resource id, so callers must check
         * for it before looking it up.
         */
        public int getApplyMessage() {

            switch (this) {
                case refund:
                    return R.string.apply_message_refund;
                case selling_asset:
                    return R.string.apply_message_selling_asset;
                case monthly_aim:
                    return R.string.apply_message_monthly_aim;
                case leave:
                default:
                    return 0;
            }
        }

        public int getApplyTitle() {

            switch (this) {
                case refund:
                    return R.string.apply_title_refund;
                case selling_asset:
                    return R.string.apply_title_selling_asset;
                case monthly_aim:
                    return R.string.apply_title_monthly_aim;
                case leave:
                default:
                    return 0;
            }
        }

        /**
         * refund and monthly_aim share the same submit button label; selling_asset has its own,
         * and leave gets 0.
         */
        public int getButtonId() {

            switch (this) {
                case refund:
                case monthly_aim:
                    return R.string.button_submit_application;
                case selling_asset:
                    return R.string.button_selling_asset;
                case leave:
                default:
                    return 0;
            }
        }

        /**
         * Each surveyed type loads its own list from Asset.data() with the given context; leave
         * and any unlisted constant return null, so callers need a null check.
         */
        public ArrayList<SupportSurveyInfo> getSurveySellAssetList(Context context) {

            switch (this) {
                case refund:
                    return Asset.data().getSurveyRefund(context);
                case selling_asset:
                    return Asset.data().getSurveySellAssetList(context);
                case monthly_aim:
                    return Asset.data().getSurveyMonthlyAimList(context);
                case leave:
                default:
                    return null;
            }
        }

        public int getTitleId() {

            switch (this) {
                case refund:
                    return R.string.title_refund;
                case selling_asset:
                    return R.string.title_selling_asset;
                case monthly_aim:
                    return R.string.title_monthly_aim;
                case leave:
                default:
                    return 0;
            }
        }
    }

    public enum EtfTicker {
        // 신흥/선진
        AIA,                // iShares Asia 50 ETF
        EFA,                // iShares MSCI EAFE ETF
        VNM,
        // 미국
        BIL,
        AAPL,
        // 채권
        BUNL,
        JGBL,
        // 이슈형
        XLE, // Energy
        // 미국 장기채권
        TLT,
        // 중국
        FXI,
        // 회사채
        LQD,
        // 하이일드
        HYG,
        IGOV,
        // 이머징 본드
        EMB,
        // 호주
        EWA,
        // 캐나다
        EWC,
        // 중국
        MCHI,
        // 프랑스
        EWQ,
        // 독일
        EWG,
        // 홍콩
        EWH,
        // 인도
        INDA,
        // 일본
        EWJ,
        // 멕시코
        EWM,
        // 싱가포르
        EWS,
        // 한국
        EWY,
        // 영국
        EWU,
        // 미국 지방채
        MUB,
        // 미국 소형주
        IWM,
        // 미국 물가연동채
        TIP,
        // 미국 대형주(미국 전체)
        SCHB,
        SCHP,
        EBND,
        INSYBM,
        TFI,
        // 미국 S&P 500
        SPY,
        // 중국 대형주
        GXC,
        // 미국 우량주
        VIG,
        VWOB,
        VEA,
        VWO,
        // 미국 물가연동채
        VTIP,
        // 미국 지방채
        VTEB,
        // 미국 전체
        VTI,
        AUNZ;

        /**
         * Groups tickers by fund family and returns that family's logo drawable. AAPL, BUNL, JGBL
         * and XLE have no case and receive main_logo_etc through default.
         */
        public int getTypeResID() {
            switch (this) {
                case AIA:
                case EFA:
                case TLT:
                case FXI:
                case LQD:
                case HYG:
                case IGOV:
                case EMB:
                case EWA:
                case EWC:
                case MCHI:
                case EWQ:
                case EWG:
                case EWH:
                case INDA:
                case EWJ:
                case EWM:
                case EWS:
                case EWY:
                case EWU:
                case MUB:
                case IWM:
                case TIP:
                    return R.drawable.main_logo_ishares;

                case VNM:
                    return R.drawable.main_logo_vaneck;

                case SCHB:
                case SCHP:
                    return R.drawable.main_logo_charles;

                case BIL:
                case EBND:
                case INSYBM:
                case TFI:
                case SPY:
                case GXC:
                    return R.drawable.logo_spdr;

                case VIG:
                case VWOB:
                case VEA:
                case VWO:
                case VTIP:
                case VTEB:
                case VTI:
                    return R.drawable.main_logo_vanguard;

                case AUNZ:
                    return R.drawable.main_logo_wdtree;

                default:
                    return R.drawable.main_logo_etc;

            }
        }
    }

    /*****************************************
     * 약관 문서 Enum
     ****************************************/
    public enum TermsDocument {
        app_guideline,
        use_of_service,
        privacy_policy,
        kcb_privacy_policy,
        kcb_identification_terms,
        kcb_authentication_terms,
        kcb_carrier_terms,
        kcb_provision_of_personal_information,
        advisory_contract,
        advisory_contract_saving,
        agency_contract,
        investment_recommendation,
        checkpay_financial,
        checkpay_privacy_policy,
        checkpay_user_of_service,
        fundapp_youtube_guide,
        qi_service
        ;

        /**
         * advisory_contract and advisory_contract_saving share one title. use_of_service,
         * fundapp_youtube_guide and any new constant fall to user_of_service.
         */
        public int getTextResID() {

            switch (this) {
                case app_guideline:
                    return R.string.app_guideline;
                case privacy_policy:
                    return R.string.privacy_policy;
                case kcb_privacy_policy:
                    return R.string.kcb_privacy_policy;
                case kcb_identification_terms:
                    return R.string.kcb_identification_terms;
                case kcb_authentication_terms:
                    return R.string.kcb_authentication_terms;
                case kcb_carrier_terms:
                    return R.string.kcb_carrier_terms;
                case kcb_provision_of_personal_information:
                    return R.string.kcb_provision_of_personal_information;
                case advisory_contract:
                case advisory_contract_saving:
                    return R.string.advisory_contract_page;
                case agency_contract:
                    return R.string.agency_contract;
                case investment_recommendation:
                    return R.string.investment_recommendation;
                case checkpay_financial:
                    return R.string.checkpay_financial;
                case checkpay_privacy_policy:
                    return R.string.checkpay_privacy_policy;
                case checkpay_user_of_service:
                    return R.string.checkpay_user_of_service;
                case qi_service:
                    return R.string.qi_title;
                case use_of_service:
                case fundapp_youtube_guide:
                default:
                    return R.string.user_of_service;
            }
        }
    }

    /**
     * Unlike the guide URL getters above, this is a non-final static field, so other code can
     * reassign it at run time.
     */
    public static String FundappStreamingUrl = "https://youtu.be/n-XV0YQqZ9s";

    public enum RiskZone {
        green, orange, red;

        /**
         * Each zone gets its own outlined box drawable; the fallback after the switch, like those
         * in the other RiskZone methods, runs only for a constant with no case.
         */
        public int getBoxResource() {
            switch (this) {
                case green:
                    return R.drawable.rect_radius_abl_line_3;
                case orange:
                    return R.drawable.rect_radius_alo_line_3;
                case red:
                    return R.drawable.rect_radius_red_line_3;
            }
            return R.drawable.rect_radius_red_line_3;
        }

        public int getNextIcon() {
            switch (this) {
                case green:
                    return R.drawable.ico_next_abl_ss;
                case orange:
                    return R.drawable.ico_next_aog_ss;
                case red:
                    return R.drawable.ico_next_asm_ss;
            }
            return R.drawable.ico_next_aog_ss;
        }

        public int getStringResource() {
            switch (this) {
                case green:
                    return R.string.green_zone;
                case orange:
                    return R.string.orange_zone;
                case red:
                    return R.string.red_zone;
            }
            return R.string.green_zone;
        }

        /**
         * Returns ARGB color ints with full alpha, not resource ids, so the value can be used
         * directly as a color.
         */
        public int getTextColor() {
            switch (this) {
                case green:
                    return 0xff48c9cf;
                case orange:
                    return 0xffff9365;
                case red:
                    return 0xffff6f6f;
            }
            return 0xff48c9cf;
        }
    }

    public enum OrderSide {
        sell, buy
    }

    public enum CashFlowType {
        inflow, outflow, devidend, etc, fee_refund;

        /**
         * fee_refund takes the total_fee string and devidend takes total_devidend_benefit; the
         * trailing return applies only to a constant without a case.
         */
        public int getTitleResID() {
            switch (this) {
                case inflow:
                    return R.string.inflow;
                case outflow:
                    return R.string.outflow;
                case devidend:
                    return R.string.total_devidend_benefit;
                case etc:
                    return R.string.total_etc;
                case fee_refund:
                    return R.string.total_fee;
            }
            return R.string.inflow;
        }

        /**
         * Every constant, listed or not, returns opaque black, so the per-type cases currently
         * make no difference to the result.
         */
        public int getTitleColor() {
            switch (this) {
                case inflow:
                case outflow:
                case devidend:
                case etc:
                case fee_refund:
                default:
                    return 0xff000000;
            }
         }
    }


    // 계약 이력
    public enum ContractType {
        initial,add,renew , restart, setting;

        /**
         * add and setting both reach default and share the contract_add title; initial, renew and
         * restart each have their own.
         */
        public int getTitleId(){
            switch (this){
                case initial: return R.string.contract_initial;


                // 겅신계약서 작성홤
                case renew: return R.string.contract_renew;

                // 추가계약서(닫혔다가 다시 오픈시 추가금액)
                case restart: return R.string.contract_restart;

                // 성향계약서(추가계약)
                case add:
                default:
                        return R.string.contract_add;

            }
        }

        /**
         * restart shares the same add badge as add and setting, so only initial and renew get
         * distinct drawables.
         */
        public int getDrawableId(){
            switch (this){

                case initial: return R.drawable.ico_bdg_abl_new;

                // 겅신계약서 작성홤
                case renew: return R.drawable.ico_bdg_ab_renew;

                // 추가계약서(닫혔다가 다시 오픈시 추가금액)
                case restart:return R.drawable.ico_bdg_pb_add;

                // 성향계약서(추가계약)
                case add:
                default:
                    return R.drawable.ico_bdg_pb_add;

            }
        }
    }


    /****************************************************************************************************
     * RemoteConfig value Key
     * *****************************************************************************************************/
    public enum RemoteConfigKey{
        /**
         * Renaming a constant changes the string its name() returns, so any lookup done by name
         * must change along with it.
         */
        banks,      // 은행 리스트
        transfer_banks,  // 은행 리스트 + 프린시플 가상 계좌 리스트(금액 확인과 가상계좌로 입금 등에 필요)
        checkpay_banks, // 체크페이 은행 리스트(타은행 가상계좌 유무에 따라)
        onboarding_question_multi, // 온보딩 두번 이상 (웹뷰로 대처)
        flow_identify, // 인증하기 플로우 (본인인증, 가상계좌, 계약서작성)
        mdd_zone, // 차트의 Mdd 구간별
        main_graph, // 메인 차트
        onboarding_info_detail_ver_3_1_7, // 온보딩 현황 (회원가입, 본인인증 등 버전별로)
        text_info, // Text 정보(범용)
        config, // 설정값(업데이트 관련정보 항목 내 'min_version'항목 하단 참고하시면 됩니다.)
        brokerage_account_service, // 증권계좌(Type별 증권사정보, 웹뷰)
        security_info, // 자동로그인용 등 + 토스해외계좌 + 인출한도
        redirect_info, // 타사(스타트업)리다이렉트
        card_add_detail,
        aim_vs_kospi_chart_2020_09,
        survey_refund_2021_08,
        survey_sell_asset_3_3_7_aos,
        survey_monthly_aim,
        portfolio_card_info,
        inquire_check_policy,
        annual_report,
        survey_why_no_renew;
    }

    /****************************************************************************************************
     * 통화구분
     * *****************************************************************************************************/
    public enum Currency2{
        // 원화
        KRW, USD;

        /**
         * KRW returns the Korean currency unit text and USD returns its code. The empty-string
         * fallback applies only to a constant with no case.
         */
        public String getTitle(){
            switch(this){
                case KRW:
                    return "원";
                case USD:
                    return "USD";
            }

            return "";
        }
    }

    public enum AuthAction{
        login,
        join,
        beta_user,
        account_number,
        pin_reset,
        device,
        order_confirm,
        email_change,
        leave,
        change_advisory_foundation_information
    }

    public enum OnboardingAction {
        new_user_on_boarding_action
    }

    /**
     * Each constant's name is the key string used by the typed helpers, so renaming one orphans
     * values already saved under the old name. aim_id is stored in USER_AIM, while the others used
     * here go to USER_INFO. The two string-keyed flags sit outside this enum.
     */
    public enum PreferenceKey {
        aim_id,
        name,
        udid,
        gcm_id,
        fcm_id,
        server_url,
        is_show_make_account_info,
        is_use_finger_print,
        virtual_udid,
        show_permission_info,
        login_type,
        fingerprint_ids,
        is_udid_change,
        onboardingStatusType,
        is_server_error_experience,
        is_show_view_brokerage_acct,

        camera_click_count,

        // 투자일지 전송했는지 (UploadUtil)
        is_send_camera_inbox,

        is_urgent_issue_write_first,

        aimlight_id,

        is_show_event_popup,
        today_show_check,
        today_notice_show_check,
        today_show_check_date,
        today_notice_show_check_date,

        // QR 로그인후 웹버전 PC에서 팝업관련
        two_week_show_check_date,

        is_formal_renew_dialog_show,
        is_contract_renewal_date_dialog_show,
        is_after_payment_period_expired_dialog_show,
        is_show_info_management_amount_dialog, //관리금액 변경했을떄 플래그
        show_duplicate_contract_date,
        // Never give up !!  24시간 보여주기 위해서
        never_give_up_show_check_date,

        // 포트폴리오 최근검색내역
        personal_portfolio_lately_search_result,
        /**
         * The lone semicolon closes the constant list; new keys go above it so the trailing comma
         * stays valid.
         */
        ;
    };
}
