package app.support

/**
 * 분할 이체 가능 계약인지 여부를 체크하는 클래스
 *
 * **사용법**
 *
 * ```
 * DivideTransferChecker.checkDivideTransfer(false, contractType)
 * ```
 */
object DivideTransferChecker {
    /**
     * 상품변경 계약일시 분할이체 불가능
     */
    fun checkDivideTransfer(force: Boolean = false, contractType: AppState.ContractType) =
        force || contractType != AppState.ContractType.add
}
