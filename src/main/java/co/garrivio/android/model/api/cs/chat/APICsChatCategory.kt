/*
 * Fetches the subjects under one help category from cs/bot/category/, sending help type and
 * category id as the body and reading back the category name plus a subject list.
 */
package co.garrivio.android.model.api.cs.chat

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsChatCategory {

    class Request(
            help_type: String,
            category_id: String
    ) : APIBase.Request() {

        var help_type = ""

        var category_id = ""

        /**
         * The constructor takes plain parameters, so init copies them into the mutable properties
         * that the body serializer reads.
         */
        init {
            this.help_type = help_type
            this.category_id = category_id
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            // Unlike APICsChatMain, this passes two extra flags, false and true, to
            // ApiClient.send.
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, false, true)
        }

        interface Method {

            @POST("cs/bot/category/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {

        var data: CategoryData? = null
    }

    class CategoryData {

        var category = ""

        /**
         * Items reuse APICsChatMain.BestInfoData, so edits there change this parse too.
         */
        var subject_info_list = ArrayList<APICsChatMain.BestInfoData>()
    }
}
