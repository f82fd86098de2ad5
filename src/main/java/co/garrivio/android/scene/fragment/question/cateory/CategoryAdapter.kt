/*
 * Lists categories and highlights the one matching the current category. An item counts as a match
 * only when both cg_id and group_id are equal. setCurrentCategory must run before the first bind,
 * because category is lateinit and reading it earlier throws UninitializedPropertyAccessException.
 * Every created cell shares one click listener. The first and last positions get an extra 16dp
 * start or end margin.
 */
package co.garrivio.android.scene.fragment.question.cateory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R
import co.garrivio.android.model.api.cs.Category
import java.util.ArrayList

class CategoryAdapter(var list: ArrayList<Category>,
   val listener: View.OnClickListener)
    : RecyclerView.Adapter<CategoryViewHolder>() {

    private var lastMarginSet = false
    private lateinit var category: Category
    private var currentViewHolder: CategoryViewHolder? = null

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * This only stores the value. The highlight changes only when items are bound again.
     */
    fun setCurrentCategory(category : Category) {
        this.category = category
    }

    fun setCurrentViewHolder(currentViewholder : CategoryViewHolder) {
        this.currentViewHolder = currentViewholder
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.setTitle(list[position])

        // Example: a category with the same cg_id but a different group_id is drawn unfocused.
        if (category.cg_id == list[position].cg_id) {
            if (category.group_id == list[position].group_id) {
                holder.onFocus(true)
            } else {
                holder.onFocus(false)
            }
        } else {
            holder.onFocus(false)
        }

        // After each bind this holds the holder bound most recently.
        currentViewHolder = holder

        // With a single item, position 0 is also the last position, so that holder gets both
        // margins.
        if (position == 0) {
            holder.setLayoutMaringLeft()
        }
        if (position == list.size - 1) {
            lastMarginSet = true
            holder.setLayoutMarginRight()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_issue_category_item, parent, false)
        view.setOnClickListener(listener)
        return CategoryViewHolder(view)
    }
}
