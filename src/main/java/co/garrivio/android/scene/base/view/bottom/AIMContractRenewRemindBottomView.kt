/*
 * A bottom sheet whose only addition to the base view is filling a body text and a highlighted
 * text from strings the caller passes in.
 */
package co.garrivio.android.scene.base.view.bottom

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import co.garrivio.android.R

class AIMContractRenewRemindBottomView : AIMBottomView {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * This only replaces the two texts. It does not open the sheet.
     */
    fun setText(content: String, importantContent: String) {
        findViewById<TextView>(R.id.text_content).text = content
        findViewById<TextView>(R.id.text_important_content).text = importantContent
    }
}
