/*
 * Exposes onboarding state to a screen through four lazily created LiveData fields.
 * requestUserChildrenList fetches the children list and stores the response, null included.
 * updateUserOnboardingStatus derives two flags from the withdrawal-check data and the global
 * AppState, and it logs analytics when both last amounts are non-negative. currentOnboardingStatus
 * is only read here, so callers must set it to gate the management flag.
 */
package app.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.ellazo.ApiClient
import co.garrivio.android.model.api.child.APIUserChildrenList
import co.garrivio.android.model.api.contract.APIContractVirtualAccountCheckWithdraw
import app.support.AnalyticsTracker
import app.support.AppState

class OnboardingViewModel : ViewModel() {

    val userChildListLiveData: MutableLiveData<APIUserChildrenList.Response> by lazy {
        MutableLiveData<APIUserChildrenList.Response>()
    }
    val isManagementAmountComplete: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val isAimFeeDeposit: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Compared against AppState.onboardingStatus, so the management-complete flag is raised only
     * while the global status differs from the value stored here.
     */
    val currentOnboardingStatus: MutableLiveData<AppState.OnboardingStatus> by lazy {
        MutableLiveData<AppState.OnboardingStatus>()
    }

    /*
     * Loads the user's children list
     */
    fun requestUserChildrenList() {
        val requestParam = APIUserChildrenList.Request()
        requestParam.send(object : ApiClient.ResultCallback<APIUserChildrenList.Response> {
            override fun onSuccess(statusCode: Int, response: APIUserChildrenList.Response?) {
                // setValue must run on the main thread, so this relies on the callback being
                // delivered there, and a null response is stored as null.
                userChildListLiveData.value = response
            }

            // A failure leaves the children list LiveData untouched.
            override fun onFailure(statusCode: Int, response: APIUserChildrenList.Response?) {
            }
        })
    }

    fun updateUserOnboardingStatus(
        accountCheckWithdrawData: APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData,
        context: Context
    ) {
        // Zero counts as paid: a fee of 0 and an amount of 0 still post true and log the purchase,
        // while a negative value in either posts false and logs nothing.
        if (accountCheckWithdrawData.last_advisor_remuneration >= 0 &&
            accountCheckWithdrawData.last_investment_amount >= 0) {
            isAimFeeDeposit.postValue(true)
            AnalyticsTracker.logPurchase(context,
                accountCheckWithdrawData.last_advisor_remuneration,
                accountCheckWithdrawData.last_investment_amount, accountCheckWithdrawData.last_contract_type, accountCheckWithdrawData.last_portfolio_type)
            // The event id joins the status's string form, the contract type and the suffix, so
            // contract type T gives "<status>_T_aos".
            val acId = AppState.OnboardingStatus.aim_fee_complete.toString() + "_" + accountCheckWithdrawData.last_contract_type + "_aos"
            val bundle = Bundle()
            bundle.putString("fee", accountCheckWithdrawData.last_advisor_remuneration.toString())
            bundle.putString("amount", accountCheckWithdrawData.last_investment_amount.toString())
            AnalyticsTracker.logEvent(acId, bundle, context)
        }
        else
            isAimFeeDeposit.postValue(false)

        // True only when the global status is management_amount_complete, differs from
        // currentOnboardingStatus, and has an index below first_trade_approved's; every other path
        // posts false, so each call posts exactly one value.
        if (currentOnboardingStatus.value != AppState.onboardingStatus &&
            AppState.onboardingStatus == AppState.OnboardingStatus.management_amount_complete) {
            if (AppState.onboardingStatus.index < AppState.OnboardingStatus.first_trade_approved.index )
                isManagementAmountComplete.postValue(true)
            else
                isManagementAmountComplete.postValue(false)
        } else
            isManagementAmountComplete.postValue(false)
    }
}
