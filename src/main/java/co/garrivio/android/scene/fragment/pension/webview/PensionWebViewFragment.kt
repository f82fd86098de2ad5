/*
 * Loads a pension-account web page and waits for the redirect whose URL carries the authorization
 * code. When that page loads, it hides the WebView and shows a confirmation dialog. Pressing OK
 * asks the view model for the account's status. The observer in observes() then picks one outcome:
 * a toast for no linked account, navigation to amount selection for a valid account, a dialog for
 * an invalid one, or a connectivity toast when the result is null. The binding exists only between
 * onCreateView and onDestroyView, and the WebView callbacks and the observer both use it.
 */
package co.garrivio.android.scene.fragment.pension.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.support.CommonDialog
import app.databinding.PensionWebviewBinding
import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.LoadingDialog
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.pension.selectamount.PensionSelectAmountFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The private constructor forces callers through newInstance, so the URL and ACCOUNT_NUMBER
 * arguments are always present when requireArguments() runs.
 */
class PensionWebViewFragment private constructor() : AIMBaseFragment() {

    override fun setContent() {}

    private var _binding: PensionWebviewBinding? = null
    /**
     * ViewModelProvider(this) scopes the view model to the fragment, so okClick and observes() use
     * the same instance and the same orderStatus.
     */
    private val viewModel by lazy { ViewModelProvider(this)[PensionWebViewViewModel::class.java] }
    private val binding get() = _binding!!
    /**
     * Read lazily on first use in bind(); a missing key falls back to an empty string.
     */
    private val url by lazy { requireArguments().getString("URL", "") }
    private val accountNumber by lazy { requireArguments().getString("ACCOUNT_NUMBER", "") }

    companion object {
        fun newInstance(url: String, accountNumber: String): PensionWebViewFragment {
            val instance = PensionWebViewFragment()
            val bundle = Bundle()
            bundle.putString("URL", url)
            bundle.putString("ACCOUNT_NUMBER", accountNumber)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * These callbacks dereference binding, so they depend on firing only while the view exists,
     * between bind() and unbind().
     */
    private var client: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // This pairs with startLoading in onPageStarted, so each page load closes the loading
            // indicator it opened.
            LoadingDialog.instance().stopLoading(context)
            // This is a substring match anywhere in the URL, so a redirect such as
            // .../account/auth/kis?authorization_code=... matches. A null URL yields null, which
            // is not equal to true.
            if (url?.contains("account/auth/kis?authorization_code") == true) {
                binding.pensionWebview.visibility = View.INVISIBLE
                GlobalScope.launch {
                    val activity = activity ?: return@launch
                    // launch runs on a background dispatcher, so the dialog is built back on the
                    // UI thread.
                    activity.runOnUiThread {
                        CommonDialog(aimBaseActivity)
                            .titleOneButton(object : CommonDialog.OkCancelListener {
                                override fun okClick() {
                                    // The result arrives later through orderStatus and is handled
                                    // in observes().
                                    viewModel.requestAccountKisPensionStatus()
                                }

                                override fun cancelClick() {}
                            }).setMessage(
                                getString(R.string.kis_api),
                                getString(R.string.kis_api_apply_complete_explain),
                                getString(R.string.pension_contract_create)
                            ).show(false, "kis_api_apply_complete")
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            LoadingDialog.instance().startLoading(context)
            super.onPageStarted(view, url, favicon)
            // Hiding the WebView and clearing the title at page start keeps the redirect page from
            // showing while it loads.
            if (url?.contains("account/auth/kis?authorization_code") == true) {
                binding.pensionWebview.visibility = View.INVISIBLE
                binding.viewHeader.setTitle("")
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView, request: WebResourceRequest
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * The client and JavaScript are set before loadUrl, so they apply to the very first page.
     */
    private fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        _binding = PensionWebviewBinding.inflate(inflater, container, false)
        binding.pensionWebview.webViewClient = client
        binding.pensionWebview.settings.javaScriptEnabled = true
        binding.pensionWebview.loadUrl(url)
        headerView = binding.viewHeader
        // The header title is formatted with the account number passed to newInstance.
        headerView.setTitle(getString(R.string.my_pension_account, accountNumber))
    }

    private fun observes() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and binding
        // is null.
        viewModel.orderStatus.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                if (!data.hasAccount) {
                    AIMToast.makeText(
                        context,
                        getString(R.string.pension_account_no_link),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Comparing to true treats a null isValid as not valid.
                    if (data.details.isValid == true) {
                        // All fragments are removed first, so the amount-selection screen is
                        // pushed onto an empty stack.
                        aimBaseActivity?.removeAllFragment()
                        pushFragment(
                            PensionSelectAmountFragment.newInstance(
                                data.details.accountNumber,
                                data.details.fundsAmount
                            )
                        )
                    } else {
                        CommonDialog(aimBaseActivity)
                            .titleOneButton(object : CommonDialog.OkCancelListener {
                                override fun okClick() {
                                    aimBaseActivity?.removeAllFragment()
                                }

                                override fun cancelClick() {}
                            }).setMessage(
                                getString(R.string.pension_impossible_title),
                                getString(R.string.pension_impossible_message)
                            ).show(false, "not_support_root")
                    }
                }
            } else {
                AIMToast.makeText(
                    context,
                    getString(R.string.connectivity_toast_title),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun unbind() {
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        bind(inflater, container)
        setContentViewDataBing(binding.root)
        // Touch and Click event blocking
        binding.root.setOnTouchListener { _, _ -> return@setOnTouchListener true }
        binding.root.setOnClickListener {}
        return binding.root
    }

    override fun onDestroyView() {
        unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observes() runs here because viewLifecycleOwner is available once the view is created.
        observes()
    }
}
