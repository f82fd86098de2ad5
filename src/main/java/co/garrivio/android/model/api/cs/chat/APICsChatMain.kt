/*
 * Fetches the opening chat data from cs/bot/main/ with no request fields of its own: a name, a
 * BestInfoData list and two HelpInfoData lists, one for investment and one for service categories.
 */
package co.garrivio.android.model.api.cs.chat

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsChatMain {

    class Request : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {

            @POST("cs/bot/main/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {

        var data: CsData? = null
    }

    class CsData {

        var name = ""

        var best_info_list = ArrayList<BestInfoData>()

        var investment_category_info_list = ArrayList<HelpInfoData>()

        var service_category_info_list = ArrayList<HelpInfoData>()
    }

    /**
     * APICsChatCategory, APICsChatCategoryOld and APICsChatDetail also parse their subject lists
     * into this type, so its fields must fit all four endpoints.
     */
    class BestInfoData {

        var chat_id = ""

        var subject = ""
    }

    class HelpInfoData {

        var category_id = ""

        var category = ""
    }
}
