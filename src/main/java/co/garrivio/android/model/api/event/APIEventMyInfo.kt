/*
 * Posts an empty body to event/my_info/ and returns the user's event details in data. These
 * include counts, an event code, an image with its size, a link, the user's name and portfolio
 * fields.
 */
package co.garrivio.android.model.api.event

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIEventMyInfo {
    class Request : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("event/my_info/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * data starts null; every field inside InfoData starts at 0, false or empty text.
         */
        var data: InfoData? = null
    }

    class InfoData {
        var active_user_count = 0
        var event_code = ""
        /**
         * The image height and width start at 0, so code that sizes the image from them must
         * handle zero.
         */
        var image_height = 0
        var image_url = ""
        var image_width = 0
        var is_event_available = false
        var prev_event_remain_count = 0
        var remain_count = 0
        var url = ""
        var user_name = ""
        var aiming_days = ""
        var portfolio_title = ""
    }
}
