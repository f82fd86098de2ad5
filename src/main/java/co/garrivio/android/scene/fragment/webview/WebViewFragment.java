/*
 * A fragment that shows one page in a WebView under a header title, plus static helpers that open
 * terms documents in it. loadTermsUrl asks term/info for a document's url and hands it, or null,
 * to a callback. One loadTermsInfo pushes a fragment that loads that url. The other fetches the
 * page body, passes it through fill, and pushes a fragment that renders the result. The title, url
 * and html fields are set before the fragment is pushed and are read only in setContent.
 */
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
 * Shows a title and one page. Terms open the url that term/info gives, or show its html filled in.
 */
public class WebViewFragment extends AIMBaseFragment {

    private String title = "";
    private String urlString = "";
    /**
     * When null, setContent loads urlString. When set, the html is rendered directly and urlString
     * serves only as its base url.
     */
    private String html = null;

    @SuppressLint("ValidFragment")
    public WebViewFragment(String title) {
        super();
        this.title = title;
    }

    /**
     * Returns this so it can be chained onto the constructor, as the loadTermsInfo helpers do.
     */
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
        // Giving the WebView its own WebViewClient keeps links it follows inside this view instead
        // of handing them to a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        if (html != null) {
            // Passing the terms url as the base lets relative links and resources in the filled-in
            // html resolve against the page it came from.
            webview.loadDataWithBaseURL(urlString, html, "text/html", "UTF-8", null);
        } else {
            webview.loadUrl(urlString);
        }
    }

    /**
     * Fetches the url of the terms. The callback gets null when it can't be had.
     */
    public static void loadTermsUrl(TermsDocument document, Consumer<String> callback) {
        ArrayList<APITermInfo.TermRequestData> terms = new ArrayList<>();
        terms.add(new APITermInfo.TermRequestData(document.toString()));
        new APITermInfo.Request(terms).send(new ApiClient.ResultCallback<APITermInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APITermInfo.Response response) {
                // Only the first returned term is used, matching the single document requested. A
                // null response, null data or empty list all give null.
                callback.run(response == null || response.data == null || response.data.terms.isEmpty() ? null : response.data.terms.get(0).url);
            }

            @Override
            public void onFailure(int statusCode, APITermInfo.Response response) {
                // A failure reports the same null as a missing url, so callers handle a single "no
                // url" case.
                callback.run(null);
            }
        });
    }

    public static void loadTermsInfo(AIMBaseActivity activity, TermsDocument document) {
        // Passing an empty title makes the four-argument overload use the document's own name. The
        // empty callback ignores whether it opened.
        loadTermsInfo(activity, document, "", result -> { });
    }

    /**
     * An empty title uses the name of the terms. The callback gets whether the terms were opened.
     */
    public static void loadTermsInfo(AIMBaseActivity activity, TermsDocument document, String title, Consumer<Boolean> callback) {
        loadTermsUrl(document, url -> {
            if (url != null) {
                // An empty title falls back to the document's name; a title of "Terms" would be
                // shown as is.
                activity.pushFragment(new WebViewFragment(title.isEmpty() ? activity.getString(document.getTextResID()) : title).setUrl(url));
            }
            // Runs after the push, so true means the fragment is already on the stack.
            callback.run(url != null);
        });
    }

    /**
     * Fetches the html of the terms, fills it in with fill, then shows it.
     */
    public static void loadTermsInfo(AIMBaseActivity activity, TermsDocument document, Function<String, String> fill) {
        loadTermsUrl(document, url -> {
            // Without a url nothing is fetched, shown or reported.
            if (url == null) return;
            new APIString.Request(url).send(new ApiClient.ResultCallback<String>() {
                @Override
                public void onSuccess(int statusCode, String body) {
                    WebViewFragment fragment = new WebViewFragment(activity.getString(document.getTextResID())).setUrl(url);
                    // Filled html overrides loading the url in setContent.
                    fragment.html = fill.call(body);
                    activity.pushFragment(fragment);
                }

                // A failed fetch pushes no fragment.
                @Override
                public void onFailure(int statusCode, String body) {
                }
            });
        });
    }
}
