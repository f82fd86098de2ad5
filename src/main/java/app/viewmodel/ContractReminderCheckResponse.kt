/*
 * Carries a reminder-check result: optional reminder data plus a success flag.
 */
package app.viewmodel

import co.garrivio.android.model.api.contract.APIContractReminderCheck

data class ContractReminderCheckResponse(val reminderData: APIContractReminderCheck.ReminderData?, val isSuccess: Boolean)
