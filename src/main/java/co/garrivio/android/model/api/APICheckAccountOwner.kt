/*
 * Asks the firm banking server whether an account number belongs to a named account holder. The
 * reply's result field carries a code, and two such codes are kept in the companion object.
 */
package co.garrivio.android.model.api

import net.ellazo.ApiClient
import net.ellazo.ApiClient.ResultCallback
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class APICheckAccountOwner {

    companion object {
        // 명의자 계좌 인증 성공
        const val Success = "0021"
        // 명의자 계좌 인증 실패
        const val Fail = "0031"
    }

    class Request(private val aimId: String, private val userName: String, private val accountNum: String) : APIBase.Request() {

        fun send(result: ResultCallback<Response>) {
            // Uses the firm banking base URL instead of the default instance.
            ApiClient.send(
                ApiClient.getAPIInstance(ApiClient.BASE_FIRMBANKING_URl).create(Method::class.java).send(aimId = aimId, userName = userName, accountNum = accountNum),
                result
            )
        }

        interface Method {
            /**
             * The aim id goes into the path, while the name and account number are sent as query
             * parameters.
             */
            @GET("check/account/owner/{aim_id}")
            fun send(@Path("aim_id") aimId: String, @Query("name") userName: String, @Query("account_num") accountNum: String): Call<Response>
        }
    }

    class Response() : APIBase.Response() {
        /**
         * The setter is private, so only deserialization fills this; it stays null when the reply
         * has no data object.
         */
        var data: AccountOwnerData? = null
            private set
    }

    class AccountOwnerData() {
        /**
         * Keeps its empty default when the reply leaves the key out.
         */
        var result: String = ""
        var result_msg: String = ""
    }
}
