/*
 * Inflates the fragment_main_other_tab layout through data binding and hands the bound root to the
 * base fragment. Its setContent override adds nothing.
 */
package co.garrivio.android.scene.fragment.tab.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import co.garrivio.android.R
import app.databinding.FragmentMainOtherTabBinding
import co.garrivio.android.scene.base.AIMBaseFragment
import app.support.viewBinding

class MainOtherTabFragment : AIMBaseFragment() {

    private var binding: FragmentMainOtherTabBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding's lifecycle owner is the fragment itself, and the same root view is both
        // passed to setContentViewDataBing and returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_other_tab, container, false)
        binding.lifecycleOwner = this
        super.setContentViewDataBing(inflater, container, R.layout.fragment_main_other_tab, binding.root)

        return binding.root
    }

    override fun setContent() {

    }
}
