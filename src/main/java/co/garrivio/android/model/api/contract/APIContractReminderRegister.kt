/*
 * Registers a reminder from a ReminderData, such as the one returned by APIContractReminderCheck.
 * Request copies the portfolio id and reminder flag from it, posts itself as the body, and the
 * server answers with ReminderData again.
 */
package co.garrivio.android.model.api.contract

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIContractReminderRegister {

    class Request(data: APIContractReminderCheck.ReminderData) : APIBase.Request() {
        interface Method {
            @POST("contract/reminder/register/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(Method::class.java)
                    .send(this), callback
            )
        }

        var portfolio_id: Int? = data.portfolio_id
        var is_reminder_case: Boolean = data.is_reminder_case
        var reminder_amount: Double? = null
        var reminder_date: Int? = null

        /**
         * Amount and date are copied only when is_reminder_case is true. For example, data with
         * flag false and amount 5000.0 leaves both null. This block must stay below their
         * declarations, because Kotlin runs initializers in order and a later = null would
         * overwrite the copies.
         */
        init {
            if (data.is_reminder_case) {
                reminder_amount = data.reminder_amount
                reminder_date = data.reminder_date
            }
        }
    }

    class Response : APIBase.Response() {
        var data: APIContractReminderCheck.ReminderData? = null
    }

}
