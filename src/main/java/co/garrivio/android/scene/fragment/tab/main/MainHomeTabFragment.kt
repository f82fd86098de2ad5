/*
 * Builds the home tab from main data held by MainActivity's view model. onCreateView inflates the
 * binding, then setContent reads mainData and calls init. Because mainData is lateinit, init runs
 * only after a successful read. init counts up the portfolio value, then sets up four ViewPager2
 * carousels, two of them with page indicators. The portfolio pager and its indicator share one
 * rule: two onboarding pages until onboarding reaches first_trade_approved with at least one
 * asset, and otherwise one card per asset.
 */
package co.garrivio.android.scene.fragment.tab.main

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.databinding.FragmentMainHomeBinding as FragmentMainHomeTabBinding
import app.support.AppState
import app.support.StringUtils
import app.support.viewBinding
import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.scene.activity.MainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMProductView
import co.garrivio.android.scene.base.view.AIMerInterviewView
import co.garrivio.android.scene.base.view.ContentCardBaseView
import co.garrivio.android.scene.base.view.PortfolioOnboardingCardView
import co.garrivio.android.scene.base.view.portfoliocard.PortfolioCardView

class MainHomeTabFragment : AIMBaseFragment() {

    private var binding: FragmentMainHomeTabBinding by viewBinding()
    /**
     * Assigned only in setContent; init and PortfolioCardAdapter both read it, so init must not
     * run before that assignment succeeds.
     */
    private lateinit var mainData :APIMainInfo.MainData
    private fun init(){

        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.fragmentMainHomeCurrentValueText.text = getString(R.string.format_dollar,
                    StringUtils.toDoubleStringFrom1000Point(mainData.current_portfolio_value.times(value)))

            }

