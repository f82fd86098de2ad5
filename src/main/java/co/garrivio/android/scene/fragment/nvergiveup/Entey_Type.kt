/*
 * Enumerates four entry kinds: Renew, Refund, Withdrawal and Leave.
 */
package co.garrivio.android.scene.fragment.nvergiveup

enum class Entey_Type {
    Renew,
    Refund,
    Withdrawal,
    Leave
}
