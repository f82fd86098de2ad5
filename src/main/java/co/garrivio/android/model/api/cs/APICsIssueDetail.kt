/*
 * Loads one issue by issue_id, posted to cs/issue/detail/; the reply's data holds the issue's
 * question and answer texts, date, name, a day count and a liked flag.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsIssueDetail {
    class Request(private val issue_id: Int) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {
            @POST("cs/issue/detail/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * Null until filled from the reply; the private setter keeps callers from replacing it.
         */
        var data: IssueDetailData? = null
            private set
    }

    class IssueDetailData {
        var question: String = ""
        var answer: String = ""
        var date: String = ""
        var name: String = ""
        var aiming_days: Int = 0
        /**
         * APICsIssueLike takes the same issue_id with a like flag, so this value can seed the
         * state shown before that call is made.
         */
        var is_liked: Boolean = false
    }
}
