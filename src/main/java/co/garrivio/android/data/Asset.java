/*
 * Keeps one shared, in-memory cache of remote-config documents, each parsed from JSON into a typed
 * object or list. Server data enters through setAssetResponse: each key/value pair is saved to a
 * context file named key + ".json" and then parsed by loadContent into the field matching that
 * key. Most getters are lazy: when their field is still null, a private loader reads the saved
 * file back with Gson and keeps the result. A few getters (config, annual report, aim-vs-kospi,
 * inquire policy, why-no-renew, text info) never read files and fall back to a default object or
 * null until loadContent has filled them. Tagged entries also become user properties and
 * request-header entries.
 */
package co.garrivio.android.data;

import android.content.Context;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.AppState.RemoteConfigKey;
import app.support.FileStorage;

import co.garrivio.android.model.api.APIDataInfo;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.launch.AIMApp;

import com.google.gson.Gson;

import java.util.ArrayList;

public class Asset {

    /**
     * Created on the first data() call and shared by every caller afterwards, so all fields below
     * live as long as the process.
     */
    private static Asset _instance = null;

    public static Asset data() {
        if (_instance == null) {
            _instance = new Asset();
        }
        return _instance;
    }

    /**
     * Set only by setAssetResponse when the flow_identify key arrives; until then
     * getFlowIdentifyInfo stores and returns a default.
     */
    private FlowIdentifyInfo flowIdentifyInfo = null;
    private QuestionsData      questions       = null;
    /**
     * For these list and loader fields, null means "not loaded yet": a getter that finds null
     * tries the saved file, and loadContent overwrites the field whenever a server value arrives.
     */
    private ArrayList<BankInfo>           banks            = null;
    private ArrayList<BankInfo>           transfer_banks   = null;
    private ArrayList<BankInfo>           checkpay_banks = null;          // 수표입금 관련 은행 리스트
    private StepInfo.Loader               steps           = null;
    private MddZoneInfo.Loader            mddZoneInfo     = null;
    private MainGraph.Loader              mainGraphInfo   = null;
    /**
     * Filled only by loadContent; no loader reads a file for it, so it stays null until a
     * text_info value is received.
     */
    private TextInfo.Loader               textInfo        = null;
    /**
     * Like the other fields with no file loader, this stays null until loadContent parses a config
     * value, and its getter hands out a default meanwhile.
     */
    private ConfigInfo                    configInfo      = null;
    private AimVsKospi                    aimVsKospi      = null;
    private BrokerageAccountServiceInfo   brokerageAccountServiceInfo = null;
    private SecurityInfo.Loader                    securityInfo        = null;
    private ArrayList<RedirectInfo>       redirect_list   = null;
    private ArrayList<SupportSurveyInfo>  survey_refund   = null;
    private ArrayList<SupportSurveyInfo>  survey_sell_asset_list   = null;
    private ArrayList<SupportSurveyInfo>  survey_monthly_aim_list   = null;
    private ArrayList<PortfolioCardListInfo> survey_card_list = null; //투자 성향 설문조사 포트폴리오 카드 정보
    private InquireCheckPolicy            inquire_check_policy = null;      //조회 서비스 운영 정책
    private AnnualReport annual_report = null;
    private SurveyWhyNoRenewInfo survey_why_no_renew = null;

