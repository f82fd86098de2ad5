/*
 * The stub backend's memory (see StubServer): what the app's requests change and what later
 * answers are computed from. Tests and the run command may set it directly, as an operator would.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubState {

    /** Version policy: an app below minVersion must update, below latestVersion is asked to. */
    public String latestVersion = "1.0";
    public String minVersion = "1.0";
    public boolean serverAvailable = true;
    public String serverMessage = "서버 점검 중입니다. 잠시 후 다시 이용해 주세요.";

    /** Config blobs by data/info key, read from stubs/backend/config/<key>.json. */
    public final Map<String, String> config = new LinkedHashMap<>();

    /** Event users by device udid: {event_id, event_yn, aim_user_id}. */
    public final Map<String, Map<String, Object>> eventUsers = new HashMap<>();

    /** A member of the service: who they are, their PIN and where their onboarding stands. */
    public static class User {
        public String aimId;
        public String name;
        public String phone;
        public String birthday;
        public String gender = "M";
        public String email = "";
        public String pinHash;
        public String udid;
        public String onboardingStatus = "join_complete";
        public int loginFailCount;
    }

    /** Members by aim_id, and the access tokens handed out to them. */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();

    /** The member whose access token the request carries ("Bearer <token>"), or null. */
    public User userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null) {
            return null;
        }
        String aimId = tokens.get(authorization.substring(authorization.indexOf(' ') + 1).trim());
        return aimId == null ? null : users.get(aimId);
    }

    // Identity and sign-in
    /** Beta (free-pass) passwords by e-mail; family by aim_id: the aim_id of the family's parent (the parent maps to itself). */
    public final Map<String, String> betaPasswords = new HashMap<>();
    public final Map<String, String> families = new HashMap<>();
    /** SMS codes issued and not yet used, by sequence number: the identity asked for (name, birthday, gender, phone) and the code. */
    public final Map<String, Map<String, String>> smsCodes = new LinkedHashMap<>();
    // Onboarding to investing
    /** An advisory contract: its kind, amount, fee, dates and how much of the money has come in. */
    public static class Contract {
        public int contractId;
        public String contractType = "initial";        // AppState.ContractType name
        public String portfolioType = "investment";    // AppState.PortfolioType name
        public String contractStep = "contract_complete"; // AppState.OnboardingStatus name
        public long investmentAmount;                  // KRW
        public double advisorRemuneration;             // the fee, KRW
        public long depositedAmount;                   // paid into the virtual account so far
        public boolean feePaid;
        public String startDate = "";
        public String endDate = "";
        public String title = "";
    }

    /** Contracts by aim_id, and the next contract id. */
    public final Map<String, java.util.List<Contract>> contracts = new HashMap<>();
    public int nextContractId = 1;
    /** Survey answers (portfolio/result/ survey_data) and the portfolio type they gave, by aim_id. */
    public final Map<String, Map<String, Object>> surveys = new HashMap<>();
    public final Map<String, String> portfolioTypes = new HashMap<>();
    /** Brokerage account numbers, and members who agreed to the service guidelines, by aim_id. */
    public final Map<String, String> brokerageAccounts = new HashMap<>();
    public final java.util.Set<String> guidelinesAgreed = new java.util.HashSet<>();
    // Contracts after the first one
    /** Periodic deposit reminders by aim_id, and the least amount a reminder may ask for. */
    public static class Reminder {
        public boolean isReminderCase;
        public double amount;
        public int date;
    }
    public final Map<String, Reminder> reminders = new HashMap<>();
    public double minReminderAmount = 100000;
    /** The device's notification setting ("on"/"off") and the reasons given for not renewing, by aim_id. */
    public final Map<String, String> notificationStatus = new HashMap<>();
    public final Map<String, java.util.List<String>> noRenewReasons = new HashMap<>();
    // Portfolio views and history
    /** A security a member holds in one portfolio: its asset type (AppState.AssetCategory name), quantity and USD prices. */
    public static class Holding {
        public String portfolioType = "investment";
        public String assetType;
        public String symbol;
        public String name;
        public int quantity;
        public double buyPrice;
        public double price;
    }

    /**
     * A cash flow of a portfolio besides the contracts' deposits: cash type (AppState.CashFlowType name), USD amount, date,
     * and what its row shows beside them: a fee refund's trade (security, shares, USD amount) and its USD fee before the
     * refund; a dividend's second line.
     */
    public static class CashFlow {
        public String portfolioType = "investment";
        public String cashType;
        public double amountUsd;
        public String date;
        public String description = "";
        public String securityName = "";
        public int quantity;
        public double tradeAmountUsd;
        public double originalFeeUsd;
        public String subDescription = "";
    }

    /** Holdings and cash flows by aim_id; USD/KRW rates by date (yyyy-MM-dd), each good until the next. */
    public final Map<String, java.util.List<Holding>> holdings = new HashMap<>();
    public final Map<String, java.util.List<CashFlow>> cashFlows = new HashMap<>();
    public final java.util.TreeMap<String, Double> usdKrw = new java.util.TreeMap<>(Map.of("2000-01-01", 1300.0));
    /** KOSPI closing levels by date (yyyy-MM-dd): the past over which the KOSPI's largest fall is measured. */
    public final java.util.TreeMap<String, Double> kospi = new java.util.TreeMap<>(Map.of("2020-01-22", 2267.0, "2020-03-19", 1458.0, "2021-07-06", 3305.0, "2022-09-30", 2155.0));
    /** The child of each member's child portfolio, {name, birthday} as contract/approve/ gave them, by aim_id. */
    public final Map<String, String[]> children = new HashMap<>();
    // Free trading
    /** Free-trading accounts by aim_id, the members let into the free-trading beta, the last order id, and
     *  whether the US market is open (orders fill at once) or closed (they wait, and can be cancelled). */
    public final Map<String, FreeTradeEndpoints.Account> freeTradeAccounts = new HashMap<>();
    public final java.util.Set<String> freeTradeBetaMembers = new java.util.HashSet<>();
    public int freeTradeOrderCount;
    public boolean freeTradeMarketOpen = true;
    // Pension and monthly auto-debit
    /** The broker's pension accounts linked by aim_id ({account_number, funds_amount}), and the balance a newly linked one holds. */
    public final Map<String, Map<String, Object>> pensionAccounts = new HashMap<>();
    public long kisPensionFunds = 10000000;
    /** Authorisation codes the broker's page hands back, to the aim_id they were issued for. */
    public final Map<String, String> kisCodes = new HashMap<>();
    /** Pension contracts by aim_id: {account_number, withdraw_amount}. */
    public final Map<String, Map<String, Object>> pensionContracts = new HashMap<>();
    /** Monthly auto-debits by aim_id ({regularInvestmentDay, regularInvestmentAmount, bankName, maskedAccountNumber, status}), and the payment page's open codes. */
    public final Map<String, Map<String, Object>> regularPayments = new HashMap<>();
    public final Map<String, Map<String, Object>> paymentCodes = new HashMap<>();
    // Inbox, push, notices, content
    /** Inbox messages by aim_id, newest first, in the fields of the inbox list and detail (with is_read). */
    public final Map<String, java.util.List<Map<String, Object>>> inbox = new HashMap<>();
    public int lastNotificationId;
    /** FCM device tokens registered by aim_id (device/register/). */
    public final Map<String, String> deviceTokens = new HashMap<>();
    /** The popup notice of cs/notice/user/list/ ({id, type, title, subTitle, content, iconPath, imagePath}), or null. */
    public Map<String, Object> popupNotice;
    /** The board notices of cs/notice/list/ ({subject, context, sub_context}), newest first. */
    public final java.util.List<Map<String, Object>> boardNotices = new java.util.ArrayList<>();
    /** Each member's answer to the quiz (event/quiz) by aim_id, and the members who have been shown its event popup. */
    public final Map<String, String> quizAnswers = new HashMap<>();
    public final java.util.Set<String> snsShareShown = new java.util.HashSet<>();
    // Customer support
    /** The help centre, chatbot, Q&A board, inquiry tree, members' inquiries and review requests (see SupportEndpoints). */
    public final SupportEndpoints.Support support = new SupportEndpoints.Support();
    // Settings, profile, withdrawal, refund, leaving, referral, polls
    /** Advisory profiles by aim_id: the six setting/save answers and the day they were last changed. */
    public static class Profile {
        public String title = "";
        public String occupation = "";
        public String annualIncome = "";
        public String totalAssetAmount = "";
        public String targetPeriod = "";
        public String investmentPriority = "";
        public java.time.LocalDate changedOn;
    }
    public final Map<String, Profile> profiles = new HashMap<>();
    /** Days a changed advisory profile stays fixed. */
    public int profileLockDays = 30;
    /** Withdrawal (redemption) and refund applications by aim_id: the fields sent, plus "status". */
    public final Map<String, Map<String, String>> redemptions = new HashMap<>();
    public final Map<String, Map<String, String>> refunds = new HashMap<>();
    /** Fingerprint public keys, the referral code each member signed up with, and why members left, by aim_id. */
    public final Map<String, String> fingerprintKeys = new HashMap<>();
    public final Map<String, String> referredBy = new HashMap<>();
    public final Map<String, String> leaveReasons = new LinkedHashMap<>();
    /** Invitations a referral code may still earn; poll ids answered ("aim_id/poll_id"); event winners (event_id -> aim_ids); seminar applications. */
    public int referralLimit = 10;
    public final java.util.Set<String> pollsAnswered = new java.util.HashSet<>();
    public final Map<String, java.util.Set<String>> eventWinners = new HashMap<>();
    public final java.util.List<Map<String, String>> seminarApplications = new java.util.ArrayList<>();
    // Fee withdrawal account, crash reports
    /** The withdrawal account each member registered for the fee (bank/account/register/), {bank_code, account_number} by aim_id. */
    public final Map<String, String[]> bankAccounts = new HashMap<>();
    /** The crash reports the app sent (user/appcrashlog/): {aim_user_id, app_crash_log}, oldest first. */
    public final java.util.List<Map<String, String>> crashLogs = new java.util.ArrayList<>();

    StubState() {
        Path folder = Paths.get("stubs", "backend", "config");
        if (!Files.isDirectory(folder)) {
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                config.put(name.substring(0, name.length() - 5), new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** -1, 0 or 1 as version a is below, equal to or above b, comparing dotted numbers. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i].replaceAll("\\D", "0")) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].replaceAll("\\D", "0")) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }
}
