/*
 * Builds a scrolling asset panel from one MainData snapshot passed to setData. That call stores
 * the data and runs initLayout, which binds the child views, builds the height animators for the
 * won panel and fills each section: profit, exchange-rate values, maximum fluctuation, the
 * feedback zone and the new-contents list. The profit label flips between dollar and won amounts
 * on tap, using the stored mainData. The exchange-rate values arrive later from an asynchronous
 * usd_cash asset-detail request. Dialogs and fragments are opened by casting the view's context to
 * the app's activity classes, so the view must be hosted by one of them.
 */
package co.garrivio.android.scene.base.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.CommonDialog
import app.support.DisplayHelper
import app.support.StringUtils
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.data.MddZoneInfo
import co.garrivio.android.model.api.asset.APIAssetDetail
import contents.ContentsArticle
import co.garrivio.android.model.api.main.APIMainInfo.MainData
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.fragment.ContentsDetailFragment
import co.garrivio.android.scene.fragment.ExchangeRateExplainFragment
import co.garrivio.android.scene.fragment.child.BenefitChildAssetMgtFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import net.ellazo.ApiClient
import kotlin.math.abs

/**
 * The three constructors chain down to the three-argument one, so inflation from XML and creation
 * in code all reach the same LinearLayout setup.
 */
