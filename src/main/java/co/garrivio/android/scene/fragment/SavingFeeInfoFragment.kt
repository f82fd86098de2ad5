/*
 * Shows an info screen with a graph image sized to the screen width and, when a ratio is known, a
 * fee message built from it. Either contract type supplies advisor_remuneration_ratio through a
 * constructor. setContent then calls initLayout, which sizes the image, fills the message and
 * wires the OK button to pop the screen.
 */
package co.garrivio.android.scene.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.support.DisplayHelper

import co.garrivio.android.R
import co.garrivio.android.model.api.contract.APIContractInfo
import co.garrivio.android.model.api.contract.APIContractList
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener

class SavingFeeInfoFragment : AIMBaseFragment {
    @SuppressLint("ValidFragment")
    constructor()

    /**
     * Held only in this field, not in fragment arguments, so it is null after the empty
     * constructor and the message keeps the layout's own text.
     */
    private var advisorRemunerationRatio: String? = null

    @SuppressLint("ValidFragment")
    constructor(contract: APIContractList.Contract?) {
        advisorRemunerationRatio = contract?.advisor_remuneration_ratio
    }

    @SuppressLint("ValidFragment")
    constructor(data: APIContractInfo.ContractData?) {
        advisorRemunerationRatio = data?.advisor_remuneration_ratio
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_saving_fee_info)
        return view
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
        initLayout()
    }

    private fun initLayout() {
        headerView.setScrollView(view.findViewById(R.id.scroll_view))
        // 이미지 크기 계산 후 설정
        view.findViewById<View>(R.id.image_multi_graph).apply {
            val params = layoutParams
            // Width is the screen width minus 51 dp on each side. For example, 1080 px at 3x
            // density gives 1080 - 153 - 153 = 774 px, and the height is then 774 * 0.5135135 =
            // 397 px after truncation.
            params.width = (DisplayHelper.instance().widthPixels - DisplayHelper.instance().dp2px(51f) - DisplayHelper.instance().dp2px(51f)).toInt()
            params.height = (params.width * 0.5135135f).toInt()
            layoutParams = params
        }
        if (advisorRemunerationRatio != null) {
            view.findViewById<TextView>(R.id.text_advisory_fee_message).apply {
                // The same ratio fills both placeholders of the format string.
                text = getString(R.string.popup_multi_aim_message_2, advisorRemunerationRatio, advisorRemunerationRatio)
            }
        }

        view.findViewById<View>(R.id.button_ok).setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                popFragment()
            }
        })
    }
}
