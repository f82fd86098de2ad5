/*
 * Shows a web page inside a fragment that has its own header bar. onCreateView inflates the layout
 * and hands the header view to the base class, and setContent then runs initLayout to set the
 * optional title, configure the WebView and load the url. The WebView client keeps every link
 * inside this same WebView. onBackPressed steps back through the WebView history before falling
 * back to the base handling.
 */
package co.garrivio.android.scene.fragment.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.support.viewBinding
import co.garrivio.android.R
import app.databinding.FragmentFaqWebviewBinding
import co.garrivio.android.scene.base.AIMBaseFragment

@SuppressLint("ValidFragment")
class FaqWebViewFragment(val title : String?, val url : String) : AIMBaseFragment() {
    private var binding by viewBinding<FragmentFaqWebviewBinding>()

    @SuppressLint("SetJavaScriptEnabled")
    private fun initLayout(){
        // A null title leaves whatever title the header already shows.
        title?.let {
            headerView.setTitle(it)
        }
        binding.webview.let {

            it.webViewClient = object : WebViewClient(){
                // When both view and request are present, the target URL is loaded in this same
                // WebView and true is returned, so links never leave the fragment; otherwise the
                // default handling decides.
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

                // This older String overload follows the same rule, but a null or empty url falls
                // through to the default handling.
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

            it.settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true //html의 viewport
                builtInZoomControls = true
                displayZoomControls = false
            }
            // A scale of 1 percent is the smallest, so together with the wide viewport the page
            // opens fully zoomed out.
            it.setInitialScale(1)
            it.loadUrl(url)
        }
    }

    /**
     * Returns false after one step back in history; if the WebView cannot go back, or the binding
     * access throws, the base result is returned.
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
        // headerView is taken from this binding so that initLayout can later set the title on it.
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_faq_webview, container, false) as FragmentFaqWebviewBinding
        binding.lifecycleOwner = this
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_faq_webview, binding.root)

        val view = binding.root
        // Touches that reach the root are consumed, so they do not fall through to views behind
        // this fragment.
        view.setOnTouchListener { _, _ -> true}
        view.setOnClickListener {  }
        return view
    }

    override fun setContent() {
        initLayout()

        setStatusbarResID(R.color.statusbar_white)
    }
}
