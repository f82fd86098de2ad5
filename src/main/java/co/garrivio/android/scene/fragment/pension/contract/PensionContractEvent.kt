/*
 * Outcomes of the pension contract request, sent from the view model to the fragment.
 */
package co.garrivio.android.scene.fragment.pension.contract

enum class PensionContractEvent{
    SUCCESS,
    FAILURE
}
