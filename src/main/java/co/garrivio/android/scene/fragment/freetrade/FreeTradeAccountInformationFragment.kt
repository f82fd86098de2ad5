/*
 * Shows the bank transfer details for topping up a free trade account and helps the user start the
 * transfer. The amount comes from the constructor, the holder name comes from AppState, and the
 * account number arrives later from the settings API. From here the user can copy the number or
 * pick a bank from a bottom sheet, which either launches that bank's app or opens its store page.
 * The layout is inflated in onCreateView, and setContent then fills the views, starts the settings
 * request and shows the notice dialog at once, without waiting for the reply.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import app.support.AnalyticsTracker
import app.support.AppInfoUtils
import app.support.AppState
import app.support.CommonDialog

import co.garrivio.android.R
import co.garrivio.android.data.BankInfo
import co.garrivio.android.model.api.setting.APISettingInfo
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMBankListBottomView

import net.ellazo.ApiClient

class FreeTradeAccountInformationFragment(
    private val displayAmount:String
) : AIMBaseFragment() {

    /**
     * The view is looked up lazily, on the first click of the continue button or the first back
     * press, and its bank click listener is attached at that moment, only once. This only works
     * after the layout has been inflated.
     */
    private val aimBankListBottomView: AIMBankListBottomView by lazy {
        view.findViewById<AIMBankListBottomView>(R.id.layout_bank_list_bottom_view).apply {
            setBankListClickListener { bankListClick(it) }
        }
    }

    /**
     * Logs the chosen bank's package name as an analytics event before acting on it, so the event
     * is recorded whether the app opens or the store does.
     */
    private fun bankListClick(bankInfo: BankInfo) {
        val context = context ?: return

        val bundle = Bundle().apply {
            putString("bank_name", bankInfo.packageName)
        }
        AnalyticsTracker.logEvent(
            "account_transfer",
            bundle,
            ActivityManager.instance().currentActivity
        )

        if (isPackageInstalled(bankInfo.packageName)) {
            val intent = context.packageManager.getLaunchIntentForPackage(bankInfo.packageName)

            if (intent != null) {
                // Starts the bank app in its own task rather than on top of this app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
            } else {
                // The package is installed but has no launch intent, so the user gets a toast
                // instead of a crash.
                AIMToast.makeTextMoreDark(context, getString(R.string.not_working_now), Toast.LENGTH_SHORT, 56).show()
            }
        } else {

            var url = "https://play.google.com/store/apps/details?id=";

            if (AppInfoUtils.isGooglePlayServicesAvailable(context)) {
                url = "market://details?id=";
            }

            url += bankInfo.packageName;

            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(marketIntent);
        }
    }

    /**
     * Copies the account number with its dashes stripped, so "123-45-678" goes to the clipboard as
     * "12345678".
     */
    private fun clickCopyAccountNumber() {
        if (context == null) return
        val textView = view.findViewById<TextView>(R.id.text_account_number)
        val account = textView.text.toString().replace("-", "")
        val clipboardManager = context?.let { it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
        val clipData = ClipData.newPlainText("account", account)
        clipboardManager?.setPrimaryClip(clipData)


        AIMToast.makeTextMoreDark(context, R.string.copy_account_complete, Toast.LENGTH_LONG, 56).show()
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // Builds the amount label as the given text plus the won string, e.g. "10,000" followed by
        // a space and the won suffix.
        view.let { root ->
            root.findViewById<TextView>(R.id.text_transfer_amount).text = "$displayAmount ${getString(R.string.won)}"
            root.findViewById<TextView>(R.id.text_account_holder).text = AppState.NAME
            root.findViewById<Button>(R.id.button_copy_account_number).setOnClickListener { clickCopyAccountNumber() }
            root.findViewById<Button>(R.id.button_withdraw_continue).setOnClickListener { aimBankListBottomView.showView() }
        }
    }

    /**
     * Returns false when the fragment has no context or no package manager, so bankListClick then
     * sends the user to the store.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        val context = context ?: return false
        val pm = context.packageManager ?: return false
        // getPackageGids throws NameNotFoundException when the package is not installed
        return try {
            pm.getPackageGids(packageName)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun showNoticeDialog() {
        CommonDialog(aimBaseActivity).bigImageTitleOneButton(null)
            .setMessage(
                R.drawable.ico_notice,
                "충전하기 유의사항",
                "이체가 완료된 이후 증권사 측에서 이체 내역을 확인하는 절차가 있습니다.\n\n* 이체 후 앱 내 반영까지는 2시간이 소요됩니다.\n\n* 영업 외 시간에 이체한 경우, 다음 영업일 오전 10시에 앱 내 자동 반영됩니다."
            ).show(false, "free_trade_management_amount_notice")
    }

    override fun onBackPressed(): Boolean {
        // The first back press only closes an open bank sheet and returns false without calling
        // the base class. A later press is handled by the base class.
        return if (aimBankListBottomView.isShown()) {
            aimBankListBottomView.hideView()
            false
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_free_trade_account_information)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setContent() {
        init()
        setStatusbarResID(R.color.statusbar_white)
        // The account number is filled in asynchronously. If the request fails, the text stays as
        // it was, and null fields in the reply set the text to null.
        APISettingInfo.Request().send(object : ApiClient.ResultCallback<APISettingInfo.Response?> {
            override fun onSuccess(resultCode: Int, response: APISettingInfo.Response?) {
                view.findViewById<TextView>(R.id.text_account_number).text = response?.data?.setting_data?.account_number
            }

            override fun onFailure(resultCode: Int, response: APISettingInfo.Response?) {
            }
        })

        showNoticeDialog()
    }
}
