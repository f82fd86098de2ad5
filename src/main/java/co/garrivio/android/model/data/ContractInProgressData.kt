/*
 * Fixed display values for an in-progress contract. Only textTypeDivision is mutable, and every
 * other field keeps its hard-coded default.
 */
package co.garrivio.android.model.data

class ContractInProgressData {
    val isContractStatusAdvisorTradeApproved : Boolean = false
    val isContractStatusAdvisorTransperComplete : Boolean = false
    var textTypeDivision : String = "add"
    val textPortfolioType : String = "Saving"
    val textAmount : String = "5,000,000"
    val textAmountUnit : String = "원"
}
