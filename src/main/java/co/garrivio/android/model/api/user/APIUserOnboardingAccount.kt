/*
 * Sends the manual brokerage account string to user/onboarding/account/ by posting the request
 * itself as the body. send goes through ApiClient's shared Retrofit instance, and the response
 * adds no fields.
 */
package co.garrivio.android.model.api.user

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIUserOnboardingAccount {
  class Request(val manual_brokerage_account : String) : APIBase.Request() {
    fun send(callback: ApiClient.ResultCallback<Response>) {
      val api = ApiClient.getAPIInstance().create(Method::class.java).send(this)
      ApiClient.send(api, callback)
    }

    interface Method {
      @POST("user/onboarding/account/")
      fun send(@Body request: Request): Call<Response>
    }
  }

  class Response : APIBase.Response() {

  }

}
