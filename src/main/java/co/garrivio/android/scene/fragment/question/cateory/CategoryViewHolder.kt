/*
 * Holds one category cell. setTitle shows the category name and keeps the category so
 * getViewHolderCategory can return it later. onFocus switches between an outlined drawable with
 * black text and no background with a fixed lighter text color. The margin helpers cast
 * category_bg's layout params to RecyclerView.LayoutParams, which holds only while category_bg is
 * the item's root view attached to the RecyclerView. Otherwise they throw ClassCastException.
 */
package co.garrivio.android.scene.fragment.question.cateory

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.DisplayHelper
import co.garrivio.android.R
import co.garrivio.android.model.api.cs.Category

class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view){

    private var categroy_title : TextView? = null
    private var category_bg : RelativeLayout? = null
    /**
     * getViewHolderCategory throws if it is called before setTitle has stored a category.
     */
    private lateinit var category : Category

    init {
        categroy_title = view.findViewById<TextView>(R.id.text_category_name)
        category_bg = view.findViewById<RelativeLayout>(R.id.layout_issue_category)
    }

    fun onFocus(focus : Boolean) {
        if (!focus) {
            // A null background removes the outline drawable that the focused state set.
            category_bg!!.background = null
            categroy_title!!.setTextColor(Color.parseColor("#8a9092"))
        } else {
            category_bg!!.setBackgroundResource(R.drawable.rect_radius_20_amtg_line)
            categroy_title!!.setTextColor(Color.parseColor("#000000"))
        }
    }

    fun setLayoutMarginRight() {
        val params = category_bg!!.layoutParams as RecyclerView.LayoutParams
        // dp2px converts 16dp to pixels, and toInt truncates any fraction. Assigning the params
        // back makes the view lay out again with the new margin.
        params.marginEnd = DisplayHelper.instance().dp2px(16f).toInt()
        category_bg!!.layoutParams = params
    }

    fun setLayoutMaringLeft() {
        val params = category_bg!!.layoutParams as RecyclerView.LayoutParams
        params.marginStart = DisplayHelper.instance().dp2px(16f).toInt()
        category_bg!!.layoutParams = params
    }

    fun setTitle(category : Category) {
        this.category = category
        categroy_title!!.text = category.cg_name
    }

    fun getViewHolderCategory() : Category {
        return this.category
    }
}
