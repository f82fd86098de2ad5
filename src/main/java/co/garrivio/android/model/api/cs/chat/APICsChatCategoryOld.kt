/*
 * Fetches the subjects under one help category from cs/chat/category/, a different path from
 * APICsChatCategory, with the same request and response shape.
 */
package co.garrivio.android.model.api.cs.chat

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsChatCategoryOld {

    class Request(
            help_type: String,
            category_id: String
    ) : APIBase.Request() {

        var help_type = ""

        var category_id = ""

        /**
         * Constructor arguments are not properties, so init copies them into the serialized vars.
         */
        init {
            this.help_type = help_type
            this.category_id = category_id
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            // Passes only one extra flag, false, where APICsChatCategory passes false and true.
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, false)
        }

        interface Method {

            @POST("cs/chat/category/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {

        var data: CategoryData? = null
    }

    class CategoryData {

        var category = ""

        /**
         * Shares the BestInfoData item type with APICsChatMain, so changing that class changes
         * this parse.
         */
        var subject_info_list = ArrayList<APICsChatMain.BestInfoData>()
    }
}
