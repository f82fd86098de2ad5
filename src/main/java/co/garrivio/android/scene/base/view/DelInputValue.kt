/*
 * An InputValue whose value defaults to the text "del".
 */
package co.garrivio.android.scene.base.view

data class DelInputValue(val value: String = "del") : InputValue()
