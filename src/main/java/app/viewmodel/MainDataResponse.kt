/*
 * Carries main-screen data together with the page and flag passed to sendRequest.
 */
package app.viewmodel

import co.garrivio.android.model.api.main.APIMainInfo

data class MainDataResponse(val mainData: APIMainInfo.MainData?, val page: Int, val isFirst: Boolean)
