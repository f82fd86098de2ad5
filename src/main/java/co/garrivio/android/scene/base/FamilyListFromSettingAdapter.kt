/*
 * Feeds a RecyclerView with family members, inflating one cell_family_item row per entry and
 * binding it through FamilyListFromSettingViewHolder. Every row receives the same click listener
 * given to the constructor, and the list only changes through changeFamilyList.
 */
package co.garrivio.android.scene.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R
import co.garrivio.android.model.api.child.APIUserChildrenList
import java.util.ArrayList

class FamilyListFromSettingAdapter(val listener: OneClickListener):RecyclerView.Adapter<FamilyListFromSettingViewHolder>(){
    var familylist: ArrayList<APIUserChildrenList.FamilyMember> = arrayListOf()

    /**
     * Appends the given members after any already held rather than replacing them, so calling it
     * twice with the same list shows each member twice; notifyDataSetChanged then rebinds every
     * row.
     */
    fun changeFamilyList(familyList: ArrayList<APIUserChildrenList.FamilyMember>){
        familylist.addAll(familyList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return familylist.size
    }

    override fun onBindViewHolder(holder: FamilyListFromSettingViewHolder, position: Int) {
        holder.init(familylist[position], listener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FamilyListFromSettingViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_family_item, parent, false)
        return FamilyListFromSettingViewHolder(view)
    }



}
