/*
 * An InputValue carrying "all_clear" by default; being a data class, two instances with equal
 * values compare equal.
 */
package co.garrivio.android.scene.base.view

data class AllClearInputValue(val value:String = "all_clear") : InputValue()
