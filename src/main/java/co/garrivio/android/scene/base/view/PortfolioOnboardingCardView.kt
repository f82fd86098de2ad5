/*
 * Fragment whose only job is to inflate the onboarding card layout through data binding and return
 * its root view.
 */
package co.garrivio.android.scene.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.garrivio.android.R
import app.databinding.PortfolioOnboardingCardBinding as ViewPortfolioOnboardingCardBinding
import app.support.viewBinding

class PortfolioOnboardingCardView : Fragment() {
    private var binding: ViewPortfolioOnboardingCardBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_portfolio_onboarding_card, container, false)
        // Ties the binding's LiveData observation to this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }
}
