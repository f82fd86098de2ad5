/*
 * Loads support categories and question lists for an inquiry screen and publishes them through
 * LiveData. getCategoryData fetches all categories, drops duplicates, and publishes both the
 * CategoryData and a plain list copy. A chosen Category is then passed to requestBestQuestion or
 * requestQuestionListByCategory, and both query the issue list with that category's ids. Errors
 * share two fields: failMessage carries the server message from failure callbacks, and isFail is
 * set true when a reply has no data or is not successful.
 */
package app.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.model.api.cs.Category
import co.garrivio.android.model.api.cs.CategoryData
import co.garrivio.android.model.api.cs.issue.APICsIssueCategoryAll

import net.ellazo.ApiClient

class InquireDetailViewModel : ViewModel() {
    private val tag = "InquireDetailViewModel"
    val isFail = MutableLiveData<Boolean>()
    val failMessage = MutableLiveData<String>()
    val categoryLiveData = MutableLiveData<CategoryData>()
    val categorylistLiveData = MutableLiveData<ArrayList<Category>>()

    val commonIssueList = MutableLiveData<APICsIssueList.IssueData>()
    val bestIssueList = MutableLiveData<ArrayList<APICsIssueList.Issue>>()


    /**
     * The entries are copied into a new ArrayList, so the list field does not share the
     * CategoryData's list. cg_list must be non-null or the !! throws.
     */
    private fun updateCategoryList(data: CategoryData) {
        val arrayList = ArrayList<Category>()
        for (item in data.cg_list!!) {
            arrayList.add(item)
        }
        categorylistLiveData.value = arrayList
    }

    fun getCategoryData() {
        val request = APICsIssueCategoryAll.Request(0)
        request.send(object :
            ApiClient.ResultCallback<APICsIssueCategoryAll.Response> {
            override fun onFailure(
                status: Int,
                response: APICsIssueCategoryAll.Response?
            ) {
                // The message is null when there is no response or no result, and that null is
                // posted as is.
                failMessage.value = response?.result?.message
            }

            override fun onSuccess(
                status: Int,
                response: APICsIssueCategoryAll.Response
            ) {
                val data = response.data
                if (data == null) {
                    // A missing payload only flags failure; the let below then does nothing.
                    isFail.value = true
                }
                data?.let {
                    val newCategoryData = CategoryData()
                    newCategoryData.version = data.version
                    newCategoryData.cg_list = ArrayList()
                    // Keeps the first copy of each category by equals, in server order; for
                    // example [A, B, A] becomes [A, B]. A null cg_list throws here.
                    for (categoryData in data.cg_list!!) {
                        if (!newCategoryData.cg_list!!.contains(categoryData)) {
                            newCategoryData.cg_list!!.add(categoryData)
                        }
                    }
                    newCategoryData.let { categoryDataInfo ->
                        categoryLiveData.value = categoryDataInfo
                        // setValue notifies observers synchronously, so categoryLiveData observers
                        // run before the list field is updated.
                        updateCategoryList(categoryDataInfo)
                    }
                }
            }
        })
    }

    fun requestBestQuestion(category: Category) {

        // Unlike requestQuestionListByCategory, every argument here except the category ids is
        // fixed.
        val request = APICsIssueList.Request(
            category.group_id,
            5,
            0,
            category.cg_id,
            "",
            9
        )

        request.send(object : ApiClient.ResultCallback<APICsIssueList.Response>{
            override fun onFailure(status: Int, response: APICsIssueList.Response) {
                Log.e(tag, "Reqeust init Issue List status: $status")
                Log.e(tag, "Reqeust init Issue List response: $response")
                failMessage.value = response.result?.message
            }

            override fun onSuccess(status: Int, response: APICsIssueList.Response) {
                if (response.isSuccessful) {
                    val issueList: ArrayList<APICsIssueList.Issue>? = response.data?.issue_list
                    // A null issue_list publishes nothing and leaves the previous value in place.
                    if (issueList != null) {
                        for (issue in issueList)
                            // Every issue gets the chosen category's name, so the filter below
                            // keeps either all issues or none. If category.cg_name is null or
                            // empty, bestIssueList receives an empty list.
                            issue.cg_name = category.cg_name

                        // 카테고리 이름이 없는 항목 제거
                        for (i in issueList.reversed()) {
                            // The loop runs over a reversed copy, so remove can change issueList
                            // without disturbing the iteration.
                            if (i.cg_name.isNullOrEmpty())
                                issueList.remove(i)
                        }
                        bestIssueList.value = issueList
                    }
                } else {
                    isFail.value = true
                }

            }
        })

    }

    /**
     * selectIndex and pageCount go straight into the request. The whole IssueData is published to
     * commonIssueList, not just its list.
     */
    fun requestQuestionListByCategory(category: Category, selectIndex: Int, pageCount: Int) {
        val request = APICsIssueList.Request(
            category.group_id,
            10,
            selectIndex,
            category.cg_id,
            "",
            pageCount
        )
        request.send(object : ApiClient.ResultCallback<APICsIssueList.Response>{
            override fun onFailure(status: Int, response: APICsIssueList.Response) {
                Log.e(tag, "Reqeust init Issue List status: $status")
                Log.e(tag, "Reqeust init Issue List response: $response")
                failMessage.value = response.result?.message
            }

            override fun onSuccess(status: Int, response: APICsIssueList.Response) {
                if (response.isSuccessful) {
                    commonIssueList.value = response.data
                } else {
                    isFail.value = true
                }
            }

        })
    }
}
