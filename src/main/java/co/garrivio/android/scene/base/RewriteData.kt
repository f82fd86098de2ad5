/*
 * Pairs a CsDetailData with a cs_id in one holder; both start from the constructor arguments and
 * stay reassignable.
 */
package co.garrivio.android.scene.base

import co.garrivio.android.model.api.cs.apply.APICsApplyMonthlyAim

class RewriteData(data: APICsApplyMonthlyAim.APICsDetail.CsDetailData, cs_id: Int){

    var csDetailData: APICsApplyMonthlyAim.APICsDetail.CsDetailData = data
    var cs_id: Int = cs_id
}
