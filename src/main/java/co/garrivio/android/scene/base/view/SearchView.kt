/*
 * A search bar on a LinearLayout that wires its input field, search trigger and clear button once
 * children are added. Typing shows or hides the clear button. The keyboard's search action and a
 * tap on the trigger share one submit path, and only a non-empty query reaches the OnSearchClick
 * listener. setInputText fills the field from code, and the text watcher then updates the clear
 * button to match.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import co.garrivio.android.R

class SearchView : LinearLayout {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    var onSearchClick: OnSearchClick? = null

    interface OnSearchClick {
        fun searchClick(text: String)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * This runs for every child added and repeats the lookups each time. All three views must be
     * present by the first call, since they are used without null checks.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        val editSearch = findViewById<EditText>(R.id.edit_search)
        val viewSearch = findViewById<View>(R.id.view_search)
        val buttonSearchCancel = findViewById<AppCompatImageView>(R.id.button_search_cancel)
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The clear button shows only while the field holds at least one character. Empty or
            // null text sets it to GONE, so it takes up no space.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                buttonSearchCancel.visibility =
                    if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The keyboard search action goes through performClick so it passes the same empty check
        // as a tap. Returning true consumes the action, and any other action falls back to default
        // handling.
        editSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        viewSearch.setOnClickListener {
            // An empty field shows a long toast and stops there. Whitespace-only text is not
            // empty, so it is passed on as is.
            if (editSearch.text.isEmpty()) {
                AIMToast.makeText(context, "검색어를 입력해주세요.", Toast.LENGTH_LONG) .show()
                return@setOnClickListener
            }
            onSearchClick?.searchClick(editSearch.text.toString())
        }
        buttonSearchCancel.setOnClickListener {
            // Clearing the text fires onTextChanged, which hides this button again.
            editSearch.setText("")
        }
    }

    fun setInputText(searchText: String) {
        val editSearch = findViewById<EditText>(R.id.edit_search)
        editSearch.setText(searchText)
    }
}
