/*
 * Shows one content article in a WebView, under a header with its title, its domain, a share
 * button, a copy-on-tap summary and a back button, and logs a view event when the article has a
 * title. initLayout, run from setContent, wires the header and loads the article URL. When the URL
 * contains the configured quiz URL, it adds a user id and an os parameter. It also exposes a
 * JavaScript bridge that goes through a handler to close the screen and open account creation. The
 * WebViewClient records each page that starts, so it can send "/redirect/" navigations back to the
 * article and hand "intent:" links to other apps. On destroy, a quiz article triggers a server
 * check that may show a popup.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.CommonDialog;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.event.APIEventCheckSnsShare;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.LoadingDialog;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ellazo.ApiClient;

import contents.ContentsArticle;

public class ContentsDetailFragment extends AIMBaseFragment {

    private WebView webview = null;
    private ContentsArticle contentsData = null;
    private boolean isEntered = false; // 진입 후 처음으로 실행여부 체크
    /**
     * Run on every onResume, so it fires on the first display and again each time the fragment
     * comes back to the foreground.
     */
    private Task callback = null;

    @SuppressLint("ValidFragment")
    public ContentsDetailFragment() {
    }

    /**
     * onCreateView and initLayout read contentsData, so the article must be passed in through this
     * constructor or the next one.
     */
    @SuppressLint("ValidFragment")
    public ContentsDetailFragment(ContentsArticle newsArticle) {
        super();
        contentsData = newsArticle;
    }

    @SuppressLint("ValidFragment")
    public ContentsDetailFragment(ContentsArticle newsArticle, Task callback) {
        super();
        contentsData = newsArticle;
        this.callback = callback;
    }

    /**
     * Acts only when the activity exists, the configured quiz URL is non-null and the article URL
     * contains it. The server response decides whether a one-button dialog shows its title and
     * content.
     */
    private void checkSNSShare() {
        if(getAIMBaseActivity() != null && Asset.data().getTextInfo(getAIMBaseActivity()).text_info.aim_quiz_url != null
                && contentsData != null && contentsData.url != null && contentsData.url.contains(Asset.data().getTextInfo(getAIMBaseActivity()).text_info.aim_quiz_url)) {
            // Held in a final local because the callback arrives after onDestroy, and the dialog
            // is built on the activity rather than on the fragment.
            final AIMBaseActivity aimBaseActivity = getAIMBaseActivity();

            new APIEventCheckSnsShare.Request().send(new ApiClient.ResultCallback<APIEventCheckSnsShare.Response>() {
                @Override
                public void onSuccess(int status, APIEventCheckSnsShare.Response response) {
                    if (response.getData().getPopup_yn()) {
                        new CommonDialog(aimBaseActivity).titleOneButtonDialog(null)
                                .setMessage(response.getData().getTitle(), response.getData().getContent())
                                .show(false, "event_advisor_transper_complete_popup");
                    }
                }

                // On failure no popup is shown and nothing else happens.
                @Override
                public void onFailure(int status, APIEventCheckSnsShare.Response response) {
                }
            });
        }
    }

    /**
     * While the page has history, back moves inside the WebView and returns false. Only on the
     * first page does back fall through to the base handling.
     */
    @Override
    public boolean onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
            return false;
        }

        return super.onBackPressed();
    }

    /***
     * @brief 화면 닫기
     */
    private void close() {
        if (getActivity() == null) return;

        ((AIMBaseActivity) getActivity()).popBackStackClose(this, true);
    }

    /***
     * @brief 외부 URL 호출시 도메인 텍스트 잘라내기 위해 정규표현식 사용
     */
    private String getDomainURL(String detailUrl) {
        detailUrl = detailUrl + "/";
        // Group 1 is the http or https scheme plus everything up to the first slash or whitespace,
        // so a port stays in it. A string without such a scheme gives "".
        String pattern = "(https?://[^\\s/]+)";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(detailUrl);
        if (matcher.find()) {
            String baseUrl = matcher.group(1);
            return baseUrl;
        } else return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_contents_detail);
        // The event is logged only for a non-null, non-empty title, which goes in the "title"
        // parameter.
        if(contentsData.title != null && contentsData.title.length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("title", contentsData.title);
            AnalyticsTracker.logEvent("news_feed_detail", bundle, getContext());
        }

        return this.view;
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_white);

        // Layout setup needs the view that onCreateView inflated.
        initLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check runs after the fragment is torn down, so any popup appears over the activity's
        // next screen.
        checkSNSShare();
    }

    /**
     * JavaScript bridge methods run off the UI thread, so the bridge only sends a message here.
     * This Handler runs on the looper of the thread that builds the fragment.
     */
    private Handler fragmentCloaseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(getActivity() != null) {
                // The host activity must be a PortfolioMainActivity for this cast.
                PortfolioMainActivity activity = (PortfolioMainActivity) getActivity();
                if(activity != null) {
                    popFragment();
                    // An onboarding index below brokerage_acct_open opens the make-account screen;
                    // at or past it, a toast is shown instead.
                    if(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex())
                        activity.showMakeAccount();
                    else AIMToast.makeText(activity, "이미 계좌개설을 완료하셨습니다.", Toast.LENGTH_LONG).show();
                }
            }

            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing by default.
            return false;
        }
    });

    /**
     * @brief provide java function to webpage
     */
    private void initLayout() {
        if (getActivity() == null) return;

        TextView textSummary = view.findViewById(R.id.text_url_summary);
        TextView textTitle = view.findViewById(R.id.text_contents_title);
        webview = view.findViewById(R.id.webview_contents);
        webview.setWebViewClient(client);
        webview.setWebChromeClient(chromeClient);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // These two settings send a page's window.open calls to chromeClient.onCreateWindow.
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The suffix lets loaded pages detect that they run inside the app.
        webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() + " APP_WEBVIEW");

        view.findViewById(R.id.button_url_share).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                // The shared text is the title and the full URL on two lines.
                intent.putExtra(Intent.EXTRA_TEXT, contentsData.title + "\n" + contentsData.url);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "공유"));
            }
        });

        // Tapping the domain summary copies the full article URL, not the trimmed domain.
        textSummary.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null) return;

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("url", contentsData.url);
                clipboard.setPrimaryClip(clip);
                AIMToast.makeText(getActivity(), contentsData.url + "\n" + "복사되었습니다", Toast.LENGTH_SHORT).show();

            }
        });

        view.findViewById(R.id.button_detail_back).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                close();
            }
        });

        textTitle.setText(contentsData.title);

        if(contentsData != null) {
            // A missing or empty URL shows a toast and closes the screen, returning before the
            // bridge is registered.
            if (contentsData.url == null || contentsData.url.isEmpty()) {
                AIMToast.makeText(getActivity(), "잘못된 경로입니다", Toast.LENGTH_SHORT).show();
                close();
                return;
            } else {
                textSummary.setText(getDomainURL(contentsData.url));
                String aim_quiz_url = Asset.data().getTextInfo(getAIMBaseActivity()).text_info.aim_quiz_url;
                if(aim_quiz_url != null && contentsData.url.contains(aim_quiz_url)) {
                    // The query is added with a leading "?".
                    webview.loadUrl(contentsData.url + "?aim_user_id=" + AppState.getAIMID(getContext()) + "&os=aos");
                }
                else webview.loadUrl(contentsData.url);
            }
        }

        // Pages call this as move_action.brokerage_acct_open().
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void brokerage_acct_open() {
                fragmentCloaseHandler.sendEmptyMessage(0);
            }
        }, "move_action");

        this.isEntered = true;
    }

    /**
     * Each popup gets a new JavaScript-enabled WebView inside a full-screen Dialog.
     */
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // popup 창 발생시 해당 부분 호출

            WebView newWebView = new WebView(getAIMBaseActivity());
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.setWebChromeClient(this);

            // WebView를 Dialog에 넣음
            final Dialog dialog = new Dialog(getAIMBaseActivity());
            dialog.setContentView(newWebView);

            // Dialog의 크기 조절
            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
            dialog.show();

            // This replaces the client set above, so the popup's window.close() dismisses the
            // dialog.
            newWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    dialog.dismiss();
                }
            });

            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the popup WebView load every URL itself.
                    return false;
                }
            });

            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            resultMsg.sendToTarget();


            return true;
        }

    };

    protected WebViewClient client = new WebViewClient() {
        // Set by onPageStarted to the URL of the page that most recently began loading.
        String startUrl = "";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On newer APIs the default of this overload calls the String overload below. After a
            // "/redirect/" page starts, the next navigation is cancelled, the article is reloaded,
            // and the status action runs on a PortfolioMainActivity host.
            if (startUrl.contains("/redirect/")) {
                // Cleared so the reload is not caught as a redirect again before onPageStarted
                // sets the new URL.
                startUrl = "";
                webview.loadUrl(contentsData.url);
                if (getActivity() instanceof PortfolioMainActivity) {
                    PortfolioMainActivity activity = (PortfolioMainActivity) getActivity();

                    activity.runStatusAction();
                }
                return true;
            } else return super.shouldOverrideUrlLoading(view, request);
        }

        public final static String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";
        public final static String INTENT_PROTOCOL_START = "intent:";
        public final static String INTENT_PROTOCOL_INTENT = "#Intent;";
        public final static String INTENT_PROTOCOL_END = ";end";
        public final static String INTENT_PROTOCOL_PACKAGE = "package=";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Build.VERSION.SDK_INT >= 21) {

                if (url.startsWith(INTENT_PROTOCOL_START)) {
                    final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
                    final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
                    // Without the "#Intent;" marker, false lets the WebView handle the URL itself.
                    if (customUrlEndIndex < 0) {
                        return false;
                    } else {
                        final String customUrl = url.substring(customUrlStartIndex, customUrlEndIndex);
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl)));
                        } catch (ActivityNotFoundException e) {
                            final int packageStartIndex = url.indexOf(INTENT_PROTOCOL_PACKAGE);
                            // Without a package there is nothing to install, so the link is
                            // swallowed.
                            if (packageStartIndex < 0) return true;
                            final int packageEndIndex = url.indexOf(INTENT_PROTOCOL_END);

                            final String packageName = url.substring(
                                    packageStartIndex,
                                    packageEndIndex < 0 ? url.length() : packageEndIndex)
                                    .replace(INTENT_PROTOCOL_PACKAGE, "")
                                    .replace(INTENT_PROTOCOL_END, "");

                            // 구글플레이 마켓으로 이동해서 앱을 설치하도록 한다.
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packageName)));
                        }
                        return true;
                    }

                } else { //사용자가 직접로드한 링크를 보여준다.
                    // Every other URL is loaded in this same WebView and the navigation is
                    // consumed. Below API 21 the default handling applies.
                    view.loadUrl(url);
                    return true;
                }

            } else return super.shouldOverrideUrlLoading(view, url);
        }


        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loading dialog opened in onPageStarted.
            LoadingDialog.instance().stopLoading(getActivity());
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadingDialog.instance().startLoading(getActivity());
            // Recorded for the redirect check in shouldOverrideUrlLoading.
            startUrl = url;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        if(callback != null) callback.run();
    }
}
