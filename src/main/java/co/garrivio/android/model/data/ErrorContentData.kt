/*
 * Three text fields for an error display, each defaulting to empty so callers may name just some.
 */
package co.garrivio.android.model.data

data class ErrorContentData(val title:String = "",
                            val subTitle:String = "",
                            val content:String = "")
