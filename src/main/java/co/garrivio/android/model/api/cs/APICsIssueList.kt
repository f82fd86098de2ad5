/*
 * Pages through issues: a Request built by one of three constructors posts its fields to
 * cs/issue/list/, and the reply gives a total count, an is_next value and a page of Issue rows
 * with category names. Filters are group_id, cg_id, keyword and sort. Page size and page number
 * fall back to defaults when a shorter constructor is used.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsIssueList {
    /**
     * The empty primary constructor sets the defaults below; each secondary constructor calls it
     * first and then overwrites only the fields it takes.
     */
    class Request() : APIBase.Request() {
        private var group_id: Int? = 0
        private var req_count: Int = 10
        private var page_num: Int? = 0
        private var keyword: String = ""
        private var sort: Int? = 0
        private var cg_id: Int = 0

        /**
         * The req_cnt parameter is stored in req_count, which is the name that is serialized.
         */
        constructor(group_id: Int, req_cnt: Int, page_num: Int, cg_id: Int, keyword: String, sort: Int) : this() {
            this.group_id = group_id
            this.req_count = req_cnt
            this.page_num = page_num
            this.keyword = keyword
            this.sort = sort
            this.cg_id = cg_id
        }

        /**
         * Leaves req_count at 10 and cg_id at 0, so (3, 2, "x", 1) asks for page 2 of group 3 with
         * ten rows.
         */
        constructor(group_id: Int, page_num: Int, keyword: String, sort: Int) : this() {
            this.group_id = group_id
            this.page_num = page_num
            this.keyword = keyword
            this.sort = sort
        }

        /**
         * Also leaves page_num at 0, so this always asks for the first page of 10 rows with cg_id
         * 0.
         */
        constructor(group_id: Int, keyword: String, sort: Int) : this() {
            this.group_id = group_id
            this.keyword = keyword
            this.sort = sort
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {
            @POST("cs/issue/list/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: IssueData? = null
            private set
    }

    class IssueData {
        var total_count: Int = 0
        var is_next: Int = 0
        /**
         * Null until filled from the reply; callers can read the list but not replace it.
         */
        var issue_list: ArrayList<Issue>? = null
            private set
    }

    class Issue {
        var issue_id: Int = 0
        var question: String = ""
        var name: String = ""
        var aiming_days: Int = 0
        var cg_id: Int = 0
        var likes: Int = 0
        /**
         * Unlike the other strings here, cg_name is nullable, so callers must handle null.
         */
        var cg_name: String? = ""
    }
}
