/*
 * Receives the renewal contract-info response for a YearEndReportFragment and stores the contract
 * data on it. When that data is present, it also copies the reminder fields into the fragment's
 * reminderData, which the renewal approval request later sends as-is.
 */
package co.garrivio.android.scene.fragment.report

import co.garrivio.android.model.api.contract.APIContractInfo
import net.ellazo.ApiClient
import org.joda.time.DateTime

class ContractInfoCallback(private val yearEndReportFragment: YearEndReportFragment) :
    ApiClient.ResultCallback<APIContractInfo.Response> {
    override fun onSuccess(code: Int, clientData: APIContractInfo.Response?) {
        yearEndReportFragment.contractInfoData = if (clientData != null) clientData.data else null
        if (yearEndReportFragment.contractInfoData != null) {
            yearEndReportFragment.reminderData.is_reminder_case = yearEndReportFragment.contractInfoData!!.is_reminder_case
            // A missing reminder amount is stored as 0.0 rather than null.
            yearEndReportFragment.reminderData.reminder_amount =
                if (yearEndReportFragment.contractInfoData!!.reminder_amount == null) 0.0 else yearEndReportFragment.contractInfoData!!.reminder_amount
            // 리마인더 대상이 아니면 오늘 날짜(일)를 사용한다.
            yearEndReportFragment.reminderData.reminder_date =
                if (yearEndReportFragment.reminderData.is_reminder_case) yearEndReportFragment.contractInfoData!!.reminder_date else DateTime().dayOfMonth().asString.toInt()
            yearEndReportFragment.reminderData.min_reminder_amount = yearEndReportFragment.contractInfoData!!.min_reminder_amount.toDouble()
        }
    }

    /**
     * A failure leaves contractInfoData as it was, so while it stays null the renewal approval
     * request returns without sending.
     */
    override fun onFailure(code: Int, clientData: APIContractInfo.Response?) {}
}
