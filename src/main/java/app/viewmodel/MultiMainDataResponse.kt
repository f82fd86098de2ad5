/*
 * Carries main data plus the two flags passed to sendMultiRequest.
 */
package app.viewmodel

import co.garrivio.android.model.api.main.APIMainInfo

data class MultiMainDataResponse(val mainData: APIMainInfo.MainData?, val isReturn: Boolean, val isFirst: Boolean)
