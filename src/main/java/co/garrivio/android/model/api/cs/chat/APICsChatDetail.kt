/*
 * Loads one chat item from cs/bot/detail/ by chat id; the reply lists content blocks, each with a
 * target type, id and url, plus related items shaped like APICsChatMain.BestInfoData.
 */
package co.garrivio.android.model.api.cs.chat

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsChatDetail {

    class Request(
            chat_id: String
    ) : APIBase.Request() {

        var chat_id = ""

        init {
            // The chat_id argument is a plain parameter, so init stores it in the property the
            // serializer reads.
            this.chat_id = chat_id
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            // Uses the same false and true flags as APICsChatCategory.
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, false, true)
        }

        interface Method {

            @POST("cs/bot/detail/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {

        var data: CsData? = null
    }

    class CsData {

        var content_info_list = ArrayList<ContentInfoData>()

        var relation_info_list = ArrayList<APICsChatMain.BestInfoData>()
    }

    class ContentInfoData {

        var content = ""

        var target_type = ""

        var target_id = ""

        var target_url = ""
    }
}
