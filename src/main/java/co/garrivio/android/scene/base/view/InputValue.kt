/*
 * Sealed base type with no members, extended in this package by NumberInputValue.
 */
package co.garrivio.android.scene.base.view

sealed class InputValue
