/*
 * Lists the user's family members with a GET that has no body. Request builds the Retrofit call
 * and passes it to ApiClient.send with true as the third argument. The Response's nullable data
 * wraps a nullable list of members.
 */
package co.garrivio.android.model.api.child

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.GET

@Suppress("UNCHECKED_CAST")
class APIUserChildrenList
{
    class Request : APIBase.Request() {
        interface Method {
            @GET("user/children/list/")
            fun send(): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(Method::class.java)
                    .send(), callback, true
            )
        }
    }

    class Response : APIBase.Response() {
        var data: FamilyList? = null
    }

    class FamilyList {
        var aim_user_list: ArrayList<FamilyMember>? = null
    }

    class FamilyMember {
        var aim_user_id: String = ""
        var udid: String = ""
        var user_name: String = ""
        /**
         * Starts as true, so a member whose value is never set counts as a parent.
         */
        var is_parent: Boolean = true
    }
}
