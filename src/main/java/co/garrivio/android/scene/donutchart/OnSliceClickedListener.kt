/*
 * Callback that receives the integer position of a clicked slice.
 */
package co.garrivio.android.scene.donutchart

interface OnSliceClickedListener {
    fun onClick(position: Int)
}
