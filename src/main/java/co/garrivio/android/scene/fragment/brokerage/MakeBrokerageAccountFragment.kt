/*
 * Shows the brokerage account introduction page and starts account creation from it. onCreateView
 * inflates the data binding, sets headerView and hands the root to the base class. setContent then
 * wires the header scroll, the next button and two image heights, and stores a guide URL once it
 * loads. It also sends an onboarding event. Pressing next records a preference flag and pushes the
 * account-creation web view fragment.
 */
package co.garrivio.android.scene.fragment.brokerage

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.FragmentBrokerageAccountMakeBinding
import app.support.AppState
import app.support.Consumer
import app.support.DisplayHelper
import co.garrivio.android.R
import co.garrivio.android.model.api.user.APIUserOnboarding
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.HeaderView
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.webview.AccountMakeWebViewFragment
import co.garrivio.android.scene.fragment.webview.WebViewFragment
import net.ellazo.ApiClient

class MakeBrokerageAccountFragment @SuppressLint("ValidFragment") constructor() : AIMBaseFragment(), HeaderView.ScrollListener {
    private lateinit var binding: FragmentBrokerageAccountMakeBinding

    private fun goNextStepMakeAccount() {
        // Returns early when detached, since the preference write and the fragment push both need
        // a host.
        if (activity == null || context == null) {
            return
        }
        // The flag is written before the push, so it is already set when the next screen opens.
        AppState.putPreferenceBoolean(context, AppState.PreferenceKey.is_show_make_account_info, true)
        pushUpFragment(AccountMakeWebViewFragment())
    }

    private fun init() {
        // Returns early when there is no context. Otherwise it goes on to read view and
        // headerView, which are only set once onCreateView has run.
        if (context == null) {
            return
        }
        AppState.putPreferenceBoolean(context, AppState.PreferenceKey.is_show_view_brokerage_acct, true)
        headerView.setScrollView(view.findViewById(R.id.scroll_view))
        headerView.setScrollListener(this)
        binding.buttonInNext.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                goNextStepMakeAccount()
            }
        })
        // On a null or empty result, AppState.FundappStreamingUrl keeps whatever value it had
        // before.
        WebViewFragment.loadTermsUrl(AppState.TermsDocument.fundapp_youtube_guide, object : Consumer<String> {
            override fun run(youtubeGuideUrl: String?) {
                if (youtubeGuideUrl == null || youtubeGuideUrl.length == 0) {
                    return
                }
                AppState.FundappStreamingUrl = youtubeGuideUrl
            }
        })

        val imageInfo01: View = view.findViewById(R.id.image_info_01)
        var params: LinearLayout.LayoutParams = imageInfo01.getLayoutParams() as LinearLayout.LayoutParams
        // The height follows the screen width. For example, a width of 1080 gives 840, and with
        // the next factor image_info_02 gets 1037 because toInt truncates.
        params.height = (DisplayHelper.instance().getWidthPixels() * 0.7777778f).toInt()
        imageInfo01.setLayoutParams(params)

        val imageInfo02: View = view.findViewById(R.id.image_info_02)
        params = imageInfo02.getLayoutParams() as LinearLayout.LayoutParams
        params.height = (DisplayHelper.instance().getWidthPixels() * 0.9611111f).toInt()
        imageInfo02.setLayoutParams(params)
        // The two-argument Html.fromHtml overload exists only from API 24; flag 0 is the legacy
        // parsing mode, which matches the older one-argument call.
        if (Build.VERSION.SDK_INT < 24) {
            binding.textHtml.setText(Html.fromHtml(getString(R.string.bold_hantu_html)))
        } else {
            binding.textHtml.setText(Html.fromHtml(getString(R.string.bold_hantu_html), 0))
        }
    }

    private fun sendRequest() {
        // Both callbacks are empty, so the outcome of this request does not change the screen.
        APIUserOnboarding.Request("brokerage_acct_start", "U").send(object : ApiClient.ResultCallback<APIUserOnboarding.Response> {
            override fun onSuccess(code: Int, response: APIUserOnboarding.Response) {
            }

            override fun onFailure(code: Int, response: APIUserOnboarding.Response) {
            }
        })
    }

    // Life Cycle
    override fun setContent() {
        // init runs first so the header and views are set up before the status bar colour is set
        // and the request goes out.
        init()
        setStatusbarResID(R.color.statusbar_white)
        sendRequest()
    }

    // Overide
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brokerage_account_make, container, false)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this)

        // Must be set before init, which wires the scroll view and listener onto headerView.
        headerView = binding.viewHeader

        super.setContentViewDataBing(inflater, container, R.layout.fragment_brokerage_account_make, binding.getRoot())

        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCbFloatingBtnView()
    }

    // HeaderView.ScrollListener
    override fun onScrolLChanged(view: ObservableScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
    }

    /**
     * Both scroll callbacks are required by HeaderView.ScrollListener but do nothing here.
     */
    override fun onEndScroll(scrollView: ObservableScrollView) {
    }
}
