/*
 * Shows the holdings of a portfolio, either for one asset category or for several categories of
 * one group, as a list whose headers carry each response's comment. onCreateView inflates the
 * binding and onViewCreated runs initLayout. initLayout colors the screen, adds the header and
 * footer, attaches the adapter, then sends one of three requests: a sample request, a chain of
 * per-category requests, or a single request. Each successful response adds a comment header,
 * fills assetList and notifies the inner adapter, which reads assetList directly at draw time.
 * Title, colors and status bar come from assetType when portfolioTypeList is empty, else from
 * portfolioClassType.
 */
package co.garrivio.android.scene.fragment.portfolio

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import app.databinding.AdvisoryStationCommentBinding
import app.databinding.CellListPortfolioDetailBinding
import app.databinding.FooterListDummyBinding
import app.databinding.FragmentPortfolioDetailBinding
import app.databinding.HeaderPortfolioDetailBinding
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.CollectionUtils2
import app.support.CommonDialog
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.data.SecurityInfo
import co.garrivio.android.data.TextInfo
import co.garrivio.android.model.api.asset.APIAssetDetail
import co.garrivio.android.model.api.asset.APIAssetSampleDetail
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.fragment.ContentsDetailFragment
import net.ellazo.ApiClient
import contents.ContentsArticle

class PortfolioDetailFragment : AIMBaseFragment {
    private lateinit var adapter: PortfolioListAdapter

    /**
     * Rows shown by the adapter. sendArrayRequest appends to this list, while sendRequest and
     * sendSampleRequest replace it with the response's list.
     */
    var assetList = ArrayList<APIAssetDetail.AssetData>()
    private var assetType: AppState.AssetCategory? = null
    private var portfolioType = AppState.PortfolioType.investment
    /**
     * Being empty or not selects single-category or multi-category mode in initLayout,
     * setViewBackground and setContent alike.
     */
    private var portfolioTypeList: ArrayList<AppState.AssetCategory> = ArrayList()
    private var portfolioClassType: AppState.AssetGroup? = null
    /**
     * Read once in initLayout, so setSample must be called before the view is created.
     */
    private var isSample: Boolean = false

    private lateinit var info: TextInfo

    private lateinit var inflater: LayoutInflater

    private var _binding: FragmentPortfolioDetailBinding? = null

    // This property is only valid between onCreateView and
    // onDestroy.
    private val binding get() = _binding!!

    /**
     * An instance field, so the preview dialog appears at most once per fragment instance, even if
     * the view is rebuilt.
     */
    private var IS_FIRST: Boolean = false

    /**
     * Single-category mode: portfolioTypeList stays empty, so every mode check picks assetType.
     */
    constructor(portfolioType: AppState.PortfolioType, assetType: AppState.AssetCategory) {
        this.portfolioType = portfolioType
        this.assetType = assetType
    }

    constructor(
        portfolioType: AppState.PortfolioType,
        portfolioTypeList: ArrayList<AppState.AssetCategory>
    ) {
        this.portfolioType = portfolioType
        this.portfolioTypeList = portfolioTypeList

        // A category's name holds its group's name in lower case and singular (developed_stock,
        // Stocks). Both checks run, so a first entry whose name contains both ends up as Bonds.
        // The list must be non-empty, and its first entry must match one of the two. Otherwise
        // portfolioClassType stays null, and the title, background and status bar code
        // dereference it with !!.
        if (portfolioTypeList[0].toString().contains(AppState.AssetGroup.Stocks.toString().removeSuffix("s"), true)) {
            this.portfolioClassType = AppState.AssetGroup.Stocks
        }

        if (portfolioTypeList[0].toString().contains(AppState.AssetGroup.Bonds.toString().removeSuffix("s"), true)) {
            this.portfolioClassType = AppState.AssetGroup.Bonds
        }
    }

