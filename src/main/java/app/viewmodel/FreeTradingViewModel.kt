/*
 * Wraps each free-trading API call in a method that sends the request asynchronously and publishes
 * the result into its own lazily created MutableLiveData for the UI to observe. The methods are
 * independent: they share no state beyond these LiveData fields, and no call order is required. On
 * success the raw response is posted, even when it is null. Every failure callback does nothing,
 * so an observer keeps the last value it saw. The beta check is the exception: it posts only when
 * the server's result reads succeed, and otherwise shows a toast on the current activity.
 */
package app.viewmodel

import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingBeta
import co.garrivio.android.model.api.freetrade.APIFreeTradingExecution
import co.garrivio.android.model.api.freetrade.APIFreeTradingHome
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersCancel
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesDetail
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesList
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesSeries
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecurityOwn
import co.garrivio.android.model.api.freetrade.APIFreeTradingUsersAvailable
import co.garrivio.android.model.api.freetrade.APIFreeTradingUsersBalances
import co.garrivio.android.model.api.freetrade.APIFreeTradingUsersOrder
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.view.AIMToast

import net.ellazo.ApiClient

class FreeTradingViewModel : ViewModel() {
    /**
     * Each field is created on first access and is written only by the one request method whose
     * response type it holds.
     */
    val securitiesRep : MutableLiveData<APIFreeTradingHome.Response> by lazy { MutableLiveData() }
    val userAvailableRep: MutableLiveData<APIFreeTradingUsersAvailable.Response> by lazy { MutableLiveData() }
    val usersBalancesRep: MutableLiveData<APIFreeTradingUsersBalances.Response> by lazy { MutableLiveData() }
    val searchResultRep: MutableLiveData<APIFreeTradingSecuritiesList.Response> by lazy { MutableLiveData() }
    val orderRep: MutableLiveData<APIFreeTradingUsersOrder.Response> by lazy { MutableLiveData() }
    val datePriceRep: MutableLiveData<APIFreeTradingSecuritiesSeries.Response> by lazy { MutableLiveData() }
    val securitiesDetailRep : MutableLiveData<APIFreeTradingSecuritiesDetail.Response> by lazy { MutableLiveData() }
    val securityOwnRep : MutableLiveData<APIFreeTradingSecurityOwn.Response> by lazy { MutableLiveData() }
    val ordersListRep : MutableLiveData<APIFreeTradingOrdersList.Response> by lazy { MutableLiveData() }
    val executionRep : MutableLiveData<APIFreeTradingExecution.Response> by lazy { MutableLiveData() }
    val orderCancelRep : MutableLiveData<APIFreeTradingOrdersCancel.Response> by lazy { MutableLiveData() }
    val betaRep : MutableLiveData<APIFreeTradingBeta.Response> by lazy { MutableLiveData() }

    /**
     * postValue hands the response to the main thread; if two responses arrive before that
     * happens, observers see only the later one.
     */
    fun requestFreeTradingUsersBalances() {
        APIFreeTradingUsersBalances.Request().send(object : ApiClient.ResultCallback<APIFreeTradingUsersBalances.Response> {
            override fun onSuccess(code: Int, response: APIFreeTradingUsersBalances.Response?) {
                usersBalancesRep.postValue(response)
            }

            // Failure posts nothing, so usersBalancesRep keeps its previous value and observers
            // receive no signal.
            override fun onFailure(code: Int, response: APIFreeTradingUsersBalances.Response?) {
            }
        })
    }
    fun requestFreeTradingUsersAvailable() {
        APIFreeTradingUsersAvailable.Request().send(object : ApiClient.ResultCallback<APIFreeTradingUsersAvailable.Response> {
            override fun onSuccess(code: Int, response: APIFreeTradingUsersAvailable.Response?) {
                userAvailableRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingUsersAvailable.Response?) {
            }
        })
    }

    /**
     * The symbol goes to send, not to the Request constructor, and the reply lands in
     * securityOwnRep.
     */
    fun requestFreeTradingSecurityOwn(symbol:String) {
        APIFreeTradingSecurityOwn.Request().send(symbol, object : ApiClient.ResultCallback<APIFreeTradingSecurityOwn.Response> {
            override fun onSuccess(code: Int, response: APIFreeTradingSecurityOwn.Response?) {
                securityOwnRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingSecurityOwn.Response?) {
            }
        })
    }

