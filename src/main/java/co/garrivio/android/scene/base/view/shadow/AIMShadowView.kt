package co.garrivio.android.scene.base.view.shadow

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * Container that casts a 4dp shadow around its bounds; its children are laid out as in a
 * FrameLayout.
 */
class AIMShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        outlineProvider = ViewOutlineProvider.BOUNDS
        elevation = 4 * resources.displayMetrics.density
    }
}
