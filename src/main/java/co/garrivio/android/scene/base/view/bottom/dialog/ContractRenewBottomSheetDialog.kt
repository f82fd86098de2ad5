/*
 * Shows a bottom sheet with a close icon and two actions. The close icon only dismisses the sheet.
 * Each action first dismisses the sheet and then calls the matching method of the listener given
 * to the constructor. If no listener was passed, the actions just close the sheet.
 */
package co.garrivio.android.scene.base.view.bottom.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import co.garrivio.android.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ContractRenewBottomSheetDialog(val listener: TwoButtonClickListener? = null) : BottomSheetDialogFragment() {

    interface TwoButtonClickListener {
        fun onLeftClick()
        fun onRightClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.view_contract_renew_bottom_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.image_close).setOnClickListener { dismiss() }

        view.findViewById<Button>(R.id.button_ok).let {
            it.setOnClickListener {
                dismiss()
                listener?.onLeftClick()
            }
        }

        // The secondary action's text gets the underline flag ORed into its current paint flags,
        // so other flags it had are kept, and it is made visible no matter how the layout sets it.
        view.findViewById<TextView>(R.id.text_sub_ok).let {
            it.setPaintFlags(it.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            it.setVisibility(View.VISIBLE)
            it?.setOnClickListener {
                dismiss()
                listener?.onRightClick()
            }
        }
    }
}
