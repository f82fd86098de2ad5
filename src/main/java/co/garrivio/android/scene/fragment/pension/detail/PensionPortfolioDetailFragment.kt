/*
 * Shows the pension portfolio of one account: owner and totals, a per-asset list, a donut chart
 * and a horizontal gauge per asset category. After the view is created it asks the view model for
 * assets. Observers fill the texts from assetsPensionDetail, and use assets to fill the list and
 * rebuild the chart. Rebuilding sums each category's ratio from the asset items into the six ratio
 * fields, which the gauges then read to size their widths relative to their parent. A null asset
 * list hides the content and shows the no-data text instead.
 */
package co.garrivio.android.scene.fragment.pension.detail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.PensionPortfolioDetailBinding
import app.support.AppState.AssetCategory
import util.toStringFrom1000

import co.garrivio.android.R
import co.garrivio.android.model.api.pension.APIV2AssetsPension.AssetPensionData
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.GuegeBarView
import co.garrivio.android.scene.donutchart.PieSlice
import co.garrivio.android.scene.fragment.pension.detail.adpater.PensionPortfolioDetailAdapter

import kotlin.math.abs

class PensionPortfolioDetailFragment private constructor() : AIMBaseFragment() {
    private var _binding: PensionPortfolioDetailBinding? = null
    private val binding get() = _binding!!
    /**
     * Per-category ratio sums. They are reset and filled in updateAssetTypeGraph through sumRatio,
     * and read by getRatio when sizing gauges. Categories with no positive ratio stay at 0.
     */
    private var emergingStockRatio = 0.0
    private var emergingBondRatio = 0.0
    private var developedStockRatio = 0.0
    private var developedBondRatio = 0.0
    private var usdCashRatio = 0.0
    private var alternativeRatio = 0.0
    private val viewModel: PensionPortfolioDetailViewModel by lazy {
        ViewModelProvider(this).get(PensionPortfolioDetailViewModel::class.java)
    }
    /**
     * newInstance may store a null account number; getString with a default turns that, or a
     * missing key, into an empty string.
     */
    private val accountNumber: String by lazy { requireArguments().getString("ACCOUNT_NUMBER", "") }

