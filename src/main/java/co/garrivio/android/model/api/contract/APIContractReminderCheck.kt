/*
 * Checks whether a reminder applies to the user's contract by posting a request object with no
 * fields of its own and reading back ReminderData. In that data the amounts, reminder date and
 * portfolio id default to zero. ReminderData is also the input APIContractReminderRegister takes
 * to build its request.
 */
package co.garrivio.android.model.api.contract

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIContractReminderCheck {

    class Request : APIBase.Request() {
        interface Method {
            @POST("contract/reminder/check/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(Method::class.java)
                    .send(this), callback
            )
        }
    }

    class Response : APIBase.Response() {
        var data: ReminderData? = null
    }

    class ReminderData {
        var is_reminder_case: Boolean = false
        var reminder_amount: Double = 0.0
        var reminder_date: Int = 0
        var min_reminder_amount: Double = 0.0
        var portfolio_id: Int = 0
    }

}
