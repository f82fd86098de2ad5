/*
 * Renders one portfolio summary as a card and opens that portfolio's detail screen when the card
 * is tapped. With no summary data it shows a coming-soon card, which gets no click handler. A tap
 * is routed by portfolio type. Free trading opens its entry screen directly. Pension asks the view
 * model for the account's assets, and the observer registered in onViewCreated then either pushes
 * the pension detail or shows a toast. Every other type fetches main info from the API and pushes
 * the detail fragment on success. All pushes go through the host activity cast to AIMBaseActivity.
 */
package co.garrivio.android.scene.base.view.portfoliocard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.support.AppState
import app.support.StringUtils
import app.support.viewBinding

import net.ellazo.ApiClient

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import app.databinding.ViewPortfolioCardBinding
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.api.main.APIMainInfoChild
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.MainPortfolioDetailFragment
import co.garrivio.android.scene.fragment.freetrade.FreeTradeEntryFragment
import co.garrivio.android.scene.fragment.pension.detail.PensionPortfolioDetailFragment

class PortfolioCardView(
    val summaryListData: APIMainInfo.AssetSummaryListData?
) : Fragment() {

    private var binding: ViewPortfolioCardBinding by viewBinding()

    private val viewModel: PortfolioCardViewModel by lazy {
        ViewModelProvider(this)[PortfolioCardViewModel::class.java]
    }

    /**
     * A null account number is sent to the pension asset request as an empty string.
     */
    private fun goNext(portfolioType: AppState.PortfolioType, accountNumber: String?) {
        when (portfolioType) {
            AppState.PortfolioType.freetrading -> (activity as AIMBaseActivity).pushFragment(FreeTradeEntryFragment(-1, 0))
            AppState.PortfolioType.pension -> {
                viewModel.getAssets(accountNumber ?: "")
            }
            else -> sendRequest(portfolioType)
        }
    }

    private fun sendRequest(portfolioType: AppState.PortfolioType) {
        // Nothing is sent once the fragment is detached, since the request and its callback need a
        // context.
        if (context == null) return

        // Child portfolios use their own endpoint. Every other type sends its enum name together
        // with the stored server-error flag.
        if (portfolioType == AppState.PortfolioType.child) {
            APIMainInfoChild.Request().send(object :
                ApiClient.ResultCallback<APIMainInfoChild.Response> {
                override fun onSuccess(statusCode: Int, response: APIMainInfoChild.Response?) {
                    // Results that arrive after the fragment has been detached are dropped. A
                    // response without data pushes nothing.
                    if (activity != null) {
                        if (context != null && response != null && response.data != null) {
                            // The flag is cleared only after a usable response, so later main-info
                            // requests send false until something else sets it again.
                            AppState.putPreferenceBoolean(context, AppState.PreferenceKey.is_server_error_experience, false)
                            (activity as AIMBaseActivity).pushFragment(
                                MainPortfolioDetailFragment(portfolioType, response.data)
                            )
                        }
                    }
                }

                // On failure nothing is shown and no screen is pushed, so the user stays on the
                // card.
                override fun onFailure(statusCode: Int, response: APIMainInfoChild.Response?) {

                }
            })
        } else {
            APIMainInfo.Request(
                portfolioType.toString(),
                AppState.getBoolean(context, AppState.PreferenceKey.is_server_error_experience)
            ).send(object : ApiClient.ResultCallback<APIMainInfo.Response> {
                override fun onSuccess(statusCode: Int, response: APIMainInfo.Response?) {
                    if (activity != null) {
                        if (context != null && response != null && response.data != null) {
                            AppState.putPreferenceBoolean(context, AppState.PreferenceKey.is_server_error_experience, false)
                            (activity as AIMBaseActivity).pushFragment(
                                MainPortfolioDetailFragment(portfolioType, response.data)
                            )
                        }
                    }
                }

                override fun onFailure(statusCode: Int, response: APIMainInfo.Response?) {

                }
            })
        }
    }

    /**
     * The observer must be in place before a pension tap so the asset result reaches this
     * fragment. It is bound to viewLifecycleOwner and stops delivering once the view is destroyed.
     * An empty asset list arrives as false and produces the toast instead of navigation.
     */
    private fun setObserver() {
        viewModel.checkPension.observe(viewLifecycleOwner) {
            if (it.isPensionExecutionComplete) {
                (activity as AIMBaseActivity).pushFragment(
                    PensionPortfolioDetailFragment.newInstance(it.accountNumber)
                )
            } else {
                AIMToast.makeText(
                    context, getString(R.string.check_details_after_completing_pension_execution), Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_portfolio_card, container, false)
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is only registered when there is data, because only the data branch makes
        // the card tappable.
        this.summaryListData?.let { data ->
            setObserver()

            binding.viewPortfolioCardValueText.isSelected = true
            // The beta badge is hidden only for the investment type and shown for every other
            // type.
            binding.viewPortfolioCardBetaImg.setVisibility(
                if (data.portfolio_type == AppState.PortfolioType.investment.toString()) View.GONE else View.VISIBLE
            )
            binding.viewPortfolioCardTypeLayout.setVisibility(View.VISIBLE)
            binding.viewPortfolioCardTypeText.setVisibility(View.VISIBLE)

            if (data.portfolio_type == AppState.PortfolioType.child.toString()) {
                binding.viewPortfolioCardPersonNameText.text = data.child_name
                binding.viewPortfolioCardPersonNameText.setVisibility(View.VISIBLE)
            } else {
                binding.viewPortfolioCardPersonNameText.setVisibility(View.GONE)
            }

            binding.viewPortfolioCardCommingSoonText.setVisibility(View.GONE)
            binding.viewPortfolioCardCommingSoonSubText.setVisibility(View.GONE)
            // The coming-soon image is set as the default and is replaced below only when a
            // matching card entry with an image name is found.
            binding.viewPortfolioCardBgImg.setBackgroundResource(R.drawable.img_bridgecafe_coming_soon)

            // Card background image is looked up by the portfolio aspiration code
            Asset.data().getPortfolioCardList(context)?.let { list ->
                val aspirationCode = data.portfolio_aspiration.toInt()
                // For example, an aspiration of 3 selects the card list entry whose code is 3. If
                // there is no list, no match, or a match without an image, the default stays.
                list.find { it.code == aspirationCode }
            }?.image?.let {
                // This return leaves onViewCreated, which skips the click handler and all the text
                // bindings below when there is no activity. If no drawable has the given name,
                // getIdentifier returns 0, which clears the background.
                if (activity == null) return
                binding.viewPortfolioCardBgImg.setBackgroundResource(resources.getIdentifier(it, "drawable", requireActivity().packageName))
            }

            binding.viewPortfolioCardBgImg.setOnClickListener(object : OneClickListener() {
                override fun onOneClick(view: View?) {
                    // valueOf throws if portfolio_type is not the exact name of an
                    // AppState.PortfolioType constant.
                    goNext(AppState.PortfolioType.valueOf(data.portfolio_type), data.account_number)
                }
            })

            binding.portfolioTitle = data.portfolio_title
            binding.currentPortoflioValue = if (data.portfolio_type == AppState.PortfolioType.pension.toString()) {
                getString(R.string.format_won_3, StringUtils.toDoubleStringFrom1000(data.portfolio_value))
            } else {
                getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.portfolio_value))
            }

            // Any type string not listed here, investment included, falls back to the investment
            // title.
            binding.portfolioType = when (data.portfolio_type) {
                AppState.PortfolioType.child.toString() -> getString(AppState.PortfolioType.child.titleId)
                AppState.PortfolioType.saving.toString() -> getString(AppState.PortfolioType.saving.titleId)
                AppState.PortfolioType.freetrading.toString() -> getString(AppState.PortfolioType.freetrading.titleId)
                AppState.PortfolioType.pension.toString() -> getString(AppState.PortfolioType.pension.titleId)
                else -> getString(AppState.PortfolioType.investment.titleId)
            }
        }
            ?: kotlin.run {
                // Coming Soon
                binding.viewPortfolioCardBetaImg.setVisibility(View.GONE)
                binding.viewPortfolioCardTypeLayout.setVisibility(View.GONE)
                binding.viewPortfolioCardPersonNameText.setVisibility(View.GONE)
                binding.viewPortfolioCardCommingSoonText.setVisibility(View.VISIBLE)
                binding.viewPortfolioCardCommingSoonSubText.setVisibility(View.VISIBLE)

                // Only this branch clears the outer card layout's background; the data branch
                // leaves it as the layout defines it.
                binding.viewPortfolioCardLayout.background = null
                binding.viewPortfolioCardBgImg.setBackgroundResource(R.drawable.img_bridgecafe_coming_soon)
            }
    }
}
