/*
 * Binds one family member to a settings list row, showing the name and marking the member whose
 * aim_user_id matches AppState.getAIMID() with black bold text and a visible check image, while
 * every other member gets grey normal text and a hidden image. The bound member is kept in
 * memberInfo.
 */
package co.garrivio.android.scene.base

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.AppState
import co.garrivio.android.R
import co.garrivio.android.model.api.child.APIUserChildrenList

class FamilyListFromSettingViewHolder(val view: View): RecyclerView.ViewHolder(view){
    val nameText: TextView = view.findViewById(R.id.cell_family_item_text_name)
    val selectedImg: ImageView = view.findViewById(R.id.cell_family_item_img_selected)

    lateinit var memberInfo : APIUserChildrenList.FamilyMember

    fun init(item : APIUserChildrenList.FamilyMember, listener: OneClickListener){
        memberInfo = item
        nameText.text = item.user_name
        // Both branches set colour, typeface and visibility, which matters because recycled rows
        // keep whatever styling the previous member left.
        if(memberInfo.aim_user_id == AppState.getAIMID()){
            nameText.setTextColor(Color.parseColor("#000000"))
            nameText.setTypeface(null, Typeface.BOLD)
            selectedImg.visibility = View.VISIBLE
        }else{
            nameText.setTextColor(Color.parseColor("#a1a1a1"))
            nameText.setTypeface(null, Typeface.NORMAL)
            selectedImg.visibility = View.GONE
        }
        // The click listener is attached to the whole row view, so a tap anywhere in the cell
        // reaches it.
        view.setOnClickListener(listener)
    }
}
