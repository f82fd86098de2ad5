/*
 * Runs a brokerage account-opening web flow in a WebView and tracks which configured URL each page
 * load reaches. The constructor and setStringData read the flow's URLs, regex patterns and
 * JavaScript snippets from Asset's service info. setContent sets up the WebView, its clients and
 * the OK button, then loads the first URL. The page hooks do the rest: they report how long each
 * page was open and clear the card saving folder. They also fill the name field, read account
 * numbers from the finished pages to register them, and show the OK button. The goBack flag makes
 * leaving go through a confirmation dialog.
 */
package co.garrivio.android.scene.fragment.webview;

import net.ellazo.ApiClient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.CommonDialog;
import app.support.FileStorage;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.BrokerageAccountServiceInfo;
import co.garrivio.android.model.api.bank.APIBankBrokerageAccountRegister;
import co.garrivio.android.model.api.event.APIEventApplyEvent;
import co.garrivio.android.model.api.inbox.APIInboxIdauth;
import co.garrivio.android.model.api.user.APIUserAction;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.activity.camera.CameraActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.LoadingDialog;
import co.garrivio.android.scene.base.PermissionRequestInfo;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountMakeWebViewFragment extends AIMBaseFragment {

    /**
     * Request code that links the CameraActivity result in onActivityResult back to the chooser
     * opened by onShowFileChooser.
     */
    private final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Pending WebView file-chooser callback. It is answered once, with the picked file or null,
     * and then set back to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    protected WebView webview = null;
    Pattern namePattern;
    /**
     * Set in onPageFinished and read by the delayed camera-issue check in onReturn.
     */
    private String currentUrl;         //현재 url

    /**
     * These start empty. The constructor and setStringData fill them from the service info, and
     * setStringData also appends the IVAC_ID query parameter to urlString.
     */
    private String urlString = "";
    private String urlAccountCompleteString = "";      //계좌 개설 완료 URL
    private String urlAccountCompleteEndString = "";      //계좌 개설 종료 URL
    private String urlLastString = "";      //계좌 개설 완료 URL
    /**
     * Camera page URL. showCameraIssueDialog checks whether the current URL is contained in it,
     * and isServiceOrigin accepts its scheme and host.
     */
    private String cameraUrlString = "";
    /**
     * Format string with one %s that setName fills with AppState.NAME. The default puts the name
     * into the CUST_NAME field and makes that field read-only when it is not empty.
     */
    private String javaScriptName = "";
    /**
     * Defaults to the script call next(). setStringData replaces it when the service info has a
     * non-empty value.
     */
    private String javaScriptGlobalTradeNext = "";
    /**
     * The default account pattern matches eight digits, a hyphen and two digits between '>' and
     * '<'. For example, '>12345678-90<' becomes '12345678-90' after sendLog strips the brackets.
     */
    Pattern accountPattern;
    /**
     * The default USD account pattern matches fourteen digits between tags. The service info's USD
     * pattern replaces it when that pattern is not empty.
     */
    Pattern wooriAccountPattern;

    private Button buttonOK = null;

    /**
     * URL of the page that started loading last. sendSession reports it, and showCancelDialog
     * compares it with the step-one URL. It stays empty until the first onPageStarted, which skips
     * the session report.
     */
    String finishUrl = "";
    /**
     * Millisecond timestamp of the last onPageStarted, used by sendSession to work out the time
     * spent on that page.
     */
    long startTime = 0;
    /**
     * Set to true only when leaving is confirmed or the step-one page was reached. Once true, the
     * popFragment overrides pass straight to the base class instead of showing the cancel dialog.
     */
    private boolean goBack;


    @SuppressLint("ValidFragment")
    public AccountMakeWebViewFragment() {
        super();
        // Each URL is read from the service info here. setStringData then overwrites these fields
        // and the defaults below only where the info has non-empty values.
        urlString = Asset.data().getBrokerageAccountServiceInfo(getAIMBaseActivity()).getUrl_first();
        cameraUrlString = Asset.data().getBrokerageAccountServiceInfo(getAIMBaseActivity()).getUrl_camera();
        urlAccountCompleteString = Asset.data().getBrokerageAccountServiceInfo(getAIMBaseActivity()).getUrl_step1();                   //계좌개설 완료
        urlAccountCompleteEndString = Asset.data().getBrokerageAccountServiceInfo(getAIMBaseActivity()).getUrl_step1_final();               // 계좌개설 종료
        urlLastString = Asset.data().getBrokerageAccountServiceInfo(getAIMBaseActivity()).getUrl_step2_final();                   // 종합업무 페이지
        javaScriptName = "$(\"#CUST_NAME\").val(\"%s\"); if(document.getElementById(\"CUST_NAME\").value.length > 0) {document.getElementById(\"CUST_NAME\").readOnly=true;}";
        javaScriptGlobalTradeNext = "next();";
        accountPattern = Pattern.compile(">([0-9]{8}\\-[0-9]{2})<");
        wooriAccountPattern = Pattern.compile(">([0-9]{14})<");
        // Runs after the defaults are assigned, so non-empty service-info values take their place.
        setStringData();
    }

    /**
     * Deletes the direct children of a folder. A missing path or a plain file is left alone, and
     * the call ends if listFiles returns null. File.delete does not remove a subfolder that still
     * has files in it.
     */
    public static void deleteChildFile (File path){
        if (!path.exists()) {
            return;
        } else {
            if (path.isFile()) {
                return;
            } else {
                // 하위파일들 찾음
                File[] childs = path.listFiles();
                if(childs == null) {
                    return;
                }

                // 폴더이면 하위파일들 삭제
                for (File child : childs) {
                    child.delete();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_account_make_webview);

        // If any of these are denied, permissionRequestFailed runs and pops the fragment.
        String[] strPer = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Without a host activity there is no context for the storage path or the permission
        // request, so the view is returned as it is.
        if (getActivity() == null || getContext() == null) {
            return view;
        }
        // Removes leftover files from the card saving folder before the flow starts. The same
        // cleanup runs after every page load and on detach.
        String path = FileStorage.getCardSavingPath(getContext());
        File f = new File(path);
        if (f.exists()) {
            deleteChildFile(f);
        }
        ((AIMBaseActivity) getActivity()).requestPermission(true, strPer, 0, this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getContext() == null) {
            return;
        }
        String path = FileStorage.getCardSavingPath(getContext());
        File f = new File(path);
        if (f.exists()) {
            deleteChildFile(f);
        }
        // Reports the time spent on the last started page as the end of the session. finishUrl is
        // still empty if no page ever started.
        sendSession("make_account_end");
    }

    @Override
    public void onReturn() {
        super.onReturn();
        // Two seconds after returning to this screen, re-checks whether the current page should
        // show the camera-issue dialog. The context check skips the run if the fragment was
        // detached in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                showCameraIssueDialog(currentUrl);
            }
        }, 2000);
    }

    @Override
    public void permissionRequestFailed(PermissionRequestInfo permissionRequestInfo) {
        super.permissionRequestFailed(permissionRequestInfo);
        // Leaves through the base class directly, skipping the cancel dialog that this class's
        // popFragment would show.
        super.popFragment();
    }

    @Override
    protected void permissionRequestSuccess(PermissionRequestInfo permissionRequestInfo) {
        super.permissionRequestSuccess(permissionRequestInfo);
    }

    @Override
    public void popFragment() {
        // Back navigation only goes through once goBack is set; otherwise the cancel dialog
        // decides.
        if (goBack) {
            super.popFragment();
            return;
        }
        showCancelDialog();
    }

    @Override
    public void popFragment(AIMBaseFragment fragment) {
        if (goBack) {
            super.popFragment(fragment);
            return;
        }
        showCancelDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results that belong to an open file chooser; all other results go to the
        // base class.
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // CameraActivity returns the captured file's path in the 'path' extra. A
                    // cancel, no data or a file that does not exist all leave results null, which
                    // the WebView treats as no file chosen.
                    String filePath = data.getStringExtra("path");
                    File file = new File(filePath);
                    if (file.exists()) {
                        results = new Uri[]{Uri.fromFile(new File(filePath))};
                    }
                }
            }

            // Answering and then clearing the callback lets the page open the chooser again.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setContent() {
        webview = (WebView) view.findViewById(R.id.webview);
        webview.setWebViewClient(client);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every step load from the network rather than from the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setAllowContentAccess(true); // 모든 작업 허용
        String userAgent = webview.getSettings().getUserAgentString();
        // Appends a configured suffix to the WebView's default user agent string.
        String newUserAgent = userAgent + Asset.data().getTextInfo(getContext()).text_info.make_account_agent;
        webview.getSettings().setUserAgentString(newUserAgent);

        webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);


        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants web permission requests, such as camera capture, only to pages whose
                // scheme and host match one of the configured flow URLs. All other requests are
                // denied.
                if (isServiceOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                // A chooser that is still pending is answered with null first, so its page is not
                // left waiting.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                // CommonDialog is dismissed before CameraActivity opens. Returning true tells the
                // WebView that this class will deliver the result later through the callback.
                CommonDialog.dismiss();
                Intent intent = new Intent(getContext(), CameraActivity.class);
                startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);

                return true;
            }
        });

        // showButton shows this button only on the final pages. Tapping it shows a one-button
        // completion dialog whose OK updates the onboarding status and opens PortfolioMainActivity
        // with is_run_status set.
        buttonOK = (Button) view.findViewById(R.id.button_ok);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() == null) {
                    return;
                }
                // When the event popup flag is on, an event entry is sent and the dialog uses the
                // message that mentions the application.
                if (Asset.data().getConfigInfo(getContext()).is_show_event_brokerage_acct_open_popup_2_7_5) {
                    new APIEventApplyEvent.Request(Asset.data().getTextInfo(getContext()).text_info.brokerage_open_account_event_entry_code).send(null);
                }
                new CommonDialog(getAIMBaseActivity())
                        .titleOneButton(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                AIMBizLogic.updateUserOnboardingStatus(new Task() {
                                    @Override
                                    public void run() {
                                        // The onboarding update finishes later, so the activity
                                        // may already be gone when this runs.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), PortfolioMainActivity.class);
                                        intent.putExtra("is_run_status", true);
                                        startActivity(intent);
                                    }
                                });
                            }
                            @Override
                            public void cancelClick() {}
                        })
                        .setMessage(
                                getString(R.string.dialog_title_account_completed),
                                Asset.data().getConfigInfo(getContext()).is_show_event_brokerage_acct_open_popup_2_7_5 ? getString(R.string.dialog_message_account_completed_and_applied):getString(R.string.dialog_message_account_completed)
                        )
                        .show(false, "account_all_step_completed");
            }
        });
        // By now urlString already carries the IVAC_ID parameter added by setStringData.
        webview.loadUrl(urlString);
    }

    public AccountMakeWebViewFragment setCallback(Task task) {
        return this;
    }

    /**
     * Compares scheme and host only, ignoring case, port and path; null or empty configured URLs
     * are skipped. For example, an origin with scheme https and host A matches a configured URL
     * with scheme HTTPS, host a and any path.
     */
    private boolean isServiceOrigin(Uri origin) {
        if (origin == null || origin.getHost() == null || origin.getScheme() == null) {
            return false;
        }
        String[] urls = {urlString, cameraUrlString, urlAccountCompleteString, urlAccountCompleteEndString, urlLastString};
        for (String u : urls) {
            if (u == null || u.isEmpty()) {
                continue;
            }
            Uri serviceUri = Uri.parse(u);
            if (origin.getHost().equalsIgnoreCase(serviceUri.getHost())
                    && origin.getScheme().equalsIgnoreCase(serviceUri.getScheme())) {
                return true;
            }
        }
        return false;
    }

    private void showCameraIssueDialog(String url) {
        // Shows the dialog only when the stored camera click count is at least 3 and the given URL
        // is a substring of the camera URL, such as the camera URL itself. A null url or a missing
        // context skips it.
        if (url != null && getContext() != null && AppState.getInt(getContext(), AppState.PreferenceKey.camera_click_count) >= 3 && (cameraUrlString.contains(url))) {
            new CommonDialog(getAIMBaseActivity()).cameraIssueDialog().show(false, "camera_issue");
            sendCameraIssueInbox();
        }
    }

    private void sendCameraIssueInbox() {
        if (getContext() == null) {
            return;
        }
        // The flag is saved before the request is sent, so the inbox request goes out at most once
        // while the preference stays true.
        if (!AppState.getBoolean(getContext(), AppState.PreferenceKey.is_send_camera_inbox)) {
            AppState.putPreferenceBoolean(getContext(), AppState.PreferenceKey.is_send_camera_inbox, true);
            new APIInboxIdauth.Request().send(null);
        }
    }

    private void showCancelDialog() {

        // On the step-one completion page, leaving needs no confirmation.
        if (finishUrl != null && finishUrl.equals(urlAccountCompleteString)) {
            goBack = true;
            super.popFragment();
            return;
        }

        new CommonDialog(getAIMBaseActivity())
                .titleTwoButton(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        // The base popFragment is called directly, so the override is bypassed.
                        goBack = true;
                        AccountMakeWebViewFragment.super.popFragment();
                    }
                    @Override
                    public void cancelClick() {
                        // Cancelling keeps the user on the current page.
                        goBack = false;
                    }
                })
                .setMessage(
                        getString(R.string.dialog_title_not_make_account),
                        getString(R.string.dialog_message_not_make_account)
                )
                .show(true, "account_making_cancel");
    }

    private void showButton(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden button takes up no layout space.
        buttonOK.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setName(WebView view) {
        // With the default script and a name N, the result sets CUST_NAME to N and makes it
        // read-only. The script runs only when the stored login type string equals LoginType.aim.
        String js = String.format(javaScriptName, AppState.NAME);
        if (AppState.getLoginType(getContext()).equals(AppState.LoginType.aim.toString())) {
            // A javascript: URL runs the snippet inside the loaded page.
            view.loadUrl(String.format("javascript:%s", js));
        }
    }

    private void setStringData() {
        BrokerageAccountServiceInfo brokerageAccountServiceInfo = Asset.data().getBrokerageAccountServiceInfo(getContext());
        // Each value replaces its default only when it is not empty. The AIM ID is appended as
        // IVAC_ID with '&' if the URL already has a query, otherwise with '?'. For example,
        // '/open?x=1' becomes '/open?x=1&IVAC_ID=<id>', while '/open' becomes
        // '/open?IVAC_ID=<id>'.
        if (brokerageAccountServiceInfo.getUrl_first().length() > 0) {
            urlString = brokerageAccountServiceInfo.getUrl_first();
            if (urlString.contains("?")) {
                urlString += String.format("&IVAC_ID=%s", AppState.getAIMID());
            } else {
                urlString += String.format("?IVAC_ID=%s", AppState.getAIMID());
            }
        }
        if (brokerageAccountServiceInfo.getUrl_step1().length() > 0) {
            urlAccountCompleteString = brokerageAccountServiceInfo.getUrl_step1();
        }
        if (brokerageAccountServiceInfo.getUrl_step1_final().length() > 0) {
            urlAccountCompleteEndString = brokerageAccountServiceInfo.getUrl_step1_final();
        }
        if (brokerageAccountServiceInfo.getUrl_step2_final().length() > 0) {
            urlLastString = brokerageAccountServiceInfo.getUrl_step2_final();
        }
        if (brokerageAccountServiceInfo.getPattern_brokerage_account().length() > 0) {
            accountPattern = Pattern.compile(brokerageAccountServiceInfo.getPattern_brokerage_account());
        }
        if (brokerageAccountServiceInfo.getPattern_brokerage_account_usd().length() > 0) {
            wooriAccountPattern = Pattern.compile(brokerageAccountServiceInfo.getPattern_brokerage_account_usd());
        }
        if (brokerageAccountServiceInfo.getJavascript_user_name().length() > 0) {
            // The service script marks the name slot with {NAME}. Turning that into %s lets
            // setName fill it through String.format.
            javaScriptName = brokerageAccountServiceInfo.getJavascript_user_name().replace("{NAME}", "%s");
        }
        if (brokerageAccountServiceInfo.getJavascript_global_trade_next().length() > 0) {
            javaScriptGlobalTradeNext = brokerageAccountServiceInfo.getJavascript_global_trade_next();
        }
    }

    private void logHtml(final String url, WebView view) {
        // evaluateJavascript exists from API 19, so older devices skip this step. The script
        // returns the whole document markup wrapped in html tags, and the callback passes it to
        // sendLog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            sendLog(url, s);
                        }
                    });
        }
    }

    private void sendLog(String url, String html) {
        // evaluateJavascript returns a JSON-encoded string, so escaped '<', newlines, quotes and
        // tabs are turned back into raw characters before matching.
        html = html.replace("\\u003C", "<");
        html = html.replace("\\n", "\n");
        html = html.replace("\\\"", "\"");
        html = html.replace("\\t", "\t");

        String accountNumber = null;
        String wooriAccountNumber = null;
        String name = null;

        // Reading the page and registering accounts happen only when the user's name is known.
        if (AppState.NAME != null && !AppState.NAME.isEmpty()) {
            // The name itself is compiled as a regex and searched for in the page. No match is
            // treated as the page's account not belonging to this user.
            namePattern = Pattern.compile(AppState.NAME);

            Matcher nameMatcher = namePattern.matcher(html);
            if (nameMatcher.find()) {
                name = nameMatcher.group().replace("<", "").replace(">", "");
            }

            Matcher accountMatcher = accountPattern.matcher(html);
            if (accountMatcher.find()) {
                // group() is the whole match, including the surrounding '>' and '<', so these are
                // stripped. With no match, the number stays null and null is passed on.
                accountNumber = accountMatcher.group().replace("<", "").replace(">", "");
            }

            Matcher wooriAccountMatcher = wooriAccountPattern.matcher(html);
            if (wooriAccountMatcher.find()) {
                wooriAccountNumber = wooriAccountMatcher.group().replace("<", "").replace(">", "");
            }

            // When the name is not on the page, a one-button dialog explains the mismatch and its
            // OK leaves through the base popFragment. Nothing is registered.
            if (name == null) {
                new CommonDialog(getAIMBaseActivity())
                        .titleOneButton(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                AccountMakeWebViewFragment.super.popFragment();
                            }

                            @Override
                            public void cancelClick() {
                            }
                        })
                        .setMessage(
                                getString(R.string.dialog_tittle_not_correct_name),
                                getString(R.string.dialog_message_not_correct_name))
                        .show(false, "account_name_not_match");
                return;
            }

            // Sends whichever account numbers were found. On success it logs an analytics event
            // and refreshes the onboarding status; onFailure does nothing.
            new APIBankBrokerageAccountRegister.Request(accountNumber, wooriAccountNumber)
                    .send(new ApiClient.ResultCallback<APIBankBrokerageAccountRegister.Response>() {
                        @Override
                        public void onSuccess(int i, APIBankBrokerageAccountRegister.Response response) {
                            AnalyticsTracker.logEvent("InF_New_Function_OnBoard_Account_Create", null, getContext());
                            AIMBizLogic.updateUserOnboardingStatus(null);
                        }

                        @Override
                        public void onFailure(int i, APIBankBrokerageAccountRegister.Response response) {
                        }
                    });
        }
    }
    private void sendEventLog(String url) {
        // URLs are compared exactly, so the start event fires only when the loaded URL equals
        // urlString, IVAC_ID parameter included.
        if (url.equals(urlString)) {
            AnalyticsTracker.logEvent("brokerage_account_start", null, getContext());
        } else if (url.equals(urlAccountCompleteString)) {
            AnalyticsTracker.logEvent("brokerage_account_complete", null, getContext());
        } else if (url.equals(urlLastString)) {
            AnalyticsTracker.logEvent("brokerage_account_usd_complete", null, getContext());
        }
    }
    private void sendSession(String event) {
        // Elapsed seconds as a double; a page started 2500 ms ago gives 2.5.
        double time = (double) (System.currentTimeMillis() - startTime) / (double) 1000;
        new APIUserAction.Request(event, finishUrl, time).send(null);
    }
    protected WebViewClient client = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the loading dialog started in onPageStarted, and records the page for the
            // delayed camera check in onReturn.
            LoadingDialog.instance().stopLoading(getContext());
            currentUrl = url;
            // The storage path is taken from ActivityManager's current activity, and card files
            // are cleared after every page load.
            String path = FileStorage.getCardSavingPath(ActivityManager.instance().getCurrentActivity());
            File f = new File(path);
            if (f.exists()) {
                deleteChildFile(f);
            }

            if (url.equals(urlString)) {
                setName(view);
            }

            // On the three completion URLs, the page HTML is read for account registration. The OK
            // button shows on the final two and is hidden on the step-one page.
            if (url.equals(urlAccountCompleteString) || url.equals(urlLastString) || url.equals(urlAccountCompleteEndString)) {
                logHtml(url, view);
                showButton(url.equals(urlLastString) || url.equals(urlAccountCompleteEndString));
            }

            sendEventLog(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadingDialog.instance().startLoading(getContext());
            showCameraIssueDialog(url);

            // Closes out the previous page's timing before the new page is recorded; an empty
            // finishUrl means this is the first page. The new URL is then reported with time 0 and
            // becomes finishUrl with a fresh start time.
            if (finishUrl.length() > 0) {
                sendSession("make_account_session");
            }
            new APIUserAction.Request("make_account", url, 0.0).send(null);
            finishUrl = url;
            startTime = System.currentTimeMillis();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // From API 24, tel: links are handled by the request overload below, so this method
            // only returns the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // tel: links open the dialer with the number instead of loading in the WebView.
            // Returning true stops the WebView from loading them.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url)); // 통화버튼->전화걸기
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl().toString().startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, request.getUrl());
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    };
}