    private fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        PensionPortfolioDetailBinding.inflate(inflater, container, false)
            .also { fragmentBinding ->
                fragmentBinding.assets.adapter = PensionPortfolioDetailAdapter()
                fragmentBinding.assets.layoutManager =
                    LinearLayoutManager(fragmentBinding.assets.context)
                headerView = fragmentBinding.viewHeader
                _binding = fragmentBinding
            }
    }

    /**
     * Sums the ratio of every item whose asset_type equals the given string; items with a null
     * type never match. For example, two matching items with ratios 10.5 and 4.5 give 15.0, and no
     * matches give 0.0.
     */
    private fun getPortfolioDetailAsset(assetType: String, items: List<AssetPensionData>): Double {
        var ratio = 0.0
        for (item in items) {
            if (item.asset_type != null && item.asset_type == assetType) {
                ratio += item.ratio
            }
        }
        return ratio
    }

    /**
     * Returns the sum stored by sumRatio, so it is only meaningful after updateAssetTypeGraph has
     * run for the current items.
     */
    private fun getRatio(assetCategory: AssetCategory): Double {
        return when (assetCategory) {
            AssetCategory.usd_cash -> usdCashRatio
            AssetCategory.developed_bond -> developedBondRatio
            AssetCategory.developed_stock -> developedStockRatio
            AssetCategory.emerging_stock -> emergingStockRatio
            AssetCategory.emerging_bond -> emergingBondRatio
            AssetCategory.alternative -> alternativeRatio
        }
    }

    private fun observe() {
        viewModel.assets.observe(viewLifecycleOwner) { items ->
            if (items != null) {
                (binding.assets.adapter as PensionPortfolioDetailAdapter).items = items
                updateAssetTypeGraph(items)
                binding.textNoDataExplain.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
            } else {
                binding.textNoDataExplain.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
            }
        }

        viewModel.assetsPensionDetail.observe(viewLifecycleOwner) {
            binding.let { bind ->
                bind.username = "${it.user_name} 님, ${it.aiming_days} 일째 AIMing"
                bind.accountnumber = "계좌번호: ${it.account}"
                bind.totalorderamount = "₩ ${it.total_order_amount.toStringFrom1000()}"
                bind.currentportfoliovaluekrw = "₩ ${it.current_portfolio_value_krw.toStringFrom1000()}"
                // The profit is shown without its sign, and the triangle gives the direction. For
                // -12000, the text shows the formatted 12000 with the down icon; zero counts as
                // up.
                bind.profitkrw = "₩ ${abs(it.total_evaluated_profit_krw).toStringFrom1000()}"
                bind.imgMainGraphUpDownEarnMoney.setImageResource(
                    if (it.total_evaluated_profit_krw >= 0) R.drawable.ico_triangle_up_abk
                    else R.drawable.ico_triangle_down_abk
                )
            }
        }
    }

    private fun setGuege() {
        // Returns early when detached, because requireContext below would throw.
        context ?: return
        for (assetCategory in AssetCategory.values()) {
            val guegeView =
                binding.root.findViewById<GuegeBarView>(assetCategory.guegeViewResID)

            val color = ContextCompat.getColor(requireContext(), assetCategory.color)
            if (guegeView == null) {
                continue
            }
            guegeView.setBackgroundColorResource(color)

            val layoutParams = guegeView.layoutParams as FrameLayout.LayoutParams
            val parent = guegeView.parent as View
            val parentWidth = parent.width
            // The ratio is rounded to a whole percent before scaling: a ratio of 33.6 in a 300 px
            // parent becomes 34, giving a width of 102 px.
            val ratio = Math.rint(getRatio(assetCategory))
            layoutParams.width = (parentWidth * ratio / 100).toInt()
            guegeView.layoutParams = layoutParams
            guegeView.visibility = View.VISIBLE
        }
    }

    /**
     * Adds to the category field rather than setting it, which is why updateAssetTypeGraph resets
     * the fields first.
     */
    private fun sumRatio(ratio: Double, assetCategory: AssetCategory) {
        when (assetCategory) {
            AssetCategory.usd_cash -> usdCashRatio += ratio
            AssetCategory.developed_bond -> developedBondRatio += ratio
            AssetCategory.developed_stock -> developedStockRatio += ratio
            AssetCategory.emerging_stock -> emergingStockRatio += ratio
            AssetCategory.emerging_bond -> emergingBondRatio += ratio
            AssetCategory.alternative -> alternativeRatio += ratio
        }
    }

    private fun unbind() {
        _binding = null
    }

    private fun updateAssetTypeGraph(assetPensionData: List<AssetPensionData>) {
        // Stops when detached; otherwise the chart is cleared and reset before new slices are
        // added.
        context ?: return
        binding.pieAssetTypeGraph.apply {
            alpha = 1f
            removeSlices()
            animationAngle1 = 0f
        }

        if (assetPensionData.isNotEmpty()) {
            // start from zero so repeated updates don't add up the old ratios
            emergingStockRatio = 0.0
            emergingBondRatio = 0.0
            developedStockRatio = 0.0
            developedBondRatio = 0.0
            usdCashRatio = 0.0
            alternativeRatio = 0.0
            val ratios = ArrayList<Double>()
            for (assetCategory in AssetCategory.values()) {
                val ratio = getPortfolioDetailAsset(assetCategory.toString(), assetPensionData)
                // Categories with a zero or negative sum get no slice and keep a ratio of 0, so
                // their gauge gets zero width.
                if (ratio <= 0.0) {
                    continue
                }

                sumRatio(ratio, assetCategory)
                val color = ContextCompat.getColor(requireContext(), assetCategory.color)
                ratios.add(ratio)
                val slice = PieSlice().apply {
                    this.color = color
                    value = (ratio + 1.0E-13).toFloat()
                }
                binding.pieAssetTypeGraph.addSlice(slice)
            }
            // Gauges are sized only after every category has been summed.
            setGuege()
        } else {
            // With an empty asset list, the chart shows a single full slice in the developed-stock
            // color, and the gauges are not resized.
            val slice = PieSlice().apply {
                color = ContextCompat.getColor(requireContext(), R.color.stock_developed)
                value = 1f
            }
            binding.pieAssetTypeGraph.addSlice(slice)
        }
        // The chart view is captured here so the delayed task does not go through binding, which
        // throws once the view is destroyed.
        val pieAssetTypeGraph = binding.pieAssetTypeGraph
        // The animation starts 50 ms later on the main thread and is skipped if the fragment has
        // lost its activity by then.
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity == null) {
                return@postDelayed
            }
            pieAssetTypeGraph.run {
                innerCircleRatio = 150
                startAnimation(0)
            }
        }, 50L)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind(inflater, container)
        observe()
        super.setContentViewDataBing(binding.root)
        // Returning true consumes every touch on the root, so touches do not pass through to views
        // underneath this fragment.
        binding.root.setOnTouchListener { _, _ -> true }
        binding.root.setOnClickListener {}
        return binding.root
    }

    override fun onDestroyView() {
        unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getAssets(accountNumber)
    }

    override fun setContent() {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PensionPortfolioDetailFragment.
         */
        @JvmStatic
        fun newInstance(accountNumber: String?) = PensionPortfolioDetailFragment().apply {
            arguments = Bundle().apply {
                putString("ACCOUNT_NUMBER", accountNumber)
            }
        }
    }
}
