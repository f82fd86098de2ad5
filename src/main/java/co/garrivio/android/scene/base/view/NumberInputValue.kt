/*
 * Data-class InputValue that holds a number as its raw String and compares by value.
 */
package co.garrivio.android.scene.base.view

data class NumberInputValue(val value: String) : InputValue()
