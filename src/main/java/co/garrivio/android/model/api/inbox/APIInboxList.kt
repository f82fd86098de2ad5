/*
 * Loads the inbox notification list from inbox/list/, but only when APIBase reports a valid token.
 * The list arrives as Response.data.inbox_info_list, made of ListData entries; InfoData and
 * ListData implement Serializable so they can be passed through Java serialization.
 */
package co.garrivio.android.model.api.inbox

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.Serializable

class APIInboxList {
    class Request : APIBase.Request() {
        interface Method {
            @POST("inbox/list/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            // Without a valid token, the method returns before anything is sent and the callback
            // is never called, so a caller waiting on it gets no result.
            if (APIBase.isValidToken() == false) return
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }
    }

    class Response : APIBase.Response() {
        var data: InfoData? = null
    }

    class InfoData : Serializable {
        /**
         * Reading this before it has been assigned throws UninitializedPropertyAccessException, so
         * check that data is present first.
         */
        lateinit var inbox_info_list: ArrayList<ListData>
    }

    class ListData : Serializable {
        var isLongClick: Boolean = false
        var notification_id: String = ""
        var is_read: Boolean = false
        var created_at: String = ""
        var date_time: String = ""
        var image: String = ""
        var target_id: String = ""
        var message: String = ""
        var target_type: String = ""
        var title: String = ""
        var target_url: String = ""
        var icon_type: String = ""
    }
}
