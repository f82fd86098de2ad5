/*
 * Shows a fixed server-error screen from its own layout; it loads no data, sets no listeners and
 * only picks a status bar colour when setContent runs.
 */
package co.garrivio.android.scene.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment

class ServerErrorForNonMemberFragment : AIMBaseFragment {
    /**
     * Only the empty constructor exists, so the system can re-create this fragment directly.
     */
    @SuppressLint("ValidFragment")
    constructor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_server_error_for_non_member)
        return view
    }

    override fun setContent() {
        setStatusbarResID(R.color.abl)
    }
}
