/*
 * Loads the issue category list once the view exists, and only after it arrives attaches one
 * shared click handler to the version button and the three issue panels, so taps made before then
 * do nothing. If the category request fails, the server's message is shown as a toast and the
 * fragment pops itself. The version button fetches setting info on each tap, then compares the
 * installed version with the server's max_app_version. It shows either an update dialog that opens
 * the store listing or a plain dialog with the current version. The header's info button pushes
 * MySupportFragment.
 */
package co.garrivio.android.scene.fragment.question

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import app.support.AppInfoUtils
import app.support.CommonDialog
import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueCategory
import co.garrivio.android.model.api.cs.CategoryData
import co.garrivio.android.model.api.setting.APISettingInfo
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.base.view.shadow.AIMShadowView

import net.ellazo.ApiClient

class InquireFragment : AIMBaseFragment() {
    /**
     * Once non-null, categoryRequest returns at once, so if this is set before onViewCreated no
     * request is made and clickListener is not called from this class.
     */
    var categoryData: CategoryData? = null
    /**
     * Null until requestSettingInfo succeeds; checkVersion and showLatestVersionDialog read it
     * afterwards.
     */
    private var settingData: APISettingInfo.SettingData? = null

    private fun categoryRequest() {
        if (categoryData != null) return
        APICsIssueCategory.Request(0).send(object : ApiClient.ResultCallback<APICsIssueCategory.Response> {
            override fun onSuccess(status: Int, response: APICsIssueCategory.Response) {
                // The listeners are attached only after the data is stored, so the handler can
                // rely on categoryData being present.
                categoryData = response.data
                clickListener()
            }

            override fun onFailure(status: Int, result: APICsIssueCategory.Response?) {
                // A null context means the fragment is detached, so neither the toast nor the pop
                // is attempted.
                context ?: return
                AIMToast.makeText(requireContext(), result?.result?.message, Toast.LENGTH_LONG).show()
                popFragment()
            }
        })
    }

    private fun clickListener() {
        view.findViewById<Button>(R.id.button_latest_version).setOnClickListener(oneClickListener)
        view.findViewById<AIMShadowView>(R.id.layout_urgent_issue).setOnClickListener(oneClickListener)
        view.findViewById<AIMShadowView>(R.id.layout_ask_jenna).setOnClickListener(oneClickListener)
        view.findViewById<AIMShadowView>(R.id.layout_inquiry_use).setOnClickListener(oneClickListener)
    }

    private val oneClickListener = object : OneClickListener() {
        override fun onOneClick(view: View?) {
            // The handler acts only when cg_list is non-null and non-empty; inside let
            // categoryData is non-null, so the check reduces to size != 0.
            categoryData?.cg_list?.let {
                if (categoryData == null || categoryData?.cg_list?.size != 0) {
                    when (view?.id) {
                        R.id.layout_urgent_issue -> urgentIssueClick()
                        R.id.layout_ask_jenna -> askJennaClick()
                        R.id.layout_inquiry_use -> etcClick()
                        R.id.button_latest_version -> {
                            // Setting info is fetched again on every tap, and the dialog appears
                            // only if that request succeeds, through the Task passed as callback.
                            requestSettingInfo(Task { showLatestVersionDialog() })
                        }
                    }
                }
            }
        }
    }


    private fun askJennaClick() {
    }

    private fun urgentIssueClick() {
    }

    private fun etcClick() {
    }

    private fun initLayout() {
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_issue_and_feedback))
        headerView.setInfoButtonResource(R.drawable.btn_ask_list)
        headerView.setInfoVisible(View.VISIBLE)
    }

    /**
     * The callback runs only on success; on failure nothing is shown and settingData keeps its
     * previous value.
     */
    private fun requestSettingInfo(callback: Task) {
        APISettingInfo.Request().send(object : ApiClient.ResultCallback<APISettingInfo.Response> {
            override fun onSuccess(status: Int, response: APISettingInfo.Response?) {
                // If detached, settingData is not updated and the callback does not run.
                context ?: return
                settingData = response?.data?.setting_data
                callback.run()
            }

            override fun onFailure(status: Int, result: APISettingInfo.Response?) {
            }
        })
    }

    // Returns true when the installed version is not older than the server's max version
    private fun checkVersion(): Boolean {
        // Compares dot-separated segments left to right over the installed version's segments
        // only. Installed "1.2.10" against server "1.3" returns false at the second segment
        // because 2 < 3. Installed "1.3.1" against "1.3" returns true, since the missing third
        // server segment counts as 0. Installed "1.3" against "1.3.1" also returns true, because
        // extra server segments are never examined.
        context ?: return false

        val nowVersion = AppInfoUtils.getAppVersion(context)
        val nowList = nowVersion.split(".").toTypedArray()
        val serverList = settingData?.max_app_version?.split(".")?.toTypedArray()

        var now = 0
        var server = 0
        for (i in 0 until nowList.size) {
            now = nowList[i].toIntOrNull() ?: 0
            // A missing, absent or non-numeric segment of either version counts as 0.
            server = serverList?.getOrNull(i)?.toIntOrNull() ?: 0

            if (now < server)
                return false
            else if (now > server)
                return true
        }
        // All compared segments were equal. When settingData is null, every server segment is 0,
        // so this method returns true.
        return true
    }

    private fun showLatestVersionDialog() {

        // An older installed version gets the update dialog; otherwise the plain version dialog is
        // shown.
        if (!checkVersion()) {
            val nowVersion = getString(R.string.dialog_now_version_format, AppInfoUtils.getAppVersion(context))
            val maxVersion = getString(R.string.dialog_server_version_format, settingData?.max_app_version)

            CommonDialog(aimBaseActivity).versionUpdateDialog(object : CommonDialog.OkCancelListener {
                override fun okClick() {
                    if (activity != null && context != null) {
                        @Suppress("NAME_SHADOWING") val context = requireContext()

                        val marketUrl: String
                        // The market: scheme is used when Play services are available, otherwise
                        // the https store page; the package name is appended to either prefix.
                        marketUrl = if (AppInfoUtils.isGooglePlayServicesAvailable(context)) {
                            "market://details?id="
                        } else {
                            "https://play.google.com/store/apps/details?id="
                        }
                        val uri = Uri.parse(marketUrl + context.packageName)
                        val playStoreIntent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(playStoreIntent)
                    }
                }

                override fun cancelClick() {

                }
            }).setVersion(nowVersion, maxVersion).show(true, "version_true")
        } else {
            val nowVersion = getString(R.string.dialog_now_version_format, AppInfoUtils.getAppVersion(context))

            // The server version slot is left as an empty string in this dialog.
            CommonDialog(aimBaseActivity).versionDialog(null).setVersion(nowVersion, "").show(true, "version_false")
        }
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_support_upload_message)

        return view
    }

    override fun onInfoClick() {
        pushUpFragment(MySupportFragment())
    }

    /**
     * categoryRequest needs the view, because its success path looks up buttons through view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        categoryRequest()
        initLayout()
    }
}
