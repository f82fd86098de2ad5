/*
 * Immutable record of a finished contract, holding date text, contract and portfolio types, and an
 * integer amount.
 */
package co.garrivio.android.model.data

import app.support.AppState

class ContractDoneData(val date: String, val contractType: AppState.ContractType, val portfolioType: AppState.PortfolioType, val amount: Int)