    fun requestFreeTradingHomeData() {
        APIFreeTradingHome.Request().send(object : ApiClient.ResultCallback<APIFreeTradingHome.Response> {
            override fun onSuccess(code: Int, response: APIFreeTradingHome.Response?) {
                securitiesRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingHome.Response?) {
            }

        })
    }
    /**
     * keyword, limit and offset are forwarded unchanged; with the defaults the call asks for limit
     * 100 from offset 0.
     */
    fun requestFreeTradingSearch(keyword : String, limit:Int = 100, offset:Int = 0)
    {
        APIFreeTradingSecuritiesList.Request().send(keyword, limit, offset, object : ApiClient.ResultCallback<APIFreeTradingSecuritiesList.Response> {
            override  fun onSuccess(code: Int, response: APIFreeTradingSecuritiesList.Response?) {
                searchResultRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingSecuritiesList.Response?) {
            }
        })
    }
    /**
     * All four arguments go into the Request constructor rather than send, and nothing here checks
     * them, so an amount of 0 is sent as is.
     */
    fun requestFreeTradingOder(order_type:String, symbol:String, amount:Int , limit_price:Double)
    {
        APIFreeTradingUsersOrder.Request(order_type, symbol, amount, limit_price).send(object : ApiClient.ResultCallback<APIFreeTradingUsersOrder.Response> {
            override  fun onSuccess(code: Int, response: APIFreeTradingUsersOrder.Response?) {
                orderRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingUsersOrder.Response?) {
            }
        })
    }
    /**
     * symbol and period are forwarded to send, and the reply is posted to datePriceRep.
     */
    fun requestFreeTradingSeries(symbol:String,period:String)
    {
        APIFreeTradingSecuritiesSeries.Request().send(symbol, period, object : ApiClient.ResultCallback<APIFreeTradingSecuritiesSeries.Response> {
            override  fun onSuccess(code: Int, response: APIFreeTradingSecuritiesSeries.Response?) {
                datePriceRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingSecuritiesSeries.Response?) {
            }
        })
    }

    fun requestFreeTradingDetail(symbol: String)
    {
        APIFreeTradingSecuritiesDetail.Request().send(symbol, object : ApiClient.ResultCallback<APIFreeTradingSecuritiesDetail.Response> {
            override  fun onSuccess(code: Int, response: APIFreeTradingSecuritiesDetail.Response?) {
                securitiesDetailRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingSecuritiesDetail.Response?) {
            }
        })
    }
    /**
     * The whole list arrives in one response because no paging arguments are passed here.
     */
    fun requestFreeTradingOrdersList()
    {
        APIFreeTradingOrdersList.Request().send(object : ApiClient.ResultCallback<APIFreeTradingOrdersList.Response> {
            override  fun onSuccess(code: Int, response: APIFreeTradingOrdersList.Response?) {
                ordersListRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingOrdersList.Response?) {
            }
        })
    }

    /**
     * Paging works the same way as in search, with a default window of limit 100 at offset 0.
     */
    fun requestFreeTradingExecution(limit:Int  =100, offset:Int = 0)
    {
        APIFreeTradingExecution.Request().send(limit, offset, object : ApiClient.ResultCallback<APIFreeTradingExecution.Response> {
            override  fun onSuccess(code: Int, response: APIFreeTradingExecution.Response?) {
                executionRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingExecution.Response?) {
            }
        })
    }
    /**
     * Only orderCancelRep is updated, so a screen showing ordersListRep must call
     * requestFreeTradingOrdersList again to see the cancellation.
     */
    fun requestFreeTradingOrdersCancel(orderId: Int)
    {
        APIFreeTradingOrdersCancel.Request(orderId).send(object : ApiClient.ResultCallback<APIFreeTradingOrdersCancel.Response> {
            override  fun onSuccess(code: Int, response: APIFreeTradingOrdersCancel.Response?) {
              orderCancelRep.postValue(response)
            }

            override fun onFailure(code: Int, response: APIFreeTradingOrdersCancel.Response?) {
            }
        })
    }
    fun requestFreeTradingBeta()
    {
        APIFreeTradingBeta.Request().send(object : ApiClient.ResultCallback<APIFreeTradingBeta.Response>
        {
            override fun onSuccess(code: Int, response: APIFreeTradingBeta.Response?) {
                (response?.let {
                    response.data?.result?.let {
                        // The comparison ignores case, so SUCCEED also passes; because let is
                        // inline, the return leaves onSuccess itself and skips the error toast.
                        if ("succeed".equals(response.data?.result, true)) {
                            betaRep.postValue(response)
                            return
                        }
                    }

                    (if (response.error != null && response.error!!.errorMessage.length > 0) response.error!!.errorMessage else "\ub300\uc0c1\uc790\uac00 \uc544\ub2d9\ub2c8\ub2e4.").let {
                        // The toast is attached to whatever activity ActivityManager reports as
                        // current when the callback runs.
                        Toast.makeText(ActivityManager.instance().currentActivity,
                            it, Toast.LENGTH_SHORT).show()
                    }
                }) ?: AIMToast.makeText(
                    ActivityManager.instance().currentActivity,
                    R.string.connectivity_toast_title, Toast.LENGTH_LONG
                ).show()


            }

            // A failed call shows no toast at all, unlike a successful call that returns a null
            // response.
            override fun onFailure(code: Int, response: APIFreeTradingBeta.Response?) {
            }
        })
    }
}
