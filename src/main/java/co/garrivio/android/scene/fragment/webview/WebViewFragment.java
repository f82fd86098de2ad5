package co.garrivio.android.scene.fragment.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import app.support.AppState.TermsDocument;
import app.support.Consumer;
import app.support.Function;
import co.garrivio.android.R;
import co.garrivio.android.model.api.APIString;
import co.garrivio.android.model.api.APITermInfo;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import net.ellazo.ApiClient;

/**
 * 제목과 한 페이지를 보여준다. 약관은 term/info 로 받은 url 을 열거나, 그 html 을 채워서 보여준다.
 */
public class WebViewFragment extends AIMBaseFragment {

    private String title = "";
    private String urlString = "";
    private String html = null;

    @SuppressLint("ValidFragment")
    public WebViewFragment(String title) {
        super();
        this.title = title;
    }

    public WebViewFragment setUrl(String url) {
        urlString = url;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_faq_webview);

        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setContent() {
        headerView.setTitle(title);

        WebView webview = view.findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        if (html != null) {
            webview.loadDataWithBaseURL(urlString, html, "text/html", "UTF-8", null);
        } else {
            webview.loadUrl(urlString);
        }
    }

    /**
     * 약관 url 을 받는다. 받지 못하면 null.
     */
    public static void loadTermsUrl(TermsDocument document, Consumer<String> callback) {
        ArrayList<APITermInfo.TermRequestData> terms = new ArrayList<>();
        terms.add(new APITermInfo.TermRequestData(document.toString()));
        new APITermInfo.Request(terms).send(new ApiClient.ResultCallback<APITermInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APITermInfo.Response response) {
                callback.run(response.data.terms.isEmpty() ? null : response.data.terms.get(0).url);
            }

            @Override
            public void onFailure(int statusCode, APITermInfo.Response response) {
                callback.run(null);
            }
        });
    }

    public static void loadTermsInfo(AIMBaseActivity activity, TermsDocument document) {
        loadTermsInfo(activity, document, "", result -> { });
    }

    /**
     * title 이 비어 있으면 약관 이름을 쓴다. callback 은 약관을 열었는지 받는다.
     */
    public static void loadTermsInfo(AIMBaseActivity activity, TermsDocument document, String title, Consumer<Boolean> callback) {
        loadTermsUrl(document, url -> {
            if (url != null) {
                activity.pushFragment(new WebViewFragment(title.isEmpty() ? activity.getString(document.getTextResID()) : title).setUrl(url));
            }
            callback.run(url != null);
        });
    }

    /**
     * 약관 html 을 받아 fill 로 채운 뒤 보여준다.
     */
    public static void loadTermsInfo(AIMBaseActivity activity, TermsDocument document, Function<String, String> fill) {
        loadTermsUrl(document, url -> {
            if (url == null) return;
            new APIString.Request(url).send(new ApiClient.ResultCallback<String>() {
                @Override
                public void onSuccess(int statusCode, String body) {
                    WebViewFragment fragment = new WebViewFragment(activity.getString(document.getTextResID())).setUrl(url);
                    fragment.html = fill.call(body);
                    activity.pushFragment(fragment);
                }

                @Override
                public void onFailure(int statusCode, String body) {
                }
            });
        });
    }
}