class MainAssetTabSlidingPanelView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Chooses which total profit updateProfitUI shows: true for the dollar total_profit, false for
     * the won total_profit_krw. Each tap on layout_earn flips it.
     */
    private var isDisplayEarnMoneyByDollars = true

    /**
     * True while the won panel is collapsed, so the next tap expands it. Each tap flips it after
     * starting the animations.
     */
    private var isDownArrow = true

    private lateinit var recyclerNewContents: RecyclerView
    private lateinit var earnImageUpDown: AppCompatImageView
    private lateinit var earnMoney: TextView
    private lateinit var wonValueLayout: LinearLayout
    private lateinit var wonViewExtensionImgView: ImageView
    private lateinit var wonValueExtensionLayout: RelativeLayout
    private lateinit var correctingMisunderstandExchangeLayout: RelativeLayout

    private lateinit var textMaxMinusFormat: TextView
    private lateinit var layoutMaximumFluctuation: LinearLayout
    private lateinit var textMaxMinusRate: TextView
    private lateinit var imageMaxMinusRate: AppCompatImageView
    private lateinit var textKospiMaxMinusRate: TextView
    private lateinit var imageKospiMaxMinusRate: AppCompatImageView
    private lateinit var layoutAimVsKospiGraph: AimVsKospiGraphView
    private lateinit var layoutCurrentStatus: LinearLayout
    private lateinit var textEstherFeedbackMessage: TextView
    private lateinit var viewNextSs: View
    private lateinit var textZoneStatus: TextView

    /**
     * Created in initLayout. They drive wonValueLayout's height between 0 and 160dp.
     */
    private lateinit var downValueAnimator: ValueAnimator
    private lateinit var upValueAnimator: ValueAnimator

    /**
     * Internal rather than private, so code elsewhere in the module can read or set these
     * exchange-rate labels.
     */
    internal lateinit var currentExchangeRateText: TextView
    internal lateinit var maxExchangeRateText: TextView
    internal lateinit var minExchangeRateText: TextView

    internal lateinit var currentWonExchangeRateValueText: TextView
    internal lateinit var maxWonExchangeRateValueText: TextView
    internal lateinit var minWonExchangeRateValueText: TextView

    /**
     * Assigned only in setData. Any path that reads it, including the layout_earn click listener,
     * fails if setData has not run first.
     */
    private lateinit var mainData: MainData

    // init
    private fun initFindViewById() {
        recyclerNewContents = findViewById(R.id.recycler_new_contents)
        earnImageUpDown = findViewById(R.id.earn_image_up_down)
        earnMoney = findViewById(R.id.earn_money)
        // The listener re-reads the stored mainData rather than a captured copy, so it always
        // redraws from the latest data passed to setData.
        findViewById<LinearLayout>(R.id.layout_earn).setOnClickListener {
            isDisplayEarnMoneyByDollars = isDisplayEarnMoneyByDollars.not()
            updateProfitUI(mainData)
        }
        currentWonExchangeRateValueText = findViewById(R.id.current_won_exchange_rate_value_text)
        maxWonExchangeRateValueText = findViewById(R.id.max_won_exchange_rate_value_text)
        minWonExchangeRateValueText = findViewById(R.id.min_won_exchange_rate_value_text)
        currentExchangeRateText = findViewById(R.id.current_exchange_rate_text)
        maxExchangeRateText = findViewById(R.id.max_exchange_rate_text)
        minExchangeRateText = findViewById(R.id.min_exchange_rate_text)
        wonValueExtensionLayout = findViewById(R.id.won_value_extension_layout)
        wonViewExtensionImgView = findViewById(R.id.won_view_extension_img_view)
        wonValueLayout = findViewById(R.id.won_value_layout)
        correctingMisunderstandExchangeLayout = findViewById(R.id.correcting_misunderstand_exchange_layout)

        textMaxMinusFormat = findViewById(R.id.text_max_minus_format)
        layoutMaximumFluctuation = findViewById(R.id.layout_maximum_fluctuation)
        textMaxMinusRate = findViewById(R.id.text_max_minus_rate)
        imageMaxMinusRate = findViewById(R.id.image_max_minus_rate)
        textKospiMaxMinusRate = findViewById(R.id.text_kospi_max_minus_rate)
        imageKospiMaxMinusRate = findViewById(R.id.image_kospi_max_minus_rate)
        layoutAimVsKospiGraph = findViewById(R.id.layout_aim_vs_kospi_graph)
        layoutCurrentStatus = findViewById(R.id.layout_current_status)
        textEstherFeedbackMessage = findViewById(R.id.text_esther_feedback_message)
        viewNextSs = findViewById(R.id.view_next_ss)
        textZoneStatus = findViewById(R.id.text_zone_status)
    }

    /**
     * Views must be bound before anything else here, because the animators, the adapter and every
     * set* call below write to those fields.
     */
    private fun initLayout() {
        initFindViewById()

        // 달러 -> 원화 확장뷰 expand 애니메이션 설정
        downValueAnimator = ValueAnimator.ofInt(
            DisplayHelper.instance().dp2px(0f).toInt(),
            DisplayHelper.instance().dp2px(160f).toInt()
        ).setDuration(500)
        // Each animation frame writes the animated pixel height into wonValueLayout's params.
        // requestLayout is needed because changing params alone does not re-measure the view.
        downValueAnimator.apply {
            addUpdateListener {
                wonValueLayout.layoutParams.height = it.animatedValue as Int
                wonValueLayout.requestLayout()
            }
        }

        // 달러 -> 원화 확장뷰 collapse 애니메이션 설정
        upValueAnimator = ValueAnimator.ofInt(
            DisplayHelper.instance().dp2px(160f).toInt(),
            DisplayHelper.instance().dp2px(0f).toInt()
        ).setDuration(500)
        upValueAnimator.apply {
            addUpdateListener {
                wonValueLayout.layoutParams.height = it.animatedValue as Int
                wonValueLayout.requestLayout()
            }
        }

        // Copies new_contents into a fresh list, so the adapter does not hold the MainData list
        // itself.
        val newContents: ArrayList<ContentsArticle> = ArrayList()

        newContents.addAll(mainData.new_contents)

        // contents on air recycler init
        recyclerNewContents.adapter = NewContentAdapter(newContents)
        // Turns off vertical scrolling in the layout manager, so the list only lays out its items
        // and never scrolls them itself.
        recyclerNewContents.layoutManager = object :
            LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }

        // Order matters only for the profit label, which setDollarBenefit draws right away. Its
        // exchange-rate labels are filled whenever the network callback returns.
        setDollarBenefit(mainData)
        setCorrectingMisunderstandExchange()
        setMaximumFluctuation(mainData)
        setEstherFeedbackStatus(mainData)
        setAssetValueGraphComparison()
    }

    /**
     * AimVsKospiGraphView and the meaning of its boolean argument are defined elsewhere.
     */
    private fun setAssetValueGraphComparison() {
        layoutAimVsKospiGraph.setData(false)
    }

    /**
     * The cast requires the host to be PortfolioMainActivity. Any other host throws
     * ClassCastException on the first tap.
     */
    private fun setCorrectingMisunderstandExchange() {
        correctingMisunderstandExchangeLayout.setOnClickListener {
            (context as PortfolioMainActivity).pushUpFragment(ExchangeRateExplainFragment())
            AnalyticsTracker.logEvent("view_contents_related_to_won_assets", null, context)
        }
    }

    /**
     * Draws the profit label now, then requests the usd_cash asset detail for the investment
     * portfolio to fill in the won-value and exchange-rate labels. It also wires the expand and
     * collapse toggle for the won panel.
     */
    private fun setDollarBenefit(mainData: MainData) {
        updateProfitUI(mainData)

        APIAssetDetail.Request(
            AppState.AssetCategory.usd_cash.toString(),
            AppState.PortfolioType.investment.toString()
        ).send(object : ApiClient.ResultCallback<APIAssetDetail.Response> {
            override fun onSuccess(statusCode: Int, response: APIAssetDetail.Response?) {
                response?.let {
                    // An empty history leaves all six labels unchanged. This check is also what
                    // makes the non-null assertions below hold, since maxByOrNull and minByOrNull
                    // return null only for an empty list.
                    if (it.data.exchange_rate_history.isNotEmpty()) {
                        var maxExchangeRate = 0.0
                        var minExchangeRate = 0.0
                        var currentExchangeRate = 0.0
                        var currentWonValue = 0.0
                        var maxWonValue = 0.0
                        var minWonValue = 0.0

                        // The highest and lowest rates come from the whole history, and the
                        // current rate is its last entry, so the list order decides what counts as
                        // current.
                        it.data.exchange_rate_history.let { exchangeRateList ->
                            maxExchangeRate = exchangeRateList.maxByOrNull { exchangeRate ->
                                exchangeRate.exchange_rate
                            }!!.exchange_rate
                            minExchangeRate = exchangeRateList.minByOrNull { exchangeRate ->
                                exchangeRate.exchange_rate
                            }!!.exchange_rate
                            currentExchangeRate = exchangeRateList.last().exchange_rate
                        }

                        // Math.rint rounds to the nearest whole number, with ties going to the
                        // even neighbour. For example, a value of 1000.0 at a rate of 1305.75
                        // gives 1305750.0, and 2.5 would round to 2.0.
                        currentWonValue = Math.rint(mainData.current_portfolio_value * currentExchangeRate)
                        maxWonValue = Math.rint(mainData.current_portfolio_value * maxExchangeRate)
                        minWonValue = Math.rint(mainData.current_portfolio_value * minExchangeRate)

                        // Removing "-" makes the labels show magnitudes only. A negative portfolio
                        // value would be displayed as positive.
                        currentWonExchangeRateValueText.text =
                            context.getString(R.string.format_won_3,
                            StringUtils.toStringFrom1000(currentWonValue).replace("-", ""))

                        maxWonExchangeRateValueText.text =
                            context.getString(R.string.format_won_3,
                            StringUtils.toStringFrom1000(maxWonValue).replace("-", ""))

                        minWonExchangeRateValueText.text =
                            context.getString(R.string.format_won_3,
                            StringUtils.toStringFrom1000(minWonValue).replace("-", ""))

                        // The rates use the decimal formatter and the won values use the thousands
                        // formatter, yet all six labels share the format_won_3 string.
                        currentExchangeRateText.text =
                            context.getString(R.string.format_won_3,
                            StringUtils.toDoubleStringFrom1000Point(currentExchangeRate).replace("-", ""))

                        maxExchangeRateText.text =
                            context.getString(R.string.format_won_3,
                            StringUtils.toDoubleStringFrom1000Point(maxExchangeRate).replace("-", ""))

                        minExchangeRateText.text =
                            context.getString(R.string.format_won_3,
                            StringUtils.toDoubleStringFrom1000Point(minExchangeRate).replace("-", ""))
                    }
                }
            }

            override fun onFailure(statusCode: Int, response: APIAssetDetail.Response?) {
            }

        })

        // Starts the height animation and spins the arrow in the same direction. Only isDownArrow
        // decides which animator runs, not the panel's current height.
        wonValueExtensionLayout.setOnClickListener {
            if (isDownArrow) {
                downValueAnimator.start()
            } else {
                upValueAnimator.start()
            }

            // Rotation runs around the image's centre, 0.5 of its own width and height. Going down
            // turns it 0→180 degrees; going up turns it 180→0.
            val rotate = if (isDownArrow) {
                RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            } else {
                RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            }

            rotate.apply {
                duration = 500
                // fillAfter keeps the arrow at its final angle after the animation ends. Without
                // it the arrow would snap back to 0 degrees.
                fillAfter = true
            }

            wonViewExtensionImgView.startAnimation(rotate)
            // Flipped after both animations have started, so the state now describes the next tap.
            isDownArrow = isDownArrow.not()
        }
    }

    /**
     * Opens the feedback dialog on tap. It also styles the status box from the first zone whose
     * mdd_rate is at or below feedback_value.
     */
    private fun setEstherFeedbackStatus(mainData: MainData) {
        layoutCurrentStatus.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                context?.let {
                    CommonDialog(context as AIMBaseActivity).EstherFeedbackDialog(context).show(false, "esther_feedback")
                }
            }
        })

        // The zone list is loaded from app assets through Asset.data() with this view's context.
        val mddZoneInfo: MddZoneInfo.Loader = Asset.data().getMddZoneInfo(context)


        // The first match wins and the loop breaks, so list order is significant. Take zones with
        // rates -5, -10 and -20 and a feedback_value of -12: -12 fails against -5 and -10, then
        // passes against -20, so the third zone is used. If no zone matches, the zone views keep
        // their layout defaults.
        for (mddZone in mddZoneInfo.mdd_zone_list) {
            // AppState.RiskZone.valueOf throws IllegalArgumentException if zone_type names no
            // constant in that enum.
            if (mainData.feedback_value >= mddZone.mdd_rate) {
                AppState.RiskZone.valueOf(mddZone.zone_type).apply {
                    textZoneStatus.setText(context.getString(stringResource))
                    textZoneStatus.setTextColor(textColor)
                    layoutCurrentStatus.setBackgroundResource(boxResource)
                    viewNextSs.setBackgroundResource(nextIcon)
                }
                textEstherFeedbackMessage.text = mddZone.message.replace("{}", AppState.NAME)
                // Every "{}" in the zone message is replaced with AppState.NAME before display.
                break
            }
        }
        // The sold-out case replaces only the message text. The zone colour, background and icon
        // chosen above stay in place.
        if (AppState.isSoldOut) {
            textEstherFeedbackMessage.text = context.getString(R.string.esther_feedback_is_sold_out)
        }
    }

    /**
     * Fills the maximum-fluctuation row for this portfolio and for the index. The percentage text
     * drops its sign, and direction is shown instead by an up or down arrow that is hidden when
     * the value is exactly 0.0.
     */
    @SuppressLint("SetTextI18n")
    private fun setMaximumFluctuation(mainData: MainData) {
        context?.let {
            textMaxMinusFormat.setText(it.getString(R.string.max_minus_format, AppState.NAME))

            layoutMaximumFluctuation.setOnClickListener(object : OneClickListener() {
                override fun onOneClick(v: View) {
                    CommonDialog(it as AIMBaseActivity)
                        .titleOneButtonDialog(null)
                        .setMessage(it.getString(R.string.dialog_maximum_fluctuation_title), it.getString(R.string.dialog_maximum_fluctuation_content))
                        .show(false, "button_maximum_fluctuation")
                }
            })
        }

        // For a max_mdd of -7.3, the text is the formatted value with "-" removed plus "%", shown
        // with the down arrow.
        textMaxMinusRate.text = StringUtils.toDoubleStringPoint(mainData.max_mdd).replace("-", "") + "%"
        imageMaxMinusRate.setImageResource(if (mainData.max_mdd < 0) R.drawable.ico_arw_down else R.drawable.ico_arw_up)
        imageMaxMinusRate.visibility = if (mainData.max_mdd == 0.0) View.GONE else View.VISIBLE

        textKospiMaxMinusRate.text = StringUtils.toDoubleStringFrom1000Point(mainData.max_mdd_kospi).replace("-", "") + "%"
        imageKospiMaxMinusRate.setImageResource(if (mainData.max_mdd_kospi < 0) R.drawable.ico_arw_down else R.drawable.ico_arw_up)
        imageKospiMaxMinusRate.visibility = if (mainData.max_mdd_kospi == 0.0) View.GONE else View.VISIBLE
    }

    /**
     * Redraws the profit arrow and amount in the current currency mode. It runs from
     * setDollarBenefit and again on every tap of layout_earn.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProfitUI(mainData: MainData) {
        // A total of -1234.5 shows the down arrow and passes abs(-1234.5) = 1234.5 to the
        // formatter after "$ ". A total of exactly 0.0 hides the arrow.
        if (isDisplayEarnMoneyByDollars) {
            val totalProfit = mainData.total_profit

            if (totalProfit == 0.0) earnImageUpDown.visibility = View.GONE
            else {
                earnImageUpDown.visibility = View.VISIBLE
                earnImageUpDown.setImageResource(if (totalProfit < 0) R.drawable.ico_arw_down else R.drawable.ico_arw_up)
            }

            earnMoney.text = "$ ${StringUtils.toDoubleStringFrom1000Point(abs(totalProfit))}"
        } else {
            // When the won total is flagged unavailable, no number is shown: the arrow is hidden
            // and the not_available string is displayed instead.
            if (mainData.is_total_profit_krw_available) {
                val totalProfitKrw = mainData.total_profit_krw

                if (totalProfitKrw == 0.0) earnImageUpDown.visibility = View.GONE
                else {
                    earnImageUpDown.visibility = View.VISIBLE
                    earnImageUpDown.setImageResource(if (totalProfitKrw < 0) R.drawable.ico_arw_down else R.drawable.ico_arw_up)
                }

                earnMoney.text = "￦ ${StringUtils.toDoubleStringFrom1000(abs(totalProfitKrw))}"
            } else {
                earnImageUpDown.visibility = View.GONE
                earnMoney.text = context.getString(R.string.not_available)
            }
        }
    }

    /**
     * The only public entry point. Every call re-runs the full initLayout, which rebuilds the
     * animators and the adapter and re-sends the network request.
     */
    fun setData(mainData: MainData) {
        this.mainData = mainData
        initLayout()
    }

    /**
     * Binds the ContentsArticle list into cell_new_content rows. A null list counts as zero items.
     */
    class NewContentAdapter(private val newContents: List<ContentsArticle>?) :
        RecyclerView.Adapter<NewContentAdapter.NewContentViewHolder>() {

        override fun getItemCount(): Int {
            return newContents?.size ?: 0
        }

        override fun onBindViewHolder(holder: NewContentViewHolder, position: Int) {
            // The list is known to be non-null here, because a null list gives zero items and this
            // method is then never called.
            holder.bind(newContents?.get(position)!!)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewContentViewHolder {
            val holder = NewContentViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_new_content,
                    parent,
                    false
                )
            )

            return holder
        }

        /**
         * Holds one row's thumbnail, title and description. bind sets every view and the click
         * handler again on each reuse.
         */
        inner class NewContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            private val imageThumbnail: RoundedImageView = itemView.findViewById(R.id.image_thumbnail)
            private val textTitle: TextView = itemView.findViewById(R.id.text_title)
            private val textContent: TextView = itemView.findViewById(R.id.text_content)

            fun bind(content: ContentsArticle){
                imageThumbnail.setRadius(DisplayHelper.instance().dp2px(8f))
                textTitle.isSelected = true
                textTitle.text = content.title
                textContent.text = content.description

                // The beta icon is set in both branches, so a recycled row never keeps the
                // previous item's visibility.
                if(content.isbeta) itemView.findViewById<ImageView>(R.id.img_beta_icon).visibility = View.VISIBLE
                else itemView.findViewById<ImageView>(R.id.img_beta_icon).visibility = View.GONE

                // Requests the image as a 150dp square. The ObjectKey signature keys Glide's cache
                // on the image URL string.
                val size: Int = DisplayHelper.instance().dp2px(150f).toInt()
                Glide.with(itemView).load(content.image)
                    .override(size, size)
                    .signature(ObjectKey(content.image))
                    .into(imageThumbnail)

                itemView.setOnClickListener {
                    itemView.context?.let {
                        if(content.url.contains("youtube")){
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content.url))
                            it.startActivity(intent)
                        } else if(content.url.contains("aim://click")){
                            if(content.url.contains("childportfoliorecommended")){
                                if (AppState.hasSavingPortfolio) {
                                    (it as AIMBaseActivity).pushUpFragment(BenefitChildAssetMgtFragment(true, false))
                                } else {
                                    (it as AIMBaseActivity).pushUpFragment(BenefitChildAssetMgtFragment())
                                }
                            }
                        } else (it as AIMBaseActivity).pushUpFragment(ContentsDetailFragment(content))
                    }
                }
            }
        }
    }
}
