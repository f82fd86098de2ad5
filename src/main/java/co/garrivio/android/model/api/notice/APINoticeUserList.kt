/*
 * Fetches a single notice for the current user with a GET that has no body, and hands the result
 * to the callback; Response.data holds one NoticeItem, or null when the payload has none.
 */
package co.garrivio.android.model.api.notice

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import java.io.Serializable

import retrofit2.Call
import retrofit2.http.GET

class APINoticeUserList {
    class Request : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api = ApiClient.getAPIInstance().create(Method::class.java)
            ApiClient.send(api.send(), callback, true)
        }

        interface Method {
            /**
             * The leading slash makes Retrofit resolve this path from the host root, so any path
             * segment in the base URL is dropped, unlike the relative paths used by the other
             * calls.
             */
            @GET("/cs/notice/user/list/")
            fun send(): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: NoticeItem? = null
    }

    class NoticeItem : Serializable {
        var id: Int = 0
        var type: String = ""
        var title: String = ""
        var subTitle: String = ""
        var content: String = ""
        var iconPath: String = ""
        var imagePath: String = ""

    }
}
