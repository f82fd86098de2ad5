/*
 * Runs a payment flow in a WebView and reacts to the pages it reaches. initLayout builds the start
 * URL with makeURL from the constructor values and loads it with an Authorization header made from
 * the APIBase token fields. onPageStarted watches each URL: the result path pushes
 * IOAApplyCompleteFragment, whose callback runs completeCallback and then pops, and the mid-cancel
 * path pops at once. Windows that the page opens with JavaScript are hosted as child WebViews
 * inside the main one and are destroyed when the page closes them. Back presses walk the WebView
 * history first.
 */
package co.garrivio.android.scene.fragment.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import net.ellazo.ApiClient.BASE_FIRMBANKING_URl
import app.support.Task
import app.support.viewBinding
import co.garrivio.android.R
import app.databinding.FragmentSettleBankWebviewBinding
import co.garrivio.android.model.api.APIBase
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment
import java.net.URI

@SuppressLint("ValidFragment")
class SettleBankWebViewFragment (val aimID : String, val isReqular : Boolean, val regularpayDay : Int, val investmentAmount : Int, val completeCallback : Task) : AIMBaseFragment() {
    companion object {
        /**
         * Only the scheme and authority of BASE_FIRMBANKING_URl are kept. Example: aimID "A1",
         * regular, payDay 15, amount 100000 gives
         * .../payment/view/my-passbook-payment/A1?productNm=...&regularpayYn=Y&regularpayDay=15&investmentAmount=100000&fee=0.
         * When not regular, regularpayDay is sent as 0 whatever payDay holds.
         */
        fun makeURL(aimID : String, isRegular : Boolean, payDay : Int, investmentAmount: Int, productNm : String) =
            Uri.Builder().apply {
                URI(BASE_FIRMBANKING_URl).let {
                    scheme(it.scheme)
                    encodedAuthority(it.rawAuthority)
                }
                appendPath("payment")
                appendPath("view")
                appendPath("my-passbook-payment")
                appendPath(aimID)
                appendQueryParameter("productNm", productNm)
                appendQueryParameter("regularpayYn", if(isRegular) "Y" else "N")
                appendQueryParameter("regularpayDay", "${if (isRegular) "$payDay" else "0"}")
                appendQueryParameter("investmentAmount", "$investmentAmount")
                appendQueryParameter("fee", "0")
            }.build().toString()


        const val midCancelPageURLPath = "/payment/view/mid-cancel" // 중간 이탈 url
        const val resultPageURLPath = "/payment/view/auth-result" //결제 결과 페이지 주소
    }


    private var binding by viewBinding<FragmentSettleBankWebviewBinding>()

    @SuppressLint("SetJavaScriptEnabled")
    private fun initLayout(){
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            // The check uses contains on the whole URL, so a path found anywhere, including the
            // query, matches. The two checks are independent, so a URL holding both paths pushes
            // the completion screen and also pops.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                url?.run{
                    if(contains(resultPageURLPath)){
                        // The completion fragment gets a lambda that first runs completeCallback
                        // and then calls popFragment.
                        pushNoAniFragment(IOAApplyCompleteFragment{
                            completeCallback.run()
                            popFragment()
                        })
                    }
                    if(contains(midCancelPageURLPath)){
                        popFragment()
                    }
                }
            }

            // Every navigation is reloaded here through the one-argument loadUrl, so only the
            // first load in initLayout carries the Authorization header.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return view?.run{
                    request?.let{
                        loadUrl(request.url.toString())
                        return true
                    }?: run{
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                } ?: super.shouldOverrideUrlLoading(view, request)
            }

            // Same rule for the older String overload: a null or empty url goes to the default
            // handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return view?.run{
                    if(!url.isNullOrEmpty()) {
                        loadUrl(url)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                } ?: super.shouldOverrideUrlLoading(view, url)
            }
        }

        // onCreateWindow below is only called when multiple windows are supported, and JavaScript
        // must be allowed to open windows without a user gesture for the page's popups to reach
        // it.
        binding.webview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }

        // Each load goes to the network instead of the cache, so payment pages are never shown
        // from stored copies.
        binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webview.webChromeClient = object : WebChromeClient() {
            // Creates a fresh WebView for the popup, attaches it as a child of the opening WebView
            // and hands it back through the WebViewTransport in resultMsg. Returning true reports
            // that a window was created. The cast requires resultMsg.obj to be a WebViewTransport.
            override fun onCreateWindow(
                webview: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val newWebView = WebView(getAIMBaseActivity())
                newWebView.settings.javaScriptEnabled = true
                newWebView.webChromeClient = object : WebChromeClient() {
                    // When the page closes the popup, it is removed from the opener and destroyed
                    // to release it.
                    override fun onCloseWindow(window: WebView?) {
                        webview?.removeView(newWebView)
                        newWebView.destroy()
                    }
                }

                webview?.run{
                    addView(newWebView)
                }

                // Returning false lets the popup follow its own links instead of redirecting them
                // to the main WebView.
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String,
                    ): Boolean {
                        return false
                    }
                }

                (resultMsg?.obj as WebViewTransport).let{
                    it.webView = newWebView
                }
                // The message is sent only after the transport holds the new WebView, so the
                // opener receives the window to load into.
                resultMsg.sendToTarget()
                return true
            }
        }
        val extraHeader = hashMapOf<String, String>()
        // Example: token_type "Bearer" and access_token "abc" give the header value "Bearer abc".
        extraHeader["Authorization"] = "${APIBase.token_type} ${APIBase.access_token}"

        // The product name sent as productNm comes from a string resource.
        val url = makeURL(aimID,isReqular, regularpayDay, investmentAmount, getString(R.string.aim_accumulate_asset_management))
        binding.webview.loadUrl(url ,extraHeader)
    }

    /**
     * Same back handling as the FAQ screen: false after going back one page, otherwise the base
     * result.
     */
    override fun onBackPressed(): Boolean {
        try {
            if(binding.webview.canGoBack()) {
                binding.webview.goBack()
                return false
            }
        } catch (e : Exception){

        }
        return super.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_settle_bank_webview, container, false) as FragmentSettleBankWebviewBinding
        binding.lifecycleOwner = this
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_settle_bank_webview, binding.root)
        val view = binding.root
        // Touches reaching the root are consumed so they do not pass through to views underneath.
        view.setOnTouchListener { _, _ -> true}
        view.setOnClickListener {  }
        return view
    }

    override fun setContent() {
        initLayout()
        setStatusbarResID(R.color.statusbar_white)
    }
}
