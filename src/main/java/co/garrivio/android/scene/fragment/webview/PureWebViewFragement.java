/*
 * Shows one URL in a WebView with JavaScript enabled, and shows a loading dialog while each page
 * loads. The URL comes from the constructor or from setUrl. setContent loads whatever urlString
 * holds at that moment, which is an empty string if none was given.
 */
package co.garrivio.android.scene.fragment.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.LoadingDialog;

public class PureWebViewFragement extends AIMBaseFragment {

    protected WebView webview = null;
    protected String urlString   = "";

    @SuppressLint("ValidFragment")
    public PureWebViewFragement() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PureWebViewFragement(String url) {
        // Runs the no-argument constructor first, then stores the URL for setContent.
        this();
        setUrl(url);
    }

    public void setUrl(String url) {
        urlString = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_pure_webview);

        return view;
    }

    @Override
    public void setContent() {

        webview = (WebView) view.findViewById(R.id.webview);
        webview.setWebViewClient(client);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(urlString);
    }

    protected WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returns the default, so links load inside this WebView.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Uses the host activity for the loading dialog. startLoading in onPageStarted and
            // stopLoading here pair up for each page.
            LoadingDialog.instance().stopLoading(getActivity());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LoadingDialog.instance().startLoading(getActivity());
        }
    };

}
