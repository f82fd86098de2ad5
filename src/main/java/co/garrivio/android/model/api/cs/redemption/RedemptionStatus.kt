/*
 * Holds the four redemption stage strings as JVM static fields, listed in order from the
 * application being complete to the payment being done.
 */
package co.garrivio.android.model.api.cs.redemption

class RedemptionStatus {
    companion object {
        @JvmField val REDEMPTION_APPLY_COMPLETE = "redemption_apply_complete"           // 환금신청 완료
        @JvmField val REDEMPTION_APPROVE_REQUIRE = "redemption_approve_require"         // 관리자 승인대기
        @JvmField val REDEMPTION_PENDING = "redemption_pending"                         // 결제 대기
        @JvmField val REDEMPTION_DONE = "redemption_done"                               // 결제 완료
    }
}
