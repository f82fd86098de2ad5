/*
 * Kotlin extension functions that pass Int, Long, Double and String receivers straight to the
 * matching StringUtils methods, for call-site syntax.
 */
package util

import app.support.StringUtils

fun Int.toStringFrom1000(): String = StringUtils.toStringFrom1000(this)
fun Long.toStringFrom1000(): String = StringUtils.toStringFrom1000(this)
fun Double.toDoubleStringFrom1000(): String = StringUtils.toDoubleStringFrom1000(this)
fun Double.toDoubleStringFrom1000Point(): String = StringUtils.toDoubleStringFrom1000Point(this)
fun String.toDoubleStringFrom1000Point(): String = StringUtils.toDoubleStringFrom1000Point(this)