            duration = 1000
        }.start()

        binding.fragmentMainHomePortfolioViewpager.run{
            adapter = PortfolioCardAdapter(this@MainHomeTabFragment,mainData)
            // Keeps two pages on each side attached, so neighbouring cards exist while the
            // transformer shifts them.
            offscreenPageLimit = 2

            // Shift each page by its position using the margin and offset dimensions
            val pageMarginPx =
                resources.getDimensionPixelOffset(R.dimen.pageMargin).toFloat()
            val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset).toFloat()

            // With offset 20 px and margin 10 px, myOffset = position × -50, so the page at
            // position 1 moves 50 px left toward the current page. Pages past -1 use the opposite
            // sign.
            setPageTransformer(ViewPager2.PageTransformer { page, position ->
                val myOffset = position * -(2 * offsetPx + pageMarginPx)
                if (position < -1) {
                    page.translationX = -myOffset
                } else if (position <= 1) {
                    page.translationX = myOffset
                } else {
                    page.translationX = myOffset
                }
            })

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    binding.fragmentMainHomePageIndicator.setSelected(position)
                }
            })
        }
        binding.fragmentMainHomePageIndicator.run {
            // Mirrors PortfolioCardAdapter.getItemCount so dots match pages: 2 before
            // first_trade_approved or with no assets, else one per asset, e.g. 4 assets give 4
            // dots.
            setCount(if (AppState.onboardingStatus.index < AppState.OnboardingStatus.first_trade_approved.index || mainData?.asset_summary_list ==null || mainData.asset_summary_list.size == 0) 2 else mainData.asset_summary_list.size)
        }

        binding.fragmentMainHomeContentsViewPager.run {
            adapter = HomeContentsAdapter(this@MainHomeTabFragment)
            offscreenPageLimit = 2

            val pageMarginPx =
                resources.getDimensionPixelOffset(R.dimen.pageMargin2).toFloat()
            val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset2).toFloat()

            // Same shift formula as the portfolio pager, using pageMargin2 and offset2.
            setPageTransformer(ViewPager2.PageTransformer { page, position ->
                val myOffset = position * -(2 * offsetPx + pageMarginPx)
                if (position < -1) {
                    page.translationX = -myOffset
                } else if (position <= 1) {
                    page.translationX = myOffset
                } else {
                    page.translationX = myOffset
                }
            })
        }

        binding.fragmentMainHomePortfolioExplanationViewPager.run {
            adapter = HomeAIMProductAdapter(this@MainHomeTabFragment)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    binding.fragmentMainHomeProductPageIndicator.setSelected(position)
                }
            })

        }

        binding.fragmentMainHomeProductPageIndicator.run {
            // Must equal HomeAIMProductAdapter.getItemCount (3); change both together.
            setCount(3)
        }

        binding.fragmentMainHome1PromotionImg.run {
            setImageResource(R.drawable.rect_radius_6_acp)
        }

        binding.fragmentMainHome2PromotionImg.run {
            setImageResource(R.drawable.rect_radius_6_acp)
        }

        binding.fragmentMainHomeAimerInterviewViewPager.run {
             adapter = HomeAIMerInterViewAdapter(this@MainHomeTabFragment)
            offscreenPageLimit = 2

            val pageMarginPx =
                resources.getDimensionPixelOffset(R.dimen.pageMargin3).toFloat()
            val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset3).toFloat()

            // Same shift formula again, using pageMargin3 and offset3.
            setPageTransformer(ViewPager2.PageTransformer { page, position ->
                val myOffset = position * -(2 * offsetPx + pageMarginPx)
                if (position < -1) {
                    page.translationX = -myOffset
                } else if (position <= 1) {
                    page.translationX = myOffset
                } else {
                    page.translationX = myOffset
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_home_tab, container, false)
        binding.lifecycleOwner = this@MainHomeTabFragment
        super.setContentViewDataBing(inflater, container, R.layout.fragment_main_home_tab, binding.root)
        return binding.root
    }

    override fun setContent() {

        try {
            // The !! throws if the live data or its mainData is null, and the cast throws if the
            // host is not MainActivity; either is caught and init is skipped, leaving every pager
            // without an adapter.
            mainData = (activity as MainActivity).mainViewModel.multiMainDataLiveData.value?.mainData!!
            binding.userName = "${mainData.name} 님의 현재 자산"
        }catch (e:Exception){
            return
        }

        init()
    }

    class PortfolioCardAdapter(
        fragment: Fragment,
        val mainData:APIMainInfo.MainData?
    ) : FragmentStateAdapter(fragment) {



        /**
         * Flips to false only inside getItemCount and never back, so createFragment depends on
         * getItemCount having run first.
         */
        private var isBeforeContract = true

        override fun createFragment(position: Int): Fragment {
            return if(!isBeforeContract){
                // In this branch the count equals asset_summary_list.size, so position stays in
                // range.
                PortfolioCardView(mainData!!.asset_summary_list[position])
            }else{
                // Return a NEW fragment instance in createFragment(int)
                if(position == 0) PortfolioOnboardingCardView()
                else PortfolioCardView(null)
            }


        }

        override fun getItemCount(): Int {
            // Onboarding status wins over data: before first_trade_approved the count is 2 even
            // with 5 assets.
            return if (AppState.onboardingStatus.index < AppState.OnboardingStatus.first_trade_approved.index || mainData?.asset_summary_list ==null || mainData.asset_summary_list.size == 0) 2 else {
            isBeforeContract = false
            mainData.asset_summary_list.size
            }
        }
    }

    class HomeContentsAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {


        override fun createFragment(position: Int): Fragment {
            // Every position gets a fresh, argument-free ContentCardBaseView, so both pages start
            // identical.
            return ContentCardBaseView()
        }

        override fun getItemCount(): Int {
            return 2
        }
    }

    class HomeAIMProductAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {


        override fun createFragment(position: Int): Fragment {
            // Each of the three pages is a new AIMProductView with no arguments.
            return AIMProductView()
        }

        override fun getItemCount(): Int {
            return 3
        }
    }

    class HomeAIMerInterViewAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {


        override fun createFragment(position: Int): Fragment {
            // Both pages are new AIMerInterviewView instances with no arguments.
            return AIMerInterviewView()
        }

        override fun getItemCount(): Int {
            return 2
        }
    }

}
