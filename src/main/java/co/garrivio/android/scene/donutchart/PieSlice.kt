package co.garrivio.android.scene.donutchart

import android.graphics.Color
import android.graphics.Path
import android.graphics.Region

class PieSlice {

    var goalValue: Float = 0.toFloat()
    var oldValue: Float = 0.toFloat()
    val path = Path()

    /** The region of the slice on the graph. For selecting purposes  */
    val region = Region()
    var value: Float = 0.toFloat()
    var color = Color.parseColor("#FF33B5E5")
    var title = ""

    /**
     * -1 marks "unset", so opaque white (also -1) can't be kept as a selected colour.
     */
    var mSelectedColor = -1

    var selectedColor: Int
        get() {
            if (-1 == mSelectedColor) {
                // Cached on first read; later colour changes don't refresh it.
                mSelectedColor = Utils.darkenColor(color)
            }
            return mSelectedColor
        }
        //Allows to set a selected color that is not darkened version
        set(selectedColor) {
            mSelectedColor = selectedColor
        }

}