    /**
     * Reads the banks file that setAssetResponse saved under the key's string plus ".json" and
     * unwraps bank_list. It returns null when parsing yields null or when any exception is thrown,
     * such as malformed JSON, after printing the stack trace.
     */
    private ArrayList<BankInfo> loadBankInfo(Context context) {

        try {
            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.banks.toString() + ".json");

            Gson gson = new Gson();
            BankInfo.Loader loader = gson.fromJson(json, BankInfo.Loader.class);
            // Gson can return null, for example on empty content, so check before reading
            // bank_list from the wrapper.
            if (loader == null) {
                return null;
            }
            return loader.bank_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }
    /**
     * Same steps as loadBankInfo, but reads the checkpay_banks file; it only reaches the field
     * through getCheckpayBanks.
     */
    private ArrayList<BankInfo> loadCheckPayTransferBankInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.checkpay_banks.toString() + ".json");

            Gson gson = new Gson();
            BankInfo.Loader loader = gson.fromJson(json, BankInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader.bank_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * Same steps as loadBankInfo, but reads the transfer_banks file.
     */
    private ArrayList<BankInfo> loadTransferBankInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.transfer_banks.toString() + ".json");

            Gson gson = new Gson();
            BankInfo.Loader loader = gson.fromJson(json, BankInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader.bank_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * Returns the whole StepInfo.Loader rather than its list, so callers take onborading_step_list
     * from it themselves.
     */
    private StepInfo.Loader loadStepInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.onboarding_info_detail_ver_3_1_7.toString() + ".json");

            Gson gson = new Gson();
            StepInfo.Loader loader = gson.fromJson(json, StepInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    private MddZoneInfo.Loader loadMddZoneInfo(Context context) {

        try {

            // MDD 구간별 수익률 정보
            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.mdd_zone.toString() + ".json");

            Gson gson = new Gson();
            MddZoneInfo.Loader loader = gson.fromJson(json, MddZoneInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * Unlike most loaders, the parse result is returned with no null check, so a null result
     * reaches getMainGraphInfo unchanged.
     */
    private MainGraph.Loader loadMainGraphInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.main_graph.toString() + ".json");
            Gson gson = new Gson();
            MainGraph.Loader loader = gson.fromJson(json, MainGraph.Loader.class);
            return loader;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * Parses the whole file straight into BrokerageAccountServiceInfo; there is no wrapper to
     * unwrap.
     */
    private BrokerageAccountServiceInfo loadBrokerageAccountServiceInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.brokerage_account_service.toString() + ".json");
            Gson gson = new Gson();
            BrokerageAccountServiceInfo brokerageAccountServiceInfo = gson.fromJson(json, BrokerageAccountServiceInfo.class);
            if (brokerageAccountServiceInfo == null) {
                return null;
            }

            return brokerageAccountServiceInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the SecurityInfo.Loader wrapper itself, or null when parsing yields nothing or
     * throws.
     */
    private SecurityInfo.Loader loadSecurityInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.security_info.toString() + ".json");
            Gson gson = new Gson();
            SecurityInfo.Loader securityInfo = gson.fromJson(json, SecurityInfo.Loader.class);
            if (securityInfo == null) {
                return null;
            }

            return securityInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unwraps redirect_list from the parsed wrapper; it returns null on a null parse or any
     * exception.
     */
    private ArrayList<RedirectInfo> loadRedirectInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.redirect_info.toString() + ".json");

            Gson gson = new Gson();
            RedirectInfo.Loader loader = gson.fromJson(json, RedirectInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader.redirect_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * The survey loaders, this one and the next two, share SupportSurveyInfo.Loader and differ
     * only in the file key they read.
     */
    private ArrayList<SupportSurveyInfo> loadSurveyRefundList(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.survey_refund_2021_08.toString() + ".json");

            Gson gson = new Gson();
            SupportSurveyInfo.Loader loader = gson.fromJson(json, SupportSurveyInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader.survey_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    private ArrayList<SupportSurveyInfo> loadSurveySellAssetList(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.survey_sell_asset_3_3_7_aos.toString() + ".json");

            Gson gson = new Gson();
            SupportSurveyInfo.Loader loader = gson.fromJson(json, SupportSurveyInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader.survey_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    private ArrayList<SupportSurveyInfo> loadSurveyMonthlyAimList(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.survey_monthly_aim.toString() + ".json");

            Gson gson = new Gson();
            SupportSurveyInfo.Loader loader = gson.fromJson(json, SupportSurveyInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader.survey_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }
    /**
     * Unwraps portfolio_card_list; the result is cached in survey_card_list by
     * getPortfolioCardList.
     */
    private ArrayList<PortfolioCardListInfo> loadPortfolioCardList(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.portfolio_card_info.toString() + ".json");

            Gson gson = new Gson();
            PortfolioCardListInfo.Loader loader = gson.fromJson(json, PortfolioCardListInfo.Loader.class);
            if (loader == null) {
                return null;
            }
            return loader.portfolio_card_list;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }
    /**
     * Parses the onboarding question file directly into QuestionsData; no wrapper is involved.
     */
    private QuestionsData loadPortfolioSurveyQuestionsInfo(Context context) {

        try {

            String json = new FileStorage(context).getContextFileString(RemoteConfigKey.onboarding_question_multi.toString() + ".json");

            Gson gson = new Gson();
            QuestionsData loader = gson.fromJson(json, QuestionsData.class);
            return loader;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * While aimVsKospi is null, each call builds and returns a new default instance without
     * storing it, so changes made to that object are not kept.
     */
    public AimVsKospi getAimVsKospi(Context context) {
        if (aimVsKospi == null) {
            return new AimVsKospi();
        }

        return aimVsKospi;
    }

    public AnnualReport getAnnualReport(Context context) {
        if (annual_report == null) {
            return new AnnualReport();
        }

        return annual_report;
    }

    /**
     * Lazy load: if the file is missing or unparsable, banks stays null, so each later call reads
     * the file again. For example, the first call returns null, then loadContent receives banks,
     * and the next call returns the parsed list without touching the file.
     */
    public ArrayList<BankInfo> getBanks(Context context) {
        if (banks == null) {
            banks = loadBankInfo(context);
        }

        return banks;
    }

    public BrokerageAccountServiceInfo getBrokerageAccountServiceInfo(Context context) {
        if (brokerageAccountServiceInfo == null) {
            brokerageAccountServiceInfo = loadBrokerageAccountServiceInfo(context);
        }

        return brokerageAccountServiceInfo;
    }

    public ArrayList<BankInfo> getCheckpayBanks(Context context) {
        if (checkpay_banks == null) {
            checkpay_banks = loadCheckPayTransferBankInfo(context);
        }

        return checkpay_banks;
    }

    /**
     * Returns a new default ConfigInfo on every call until loadContent stores a parsed config, so
     * its field initialisers act as the fallback settings.
     */
    public ConfigInfo getConfigInfo(Context context) {
        if (configInfo == null) {
            return new ConfigInfo();
        }
        return configInfo;
    }

    /**
     * Unlike the other defaulting getters, this one stores its default, tagged "identify_later",
     * so repeated calls return the same object until setAssetResponse replaces it.
     */
    public FlowIdentifyInfo getFlowIdentifyInfo(Context context) {
        if (flowIdentifyInfo == null) {
            flowIdentifyInfo = new FlowIdentifyInfo();

            flowIdentifyInfo.tag = "identify_later";
        }

        return this.flowIdentifyInfo;
    }

    public InquireCheckPolicy getInquireCheckPolicy(Context context) {
        if (inquire_check_policy == null) {
            return new InquireCheckPolicy();
        }

        return inquire_check_policy;
    }

    /**
     * A null from loadMainGraphInfo leaves the field null, so the next call tries the file again.
     */
    public MainGraph.Loader getMainGraphInfo(Context context) {
        if (mainGraphInfo == null) {
            mainGraphInfo = loadMainGraphInfo(context);
        }

        return mainGraphInfo;
    }

    public MddZoneInfo.Loader getMddZoneInfo(Context context) {
        if (mddZoneInfo == null) {
            mddZoneInfo = loadMddZoneInfo(context);
        }

        return mddZoneInfo;
    }

    public ArrayList<PortfolioCardListInfo> getPortfolioCardList(Context context) {
        if (survey_card_list == null) {
            survey_card_list = loadPortfolioCardList(context);
        }

        return survey_card_list;
    }

    /**
     * A parse failure leaves questions null and the next call retries; loadContent can also
     * replace the cached value at any time.
     */
    public QuestionsData getQuestions(Context context) {
        if (questions == null) {
            questions = loadPortfolioSurveyQuestionsInfo(context);
        }

        return questions;
    }

    public ArrayList<RedirectInfo> getRedirectList(Context context) {
        if (redirect_list == null) {
            redirect_list = loadRedirectInfo(context);
        }

        return redirect_list;
    }

    public SecurityInfo.Loader getSecurityInfo(Context context) {
        if (securityInfo == null) {
            securityInfo = loadSecurityInfo(context);
        }

        return securityInfo;
    }

    public StepInfo.Loader getSteps(Context context) {
        if ( steps == null ) {
            steps = loadStepInfo(context);
        }

        return steps;
    }

    public ArrayList<SupportSurveyInfo> getSurveyMonthlyAimList(Context context) {
        if (survey_monthly_aim_list == null) {
            survey_monthly_aim_list = loadSurveyMonthlyAimList(context);
        }

        return survey_monthly_aim_list;    }

    public ArrayList<SupportSurveyInfo> getSurveyRefund(Context context) {
        if (survey_refund == null) {
            survey_refund = loadSurveyRefundList(context);
        }

        return survey_refund;
    }

    public ArrayList<SupportSurveyInfo> getSurveySellAssetList(Context context) {
        if (survey_sell_asset_list == null) {
            survey_sell_asset_list = loadSurveySellAssetList(context);
        }

        return survey_sell_asset_list;
    }

    /**
     * Takes no Context because it never reads a file; it returns a fresh default on each call
     * until loadContent stores a value.
     */
    public SurveyWhyNoRenewInfo getSurveyWhyNoRenew() {
        return (survey_why_no_renew == null) ?  new SurveyWhyNoRenewInfo() : survey_why_no_renew;
    }

    /**
     * Returns textInfo as it is, null until loadContent has parsed a text_info value.
     */
    public TextInfo.Loader getTextInfo(Context context) {
        return (textInfo == null) ? null : textInfo;
    }

    public ArrayList<BankInfo> getTransferBanks(Context context) {
        if (transfer_banks == null) {
            transfer_banks = loadTransferBankInfo(context);
        }

        return transfer_banks;
    }

    /**
     * Parses one server value into the field for its key. Every branch is a separate if, so a key
     * that matches none changes nothing. Branches without a wrapper assign the parse result
     * directly, so null replaces the old value; wrapper branches keep the old value when the
     * wrapper is null.
     */
    public void loadContent(String key, String value) {

        // value must not be null, since isEmpty is called on it; an empty value returns early and
        // leaves every field as it was.
        if ( value.isEmpty() == true ) {
            return;
        }

        Gson gson = new Gson();

        try {

            if (RemoteConfigKey.onboarding_question_multi.toString().equals(key)) {
                questions = gson.fromJson(value, QuestionsData.class);
            }
            if (RemoteConfigKey.banks.toString().equals(key)) {
                BankInfo.Loader loader = gson.fromJson(value, BankInfo.Loader.class);
                if (loader != null) {
                    banks = loader.bank_list;
                }
            }
            if (RemoteConfigKey.transfer_banks.toString().equals(key)) {
                BankInfo.Loader loader = gson.fromJson(value, BankInfo.Loader.class);
                if (loader != null) {
                    transfer_banks = loader.bank_list;
                }
            }
            if (RemoteConfigKey.onboarding_info_detail_ver_3_1_7.toString().equals(key)) {
                StepInfo.Loader loader = gson.fromJson(value, StepInfo.Loader.class);
                if (loader != null) {
                    steps = loader;
                }
            }
            if (RemoteConfigKey.mdd_zone.toString().equals(key)) {
                MddZoneInfo.Loader loader = gson.fromJson(value, MddZoneInfo.Loader.class);
                if (loader != null) {
                    mddZoneInfo = loader;
                }
            }
            // Assigned directly, so a null parse clears any text info set earlier.
            if (RemoteConfigKey.text_info.toString().equals(key)) {
                textInfo = gson.fromJson(value, TextInfo.Loader.class);
            }

            if (RemoteConfigKey.config.toString().equals(key)) {
                configInfo = gson.fromJson(value, ConfigInfo.class);
            }
            if (RemoteConfigKey.aim_vs_kospi_chart_2020_09.toString().equals(key)) {
                aimVsKospi = gson.fromJson(value, AimVsKospi.class);
            }
            if (RemoteConfigKey.brokerage_account_service.toString().equals(key)) {
                brokerageAccountServiceInfo = gson.fromJson(value, BrokerageAccountServiceInfo.class);
            }
            if (RemoteConfigKey.security_info.toString().equals(key)) {
                securityInfo = gson.fromJson(value, SecurityInfo.Loader.class);
            }
            if (RemoteConfigKey.redirect_info.toString().equals(key)) {
                RedirectInfo.Loader loader = gson.fromJson(value, RedirectInfo.Loader.class);
                if (loader != null) {
                    redirect_list = loader.redirect_list;
                }
            }
            if (RemoteConfigKey.survey_sell_asset_3_3_7_aos.toString().equals(key)) {
                SupportSurveyInfo.Loader loader = gson.fromJson(value, SupportSurveyInfo.Loader.class);
                if (loader != null) {

                    survey_sell_asset_list = loader.survey_list;
                }
            }
            if (RemoteConfigKey.survey_monthly_aim.toString().equals(key)) {
                SupportSurveyInfo.Loader loader = gson.fromJson(value, SupportSurveyInfo.Loader.class);
                if (loader != null) {

                    survey_monthly_aim_list = loader.survey_list;
                }
            }
            if (RemoteConfigKey.inquire_check_policy.toString().equals(key)) {
                inquire_check_policy = gson.fromJson(value, InquireCheckPolicy.class);
            }
            if (RemoteConfigKey.annual_report.toString().equals(key)) {
                annual_report = gson.fromJson(value, AnnualReport.class);
            }
            if (RemoteConfigKey.survey_why_no_renew.toString().equals(key)) {
                survey_why_no_renew = gson.fromJson(value, SurveyWhyNoRenewInfo.class);
            }

        } catch (Exception e) {
            // Any parse exception is printed and ignored; the field being assigned keeps its
            // previous value because the assignment never completes.
            e.printStackTrace();
        }

    }

    //region detail asset init
    public void setAssetResponse(APIDataInfo.Response response){
        // File writes go through the activity that is current when the response is handled, so one
        // must be current here; the files written are the ones the private loaders read later.
        FileStorage fileStorage = new FileStorage(ActivityManager.instance().getCurrentActivity());

        boolean headerCleared = false;
        // Entries are handled in response order, and for each one the file is saved before it is
        // parsed. If loadContent rejects a value, the raw text is still on disk for a later lazy
        // load.
        for (APIDataInfo.ValueData data : response.data.value_list) {

            // Saved under key + ".json", the same name the private loaders build from
            // RemoteConfigKey.
            fileStorage.saveContextString(data.key + ".json", data.value);

            loadContent(data.key, data.value);

            // flow_identify is handled here rather than in loadContent because it also needs the
            // entry's tag, which is copied into a new FlowIdentifyInfo before that object replaces
            // the cached one.
            if (RemoteConfigKey.flow_identify.toString().equals(data.key)) {
                Gson gson = new Gson();
                FlowIdentifyInfo flowIdentifyInfo = new FlowIdentifyInfo();
                flowIdentifyInfo.tag = data.tag;
                FlowIdentifyInfo.Loader loader = gson.fromJson(data.value, FlowIdentifyInfo.Loader.class);
                flowIdentifyInfo.setLoader(loader);

                this.flowIdentifyInfo = flowIdentifyInfo;
            }

            // Only entries with a non-empty tag are exported. For example, an entry with key
            // "config" and tag "B" sets user property config=B and header config=B, while an entry
            // with a null or "" tag does neither.
            if (data.tag != null && data.tag.length() > 0) {
                AIMApp.getInstance().setUserProperty(data.key, data.tag);

                // The map is cleared once, before the first tagged entry's put, so after the loop
                // it holds every tagged entry.
                if (!headerCleared) {
                    AppState.HEADER_MAP.clear();
                    headerCleared = true;
                }
                AppState.HEADER_MAP.put(data.key, data.tag);
            }
        }

        // Logged once after the loop, whether or not any entry carried a tag.
        AnalyticsTracker.logEvent("update_user_property", null, ActivityManager.instance().getCurrentActivity());
    }
    //endregion
}