    /**
     * Runs from onViewCreated, after onCreateView has set binding and headerView, both of which
     * are used here. Requests go out only after the adapter is attached, so their callbacks always
     * find it set.
     */
    private fun initLayout() {
        inflater = LayoutInflater.from(context)
        this.setViewBackground()
        info = Asset.data().getTextInfo(context).text_info

        requireView().findViewById<View>(R.id.button_info_etf).bringToFront()
        // alternative and usd_cash hide the ETF info button and clear FLAG_SECURE. Every other
        // value sets it, which blocks screenshots of this window. That includes a null assetType
        // from the list constructor.
        if (assetType == AppState.AssetCategory.alternative || assetType == AppState.AssetCategory.usd_cash) {
            requireView().findViewById<View>(R.id.button_info_etf).visibility = View.GONE
            getAIMBaseActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            getAIMBaseActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // info is loaded above, before this listener can read its title and URL.
        requireView().findViewById<View>(R.id.button_info_etf).setOnClickListener {
            val contentsArticle = ContentsArticle()
            contentsArticle.title = info.etf_info_title
            contentsArticle.url = info.etf_info_url
            this.pushUpFragment(ContentsDetailFragment(contentsArticle))
            AnalyticsTracker.logEvent(
                "view_button_info_etf",
                null,
                ActivityManager.instance().currentActivity
            )
        }

        headerView.setListView(binding.listViewPortfolioDetail)
        headerView.setUnderHeader(requireView().findViewById(R.id.view_under_scroll_header))
        headerView.setIsBiggerUnderHeader(true, R.dimen.scroll_bigger_under_margin_top)
        // Example: a list constructor with [developed_stock] takes Stocks' title, while a
        // single-category constructor with usd_cash takes usd_cash's.
        headerView.setTitle(if (portfolioTypeList.isEmpty()) assetType!!.titleResID else portfolioClassType!!.titleResID)
        headerView.setBackgroundType(0)

        adapter = PortfolioListAdapter(requireContext())

        // Only the alternative category switches the title, back button and subtitle to fixed
        // color values.
        val headerBinding = HeaderPortfolioDetailBinding.inflate(inflater).apply {
            if (assetType == AppState.AssetCategory.alternative) {
                headerView.setTitleColor(-0xcfcdcc)
                headerView.setBackButtonColor(1)
                this.textSubTitle.setTextColor(-0xddddde)
            }
        }
        binding.listViewPortfolioDetail.addHeaderView(headerBinding.root)

        val footerBinding = FooterListDummyBinding.inflate(inflater)
        binding.listViewPortfolioDetail.addFooterView(footerBinding.root)

        binding.listViewPortfolioDetail.adapter = adapter

        if (isSample) {
            headerBinding.textSubTitle.text = getString(R.string.dialog_preview_asset_detail)

            sendSampleRequest()

            // The dialog is posted 50 ms later on the main looper, so it is shown after the
            // current layout pass instead of inside it.
            if (!IS_FIRST) {
                Handler(Looper.getMainLooper()).postDelayed({
                    CommonDialog(getAIMBaseActivity())
                        .oneButtonDialog(null)
                        .setMessage(getString(R.string.dialog_preview_asset_detail))
                        .show(true, "dialog_preview_asset_detail")
                }, 50)

                IS_FIRST = true
            }
        } else {
            // A non-empty list starts the chain at index 0, and sendArrayRequest walks the
            // remaining indexes itself.
            if (!portfolioTypeList.isEmpty()) {
                sendArrayRequest(0)
            } else {
                sendRequest()
            }
        }
    }

    /**
     * index must lie within portfolioTypeList. Example with two categories: index 0 succeeds and
     * appends, and 0 < 1 sends index 1. Index 1 is the last, so it checks emptiness and notifies
     * the adapter.
     */
    private fun sendArrayRequest(index: Int) {
        APIAssetDetail.Request(portfolioTypeList[index].toString(), portfolioType.toString()).send(object : ApiClient.ResultCallback<APIAssetDetail.Response?> {
            override fun onSuccess(code: Int, response: APIAssetDetail.Response?) {
                if (response != null) {
                    // Checked before any binding access, because the response can arrive after the
                    // fragment is removed and binding is cleared.
                    if (!isAdded) return
                    setCommentView(response.data)
                    response.data.setListType()

                    assetList.addAll(response.data.asset_list)
                    // Categories are fetched one at a time, each request starting only after the
                    // previous one succeeds. A refused request closes the screen (onFailure below).
                    // Each response adds its own comment header before the list.
                    if(index < portfolioTypeList.size -1){
                        sendArrayRequest(index + 1)
                    }
                    else {
                        // The combined list of all categories is checked, so the empty header only
                        // appears when no category returned rows.
                        if (assetList.isEmpty()) {
                            val header =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.header_portfolio_detail_empty, null)
                            binding.listViewPortfolioDetail.addHeaderView(header)
                        }


                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // A failure on any index closes this screen, including after earlier categories have
            // already been appended.
            override fun onFailure(code: Int, response: APIAssetDetail.Response?) {
                if (!isAdded) return
                popFragment()
            }
        })
    }


    /**
     * Single-category request built from assetType and portfolioType.
     */
    private fun sendRequest() {
        APIAssetDetail.Request(assetType.toString(), portfolioType.toString()).send(object : ApiClient.ResultCallback<APIAssetDetail.Response?> {
            override fun onSuccess(code: Int, response: APIAssetDetail.Response?) {
                if (response != null) {
                    if (!isAdded) return
                    setCommentView(response.data)
                    response.data.setListType()

                    // The list is replaced rather than appended, so one response fully defines the
                    // rows.
                    assetList = response.data.asset_list

                    if (response.data.asset_list == null || response.data.asset_list.isEmpty()) {
                        val header =
                            LayoutInflater.from(context)
                                .inflate(R.layout.header_portfolio_detail_empty, null)
                        binding.listViewPortfolioDetail.addHeaderView(header)
                    }

                    adapter.notifyDataSetChanged()
                }
            }

            // A failure is ignored, so the list stays empty and no empty-state header is added.
            override fun onFailure(code: Int, response: APIAssetDetail.Response?) {}
        })
    }

    /**
     * Same flow as sendRequest, but against the sample endpoint. setCommentView accepts its data
     * as APIAssetDetail.AssetDetail.
     */
    private fun sendSampleRequest() {
        APIAssetSampleDetail.Request(assetType.toString(), portfolioType.toString()).send(object : ApiClient.ResultCallback<APIAssetSampleDetail.Response?> {
            override fun onSuccess(code: Int, response: APIAssetSampleDetail.Response?) {
                if (response != null) {
                    if (!isAdded) return
                    setCommentView(response.data)
                    response.data.setListType()

                    assetList = response.data.asset_list

                    if (response.data.asset_list == null || response.data.asset_list.isEmpty()) {
                        val header =
                            LayoutInflater.from(context)
                                .inflate(R.layout.header_portfolio_detail_empty, null)
                        binding.listViewPortfolioDetail.addHeaderView(header)
                    }

                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(code: Int, response: APIAssetSampleDetail.Response?) {}
        })
    }

    /**
     * Each call adds one more header. In multi-category mode the comments stack in list order,
     * because each request starts only after the previous one succeeds.
     */
    private fun setCommentView(data: APIAssetDetail.AssetDetail) {
        val commentBinding = AdvisoryStationCommentBinding.inflate(LayoutInflater.from(context)).apply {
            this.textAssetCharacteristic.text = data.asset_comment_title
            this.textAssetAdvisoryStationComment.text = data.asset_comment
        }

        binding.listViewPortfolioDetail.addHeaderView(commentBinding.root)
    }

    /**
     * Skipped when the fragment has no context. Both the page layout and the scroll header get the
     * same color resource, chosen by the same rule as the title.
     */
    private fun setViewBackground() {
        val context = context
        if (context != null) {
            binding.layoutPortfolioDetail.setBackgroundColor(
                ContextCompat.getColor(context, if (portfolioTypeList.isEmpty()) assetType!!.color else portfolioClassType!!.color)
            )
            headerView.setBackgroundColor(
                ContextCompat.getColor(context, if (portfolioTypeList.isEmpty()) assetType!!.color else portfolioClassType!!.color)
            )
        }
    }

    /**
     * headerView must be assigned here, since initLayout configures it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPortfolioDetailBinding.inflate(inflater, container, false)
        headerView = binding.viewHeader
        val view = binding.root

        super.setContentViewDataBing(inflater, container, R.layout.fragment_portfolio_detail, view)

        // Returning true consumes every touch on the root, so touches do not fall through to what
        // lies beneath this fragment.
        view.setOnTouchListener {v, event-> true }
        view.setOnClickListener{
            // Swallows clicks so they don't reach the views underneath
        }

        return view

    }

    /**
     * binding is cleared only here, so callbacks guard with isAdded before touching it.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflater = LayoutInflater.from(requireContext())

        initLayout()
    }

    /**
     * Status bar color follows the same mode rule. id!! throws if the selected source is null.
     */
    override fun setContent() {

        val id = if (portfolioTypeList.isEmpty()) assetType?.color else portfolioClassType?.color
        super.setStatusbarResID(id!!)
    }

    /**
     * Every call reads the fragment's current assetList. getItem and getItemId return
     * placeholders, so rows are handled by position only.
     */
    inner class PortfolioListAdapter(val context: Context) : BaseAdapter() {
        override fun getCount(): Int {
            return assetList.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // The binding is stored as the root's tag further down, so a recycled view hands back
            // its binding instead of inflating a new one.
            val portfolioDetailBinding =
                (convertView?.tag as CellListPortfolioDetailBinding?) ?: run {
                    CellListPortfolioDetailBinding.inflate(LayoutInflater.from(context), parent, false)
                }

            portfolioDetailBinding.textPortfolioDetailTitle.text = assetList.get(position).security_name
            portfolioDetailBinding.textSubMessage.text = assetList.get(position).security_description
            portfolioDetailBinding.portfolioDetailValue.text = getString(R.string.format_quantity, "${assetList.get(position).quantity}")
            // Example: -1.25 shows the down arrow, the first color and the text "1.25%". 2.0 shows
            // the up arrow and the other color.
            portfolioDetailBinding.imageUpDown.setImageResource(if (assetList[position].daily_return < 0) R.drawable.ico_arw_down else R.drawable.ico_arw_up)
            // The sign is dropped here because the arrow and the color already show the direction.
            val s = Math.abs(assetList[position].daily_return).toString()
            portfolioDetailBinding.textDailyReturn.setTextColor(if (assetList[position].daily_return < 0) -0xff630b else -0x9091)
            portfolioDetailBinding.textDailyReturn.text = "$s%"

            // A zero return hides the arrow and uses R.color.ab, overriding the color set above.
            if (assetList[position].daily_return == 0.0) {
                portfolioDetailBinding.imageUpDown.visibility = View.GONE
                if (this@PortfolioDetailFragment.context != null) {
                    portfolioDetailBinding.textDailyReturn.setTextColor(
                        ContextCompat.getColor(this@PortfolioDetailFragment.context!!, R.color.ab))
                }
            }

            // Keeps the security info entries whose symbol equals this row's security_symbol.
            val security_list = CollectionUtils2.filter<SecurityInfo>(
                Asset.data().getSecurityInfo(
                    this@PortfolioDetailFragment.context
                ).security_info
            ) { securityInfo: SecurityInfo ->
                securityInfo.symbol == assetList[position].security_symbol
            }

            // With no matching entry, security_list[0] throws, and the catch shows the generic
            // logo. Any other exception in this lookup falls back the same way.
            try {
                portfolioDetailBinding.imageLogo.setImageResource(
                    resources.getIdentifier(
                        security_list[0].image, "drawable", activity!!.packageName
                    )
                )
            } catch (e: Exception) {
                portfolioDetailBinding.imageLogo.setImageResource(R.drawable.main_logo_etc)
            }

            // Rows at positions past the list's first visible position get the fall-down
            // animation, and the rest get the transparent one.
            portfolioDetailBinding.root.startAnimation(AnimationUtils.loadAnimation(this@PortfolioDetailFragment.context,
                if(position> binding.listViewPortfolioDetail.firstVisiblePosition
                ) R.anim.item_animation_fall_down else R.anim.transparent
                  ))

            portfolioDetailBinding.root.setTag(portfolioDetailBinding)

            // A new listener is set on every getView call, so a recycled row always opens the
            // security it currently shows. The page is a web search for security_search_symbol,
            // titled with security_symbol.
            portfolioDetailBinding.root.setOnClickListener(object : OneClickListener() {
                override fun onOneClick(v: View) {
                    val contentsArticle = ContentsArticle().apply {
                        this.title = assetList.get(position).security_symbol
                        this.url =
                            "https://www.google.com/search?q=${assetList[position].security_search_symbol}&hl=en"
                    }
                    pushUpFragment(ContentsDetailFragment(contentsArticle))
                }

            })
            return portfolioDetailBinding.root
        }

    }

    /**
     * Returns this so it can be chained onto a constructor call before the fragment is shown.
     */
    fun setSample(isSample:Boolean):PortfolioDetailFragment  {
        this.isSample = isSample
        return this
    }
    
}
