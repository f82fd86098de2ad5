/*
 * Sends contract-related API requests and publishes each outcome through its own lazily created
 * LiveData, so nothing is emitted until the matching method runs. The event approval request is
 * built from AppState and uses up the stored dummy contract data. The reminder check fills in a
 * reminder day before publishing. Registration reports only a true or false outcome.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.contract.APIContractApprove
import co.garrivio.android.model.api.contract.APIContractReminderCheck
import co.garrivio.android.model.api.contract.APIContractReminderRegister
import co.garrivio.android.model.api.contract.APIContractVirtualAccountCheckWithdraw
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.SingleLiveEvent

import app.support.AppState

import net.ellazo.ApiClient

import org.joda.time.DateTime

class ContractViewModel: ViewModel(){

    val accountCheckWithdrawDataLiveData : MutableLiveData<APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData> by lazy {MutableLiveData<APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData>()}
    /**
     * Posts each withdraw-check result that AIMBizLogic hands to the callback.
     */
    fun updateVirtualAccountWithdraw() {
        AIMBizLogic.updateVirtualAccountWithdraw { accountCheckWithdrawData: APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData ->
            accountCheckWithdrawDataLiveData.postValue(accountCheckWithdrawData)
        }
    }

    /**
     * Posts true when the approval request succeeds and false when it fails.
     */
    val isEventApproveRequest: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    fun eventApproveRequest() {
        // Read once into a local, so the null check and the field reads below use the same object
        // even though the AppState field is cleared afterwards.
        val dummyContract = AppState.dummyContractData
        val request = if(AppState.event_id == 9 && dummyContract != null) {  // 더미계약
            // A USD contract sends true with investment_amount_usd; any other currency code sends
            // false with investment_amount.
            if (dummyContract.currency_code == AppState.Currency2.USD.toString()) {
                APIContractApprove.Request(
                    true,
                    dummyContract.portfolio_type,
                    dummyContract.investment_amount_usd,
                    APIContractReminderCheck.ReminderData(),
                    dummyContract.contract_type,
                    null,
                    null
                )
            } else {
                APIContractApprove.Request(
                    false,
                    dummyContract.portfolio_type,
                    dummyContract.investment_amount,
                    APIContractReminderCheck.ReminderData(),
                    dummyContract.contract_type,
                    null,
                    null
                )
            }.apply {
                // Cleared once its request is built, so the next call falls through to the default
                // request.
                AppState.dummyContractData = null
            }
        } else {
            // Without event 9 dummy data, a fixed initial saving-portfolio request is sent with
            // the amount string "100000".
            APIContractApprove.Request(
                false,
                AppState.PortfolioType.saving.toString(),
                "100000",
                APIContractReminderCheck.ReminderData(),
                AppState.ContractType.initial,
                null,
                null
            )
        }
        request.send(object : ApiClient.ResultCallback<APIContractApprove.Response> {
            override fun onSuccess(code: Int, response: APIContractApprove.Response) {
                AppState.is_event_yn = true
                isEventApproveRequest.postValue(true)
            }

            override fun onFailure(code: Int, response: APIContractApprove.Response) {
                isEventApproveRequest.postValue(false)
            }
        })
    }


    val contractReminderCheckResponseLiveData : MutableLiveData<ContractReminderCheckResponse> by lazy{ MutableLiveData<ContractReminderCheckResponse>()}
    val contractReminderRegisterResultLiveData: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    /**
     * Posts only whether registration succeeded; the response body is not read.
     */
    fun requestContractRegister(reminderData: APIContractReminderCheck.ReminderData) {
        APIContractReminderRegister.Request(reminderData).send(object : ApiClient.ResultCallback<APIContractReminderRegister.Response>{
            override fun onSuccess(code: Int, response: APIContractReminderRegister.Response) {
                contractReminderRegisterResultLiveData.postValue(true)
            }

            override fun onFailure(code: Int, response: APIContractReminderRegister.Response) {
                contractReminderRegisterResultLiveData.postValue(false)
            }
        })
    }

    fun requestContractReminderCheck(){
        APIContractReminderCheck.Request().send(object : ApiClient.ResultCallback<APIContractReminderCheck.Response>{
            override fun onSuccess(code: Int, response: APIContractReminderCheck.Response?) {
                val reminderData = response?.data
                // Success is published only when both the response and its data exist; a missing
                // body is reported like a failure, as null data with isSuccess false.
                if(response != null && reminderData != null) {
                    // A reminder case keeps the server's day. Otherwise the device's current day
                    // of month is used, in Joda's default time zone, so a check on the 17th stores
                    // 17.
                    if(reminderData.is_reminder_case){
                        reminderData.reminder_date = reminderData.reminder_date
                    } else {
                        // default to today's day of month
                        reminderData.reminder_date = DateTime().dayOfMonth().asString.toInt()
                    }
                    contractReminderCheckResponseLiveData.postValue(ContractReminderCheckResponse(reminderData,true))
                } else {
                    contractReminderCheckResponseLiveData.postValue(ContractReminderCheckResponse(null,false))
                }
            }

            // Posts the same null-and-false result as an empty success.
            override fun onFailure(code: Int, response: APIContractReminderCheck.Response?) {
                contractReminderCheckResponseLiveData.postValue(ContractReminderCheckResponse(null,false))
            }
        })
    }
}
