/*
 * Fetches deep links for the issue screens: the Request adds no fields of its own and posts to
 * cs/issue/deeplink/list/, and the reply nests a list of entries that each pair a deeplink string
 * with display text.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsIssueDeepLinkList {
    class Request : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {
            @POST("cs/issue/deeplink/list/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: CsIssueDeeplinkListData? = null
    }

    class CsIssueDeeplinkListData {
         /**
          * Both data and this list are nullable, so callers check two levels before iterating.
          */
         var deeplink_list: ArrayList<DeepLinkData>? = null
    }

    class DeepLinkData {
        var deeplink : String = ""
        var text :String = ""
    }
}
