/*
 * Darkens a colour by cutting its HSV brightness to 80%, keeping hue and saturation but not the
 * original alpha.
 */
package co.garrivio.android.scene.donutchart

import android.graphics.Color

class Utils {

    companion object {

        fun darkenColor(color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            hsv[2] *= 0.8f
            return Color.HSVToColor(hsv)
        }

    }

}
