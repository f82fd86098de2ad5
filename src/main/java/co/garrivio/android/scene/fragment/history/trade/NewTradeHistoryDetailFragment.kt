/*
 * Fetches one cash-flow history list for the type named by typeList[0] and shows it as a ListView
 * of month headers; tapping a header expands that month's entries beneath it. When the request
 * succeeds, setSortingList groups the response entries by month and by day into sortingList and
 * builds one header row per month in listSortingList. TradeAdapter then copies those headers and
 * inserts detail rows after the one selected header. The first month is expanded after loading,
 * and only one month is open at a time. The summary block above the list follows the scroll
 * through HeaderView.ScrollListener.
 */
package co.garrivio.android.scene.fragment.history.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout

import co.garrivio.android.R

import app.databinding.CellTradeHistoryBinding
import app.databinding.CellTradeHistoryInsertWithSubBinding
import app.databinding.FooterListDummyBinding
import app.databinding.FragmentTradeHistoryDetailBinding as FragmentTradeHistroyDetailBinding
import app.databinding.HeaderListDummyBinding
import app.databinding.HeaderTraderHistoryBinding
import app.databinding.TradeHistoryFeeRefundCellBinding
import app.databinding.TradeHistoryInsertCellBinding

import app.support.AppState.CashFlowType
import app.support.CommonDialog
import app.support.DisplayHelper
import app.support.StringUtils
import app.support.viewBinding

import net.ellazo.ApiClient

import co.garrivio.android.model.api.setting.APISettingCashHistory
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.HeaderView
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime

/**
 * Every CashFlowType.valueOf(typeList[0]) call throws if typeList is empty or its first element is
 * not a constant name; later elements are never read. startDate is passed unchanged to the
 * request.
 */
class NewTradeHistoryDetailFragment(var typeList: Array<String>,
                                    var startDate:String? = "") : AIMBaseFragment(), HeaderView.ScrollListener{
    private var binding: FragmentTradeHistroyDetailBinding by viewBinding()
    /**
     * Assigned only in onSuccess; because it is lateinit, reading it before a successful response
     * throws.
     */
    private lateinit var historyData : APISettingCashHistory.HistoryData
    /**
     * Ordinal of the expanded month within sortingList, not a ListView position; it is reset to 0
     * after each load and updated when a header is tapped.
     */
    var selectPosition:Int = 0
    private val adapter by lazy{ TradeAdapter() }

    /**
     * One month group: monthList holds one HistorySortingByDaily per distinct date, in the order
     * dates first appear in the response.
     */
    class HistorySortingData{
        var monthString : String?=null//월
        var monthList = ArrayList<HistorySortingByDaily>()//일별 리스트
        var sumPrice : Double = 0.0

        fun setSumPrice():Double{
            sumPrice = 0.0
           for (dailyList in monthList){
               for (data in dailyList.dateList){
                   if (data.cash != null)
                       sumPrice += data.cash!!.toDouble()
               }
           }
            return sumPrice
        }
    }

    /**
     * Entries sharing one date; setSortingList matches a new entry to this group by comparing it
     * with dateList[0].date, so the list is never empty once created.
     */
    class HistorySortingByDaily{
        var dateString: String? = null//일자
        var dateList = ArrayList<APISettingCashHistory.CashData>()//내용
    }

    /**
     * Row model shared by header and detail rows: header rows use monthString and sumPrice, detail
     * rows use the date, description, cash and fee fields, and isSubHeader marks a detail row that
     * starts a new day.
     */
    class ListHistorySortingData{
        var monthString : String?=null//월
        var isHeader : Boolean = false
        var isSubHeader : Boolean = false
        var isSelect : Boolean = false
        var sumPrice : Double = 0.0
        var date: String? = null
        var description: String? = null
        var cash: String? = null          // 일발 내역 금액
        var currency_code: String? = null //통화 유형KRW, USD

        var sub_description: String? = null
        var sub_cash: String? = null
        var sub_currency_code: String? = null
        //fee_refund 에서 사용되는 필드
        var security_name : String ?=null
        var total_price: String ?=null    //총 거래금액
        var original_fee: String ?=null   //거래 수수료
        var payment_fee: String ?=null   //결제 수수료
        var fee_refund: String ?=null     //수수료 환급액
        var quantity: String ?=null
    }
    // 월별 헤더를 펼치고 접는 어댑터
    inner class TradeAdapter: BaseAdapter(){
        /**
         * Rows actually displayed: every month header from listSortingList, plus the detail rows
         * of at most one expanded month placed right after its header.
         */
        var listCopySortingList = ArrayList<ListHistorySortingData>()

        /**
         * Rebuilds the displayed rows with the month at selectPos expanded; any negative value
         * collapses every month. Because the headers are copied first, the header for month k sits
         * at index k, so its details go at k+1 onward. Callers must call notifyDataSetChanged
         * afterwards.
         */
        fun reSortingData(selectPos : Int){
            listCopySortingList.clear()
            listCopySortingList.addAll(listSortingList)

            if ( listCopySortingList.isEmpty() ) return
            if(selectPos < 0) {
                return
            }

            // 수수료 환급 처리
            if (CashFlowType.valueOf(this@NewTradeHistoryDetailFragment.typeList[0]) == CashFlowType.fee_refund){
                // For fee_refund each group is a single day, so its monthList has exactly one
                // daily group and all its entries are read from index 0.
                var list = sortingList[selectPos].monthList[0].dateList //일별, 해당 월 데이터를 넣어준다.
                for (index in list.indices){ // 일별 index
                    val historySorting = ListHistorySortingData()
                    historySorting.isHeader = false
                    historySorting.isSubHeader = true
                    historySorting.date = list[index].date
                    historySorting.security_name = list[index].security_name
                    historySorting.quantity = list[index].quantity
                    historySorting.total_price = list[index].total_price
                    historySorting.original_fee = list[index].original_fee   //수수료
                    historySorting.payment_fee = list[index].payment_fee    //결제 수수료
                    historySorting.fee_refund = list[index].fee_refund      //수수료 환불액
                    // Each entry lands at selectPos+index+1, keeping response order; e.g.
                    // selectPos 2 with three entries fills indices 3, 4 and 5.
                    listCopySortingList.add(selectPos+index+1, historySorting) //해당 지점에 넣어주기
                }
            }
            else{
                for (index in sortingList[selectPos].monthList.indices){//일자별 index
                    for (dateIndex in sortingList[selectPos].monthList[index].dateList.indices){ // 일별 index
                        // The insert index below is selectPos+1 plus the number of rows already
                        // inserted (copy size minus header count), so rows are appended after the
                        // header in day order; e.g. with selectPos 1 and two rows already added,
                        // the next goes at index 4.
                        val historySorting = ListHistorySortingData()
                        // Only the first entry of each day shows its date, since getView hides the
                        // date text on rows that are not sub-headers.
                        historySorting.isSubHeader = dateIndex==0
                        historySorting.isHeader = false
                        // The date goes from yyyy-MM-dd to MM/dd by swapping dashes for slashes
                        // and dropping the first five characters; a string shorter than five
                        // characters throws.
                        historySorting.date = sortingList[selectPos].monthList[index].dateList[dateIndex].date.replace("-", "/").substring(5)
                        historySorting.description = sortingList[selectPos].monthList[index].dateList[dateIndex].description
                        historySorting.cash = sortingList[selectPos].monthList[index].dateList[dateIndex].cash
                        historySorting.currency_code = sortingList[selectPos].monthList[index].dateList[dateIndex].currency_code
                        historySorting.sub_description = sortingList[selectPos].monthList[index].dateList[dateIndex].sub_description
                        historySorting.sub_cash = sortingList[selectPos].monthList[index].dateList[dateIndex].sub_cash
                        historySorting.sub_currency_code = sortingList[selectPos].monthList[index].dateList[dateIndex].sub_currency_code
                        //트레이드 처리
                        listCopySortingList.add(selectPos+1+(listCopySortingList.size-listSortingList.size), historySorting) //해당 지점에 넣어주기
                    }
                }
            }
        }
        /**
         * Turns a tapped position into a month ordinal by counting header rows at indices 1
         * through index; index 0 is skipped because the first header is ordinal 0. Example:
         * headers at 0, 1 and 2, month 2 expanded over rows 3 to 5, next header at 6: tapping 6
         * counts headers at 1, 2 and 6 and returns 3.
         */
        fun getHeaderSelect( index: Int):Int{
            var jCnt = 0
            for (i in listCopySortingList.indices) {
                if (i != 0) {
                    if (i>index)
                        return jCnt

                    if (listCopySortingList[i].isHeader)
                        jCnt+=1
                }
            }
            return jCnt
        }
        override fun getCount(): Int {
            return listCopySortingList.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * convertView is ignored, so every call inflates a new binding and no state from a
         * recycled row carries over; the detail cell layout is picked per type by
         * getCellViewResID.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val data = listCopySortingList[position]
            if (data.isHeader) {
                val binding = CellTradeHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
                // The top bar shows only above the first row; INVISIBLE keeps its space on the
                // other headers so header heights stay equal.
                binding.topBar.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
                binding.textHistoryMonth.text = data.monthString
                // The month total appears only for devidend histories; the other types leave the
                // amount blank.
                binding.textSumAmount.text = if(CashFlowType.valueOf(this@NewTradeHistoryDetailFragment.typeList[0]) == CashFlowType.devidend) changeSignFormat( getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.sumPrice))) else ""
                binding.root.tag = position
                binding.root.setOnClickListener(object: OneClickListener () {
                    override fun onOneClick(v: View) {
                        val pos = v.tag as Int
                        // A header followed by a non-header row is the open one, so tapping it
                        // collapses all months; tapping a header at the end of the list or
                        // followed by another header opens that month instead.
                        if (pos + 1 < listCopySortingList.size && !listCopySortingList[pos + 1].isHeader){
                            reSortingData(-1)
                            notifyDataSetChanged()
                            return
                        }
                        // The tag holds the position at bind time, and getHeaderSelect converts it
                        // to the month ordinal that reSortingData expects.
                        selectPosition = getHeaderSelect(pos)
                        reSortingData(selectPosition)
                        notifyDataSetChanged()

                    }
                })
                // Up arrow when this month is expanded, down arrow when the next row is another
                // header; the last row in the list keeps whatever arrow its layout sets.
                if(position + 1 < listCopySortingList.size) {
                    if (!listCopySortingList[position + 1].isHeader)
                        binding.buttonArrow.setImageResource(R.drawable.btn_up_normal)
                    else
                        binding.buttonArrow.setImageResource(R.drawable.btn_dwon_normal)
                }
                return binding.root

            } else { // 일별
                // 해당 위치 뷰 추가
                when (getCellViewResID()) {
                    R.layout.cell_trade_history_insert_with_sub -> {
                        val binding = CellTradeHistoryInsertWithSubBinding.inflate(LayoutInflater.from(context), parent, false)
                        binding.textDate.visibility = if (data.isSubHeader) View.VISIBLE else View.GONE
                        binding.textDate.text = data.date
                        binding.textTitle.text = data.description
                        // For KRW, a fixed prefix is added and a leading minus is moved ahead of
                        // it by string replace; other currencies use the dollar format with
                        // changeSignFormat for the same effect.
                        binding.textMoney.text = if(data.currency_code ==  "KRW")  ("\uFFE6 " + StringUtils.toStringFrom1000(data.cash)).replace("\uFFE6 -", "- \uFFE6 ")  else changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.cash)))

                        binding.textSubTitle.text = data.sub_description
                        // The secondary amount uses format_won_3 for KRW rather than the fixed
                        // prefix used for the main amount.
                        binding.textSubMoney.text = if(data.sub_currency_code ==  "KRW")  changeSignFormat(getString(R.string.format_won_3, StringUtils.toDoubleStringFrom1000Point(data.sub_cash))) else changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.sub_cash)))
                        val root = binding.root
                        setUnderBar(root, position)
                        return root
                    }
                    // Fee-refund cells show trade figures only, and setUnderBar is not called for
                    // them.
                    R.layout.cell_trade_history_insert_fee_refund -> { //수수료 환급
                        val binding = TradeHistoryFeeRefundCellBinding.inflate(LayoutInflater.from(context), parent, false)
                        binding.textShareTitle.text = data.security_name
                        binding.textStockQuatity.text = data.quantity
                        binding.textMoneyTrade.text = changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.total_price)))
                        binding.textOriginFee.text = changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.original_fee)))
                        binding.textPayFee.text = changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.payment_fee)))
                        binding.textFeeRefundProfit.text = changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.fee_refund)))
                        return binding.root
                    }
                    else -> {
                        val binding = TradeHistoryInsertCellBinding.inflate(LayoutInflater.from(context), parent, false)
                        binding.textDate.visibility = if (data.isSubHeader) View.VISIBLE else View.GONE
                        binding.textDate.text = data.date
                        binding.textTitle.text = data.description
                        binding.textMoney.text = if(data.currency_code ==  "KRW") ("\uFFE6 " + StringUtils.toStringFrom1000(data.cash)).replace("\uFFE6 -", "- \uFFE6 ") else  changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.cash)))

                        val root = binding.root
                        setUnderBar(root, position)
                        return root
                    }
                }
            }
        }

        /**
         * Sets the divider below a detail row from the row after it: full width at the end of the
         * list, inset 24dp before a new day, GONE before another entry of the same day, and
         * INVISIBLE before the next month header.
         */
        private fun setUnderBar(root : View, position : Int){
            if (position+1 < listCopySortingList.size) {
                root.findViewById<View>(R.id.view_under_sub_line).visibility = if (listCopySortingList[position+1].isSubHeader) View.VISIBLE else View.GONE
                if (listCopySortingList[position+1].isSubHeader) {
                    // The cast assumes the divider sits in a LinearLayout; any other parent throws
                    // ClassCastException.
                    val param = root.findViewById<View>(R.id.view_under_sub_line).layoutParams as LinearLayout.LayoutParams
                    param.leftMargin = DisplayHelper.instance().dp2px(24f).toInt()
                    param.rightMargin = DisplayHelper.instance().dp2px(24f).toInt()
                    root.findViewById<View>(R.id.view_under_sub_line).layoutParams = param
                }
                if (listCopySortingList[position+1].isHeader) root.findViewById<View>(R.id.view_under_sub_line).visibility = View.INVISIBLE
            }
            else {
                root.findViewById<View>(R.id.view_under_sub_line).visibility = View.VISIBLE
                val param = root.findViewById<View>(R.id.view_under_sub_line).layoutParams as LinearLayout.LayoutParams
                param.leftMargin = 0
                param.rightMargin = 0
                root.findViewById<View>(R.id.view_under_sub_line).layoutParams = param
            }
        }
    }

    /**
     * Moves a minus sign ahead of the currency symbol, e.g. "$-12.50" becomes "- $12.50". The
     * Korean-locale symbol is checked first; Currency.symbol depends on the device's default
     * locale, and strings without that prefix go through the dollar replace.
     */
    private fun changeSignFormat(str: String): String {
        val symbol = Currency.getInstance(Locale.KOREA).symbol
        return if(str.startsWith("$symbol-")) str.replace("$symbol-","- $symbol") else str.replace("$-","- $")
    }

    /**
     * Exhaustive when over CashFlowType with no else branch, so adding a constant to that enum
     * fails to compile until a layout is chosen here.
     */
    private fun getCellViewResID(): Int{
        return when(CashFlowType.valueOf(typeList[0])) {
            CashFlowType.fee_refund -> { // 수수료 환급 케이스
                R.layout.cell_trade_history_insert_fee_refund
            }
            CashFlowType.devidend -> {   // 배당금 수익 케이스
                R.layout.cell_trade_history_insert_with_sub
            }
            CashFlowType.etc,
            CashFlowType.inflow,
            CashFlowType.outflow -> {    // 송금, 충전, 기타 수익
                R.layout.cell_trade_history_insert
            }
        }
    }
    /**
     * headerView is wired to the list before data arrives because it listens to its scroll; the
     * dummy header is added before the adapter, so ListView positions are offset from the adapter
     * positions that getView receives.
     */
    private fun initLayout(){
        headerView.setListView(binding.listViewHistoryDetail)
        headerView.setTitle(CashFlowType.valueOf(typeList[0]).titleResID)
        headerView.setScrollListener(this)

        //dummyView
        binding.listViewHistoryDetail.addHeaderView(HeaderListDummyBinding.inflate(LayoutInflater.from(requireContext())).root)

        binding.listViewHistoryDetail.adapter = adapter
    }

    /**
     * sortingList holds month groups rebuilt on each load; listSortingList holds one header row
     * per month and is what reSortingData copies.
     */
    private var sortingList = ArrayList<HistorySortingData>()
    private var listSortingList = ArrayList<ListHistorySortingData>()
    /**
     * Requests the history for typeList[0] from startDate; everything after initLayout is driven
     * from this callback. onSuccess returns early when the fragment is no longer attached, since
     * it reads binding and resources.
     */
    private fun sendRequest() {
        APISettingCashHistory.Request(typeList[0], startDate).send(object : ApiClient.ResultCallback<APISettingCashHistory.Response>{
            override fun onSuccess(statusCode: Int, response: APISettingCashHistory.Response) {
                if (!isAdded) return

                historyData = response.data

                //////////데이터 전처리 시작///////
                setSortingList()
                //////////데이터 전처리 끝///////

                setListHeaderView(historyData)
                setListFooterView()
                // The empty-state layout depends on the grouped months, so it is set after
                // setSortingList; entries whose dates fail to parse count as missing.
                binding.layoutHaveNotData.visibility = if (sortingList.isEmpty()) View.VISIBLE else View.GONE

                // Month 0 is expanded after every load; with no months, reSortingData returns at
                // its empty check and the list stays blank.
                selectPosition = 0
                adapter.reSortingData(selectPosition)
                adapter.notifyDataSetChanged()
            }

            // A failure changes nothing on screen: the list stays empty and historyData stays
            // unassigned.
            override fun onFailure(statusCode: Int, response: APISettingCashHistory.Response) {
            }
        })
    }
    private fun setListFooterView(){
        binding.listViewHistoryDetail.addFooterView(FooterListDummyBinding.inflate(LayoutInflater.from(context)).root)
    }
    /**
     * Adds an invisible header that takes up space in the list under the summary block, then fills
     * that block with the total, the type's color and title, and the period with dashes shown as
     * slashes.
     */
    private fun setListHeaderView(historyData: APISettingCashHistory.HistoryData){
        val listHeaderBinding = HeaderTraderHistoryBinding.inflate(LayoutInflater.from(context))
        listHeaderBinding.root.visibility = View.INVISIBLE
        binding.listViewHistoryDetail.addHeaderView(listHeaderBinding.root)
        binding.textMoney.text = changeSignFormat(getString(R.string.format_dollar,  StringUtils.toDoubleStringFrom1000Point(historyData.total_cash)))
        val type = CashFlowType.valueOf(typeList[0])
        binding.textMoney.setTextColor(type.titleColor)
        binding.textDetailTitle.text = getString(R.string.total_format, getString(type.titleResID))
        binding.textPeriod.text = "${historyData.start_date.replace("-","/")} ~ ${historyData.end_date.replace("-","/")}"
    }
    /**
     * Groups historyData.cash_history by month (or by single day for fee_refund) with a linear
     * search over existing groups, keeping response order for both months and days; an entry whose
     * date fails to parse as yyyy-MM-dd is skipped. It then appends one header row per group to
     * listSortingList with the group's summed cash.
     */
    private fun setSortingList() {
        sortingList.clear()
        val simpleDataFormat = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        for (index in 0 until historyData.cash_history.size) {
            try {
                val dataDate: Date = simpleDataFormat.parse(historyData.cash_history[index].date)
                val dataFormat = DateTime(dataDate)
                // The key has the form yyyy/MM, built from the parsed date with a two-digit month;
                // new groups below take their label from the raw string's first seven characters
                // instead, so the two agree only when dates are zero-padded.
                var monthStr = "${dataFormat.year}" + "/" + StringUtils.getDoubleDigit(
                    dataFormat.monthOfYear
                )
                // For fee_refund the key is the whole date, so every group holds a single day.
                if (CashFlowType.valueOf(this@NewTradeHistoryDetailFragment.typeList[0]) == CashFlowType.fee_refund)
                    monthStr = historyData.cash_history[index].date.replace("-","/")

                var isExist = false
                for (sIndex in sortingList.indices) {
                    if (sortingList[sIndex].monthString == monthStr) {          // 있을경우
                        isExist = true

                        var dateExist = false
                        for (dIndex in sortingList[sIndex].monthList.indices) {
                            // A day group is found by comparing the raw date string with its first
                            // entry, which is why every daily group is created with one entry
                            // already in it.
                            if (sortingList[sIndex].monthList[dIndex].dateList[0].date == historyData.cash_history[index].date) {
                                dateExist = true
                                sortingList[sIndex].monthList[dIndex].dateList.add(historyData.cash_history[index])
                                break
                            }
                        }

                        if (!dateExist) {
                            val monthData = HistorySortingByDaily()
                            monthData.dateString =
                                historyData.cash_history[index].date.substring(5)
                            monthData.dateList.add(historyData.cash_history[index])
                            sortingList[sIndex].monthList.add(monthData)
                        }

                        break
                    }
                }

                if (!isExist) {
                    val monthData = HistorySortingByDaily()
                    monthData.dateList.add(historyData.cash_history[index])
                    monthData.dateString = historyData.cash_history[index].date.substring(5)

                    val data = HistorySortingData()
                    data.monthString =
                        historyData.cash_history[index].date.replace("-", "/")
                            .substring(0, 7)
                    if (CashFlowType.valueOf(this@NewTradeHistoryDetailFragment.typeList[0]) == CashFlowType.fee_refund)
                        data.monthString = historyData.cash_history[index].date.replace("-", "/")
                    data.monthList.add(monthData)
                    sortingList.add(data)

                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // Header rows are derived after all entries are grouped, so each sumPrice covers the whole
        // month.
        for (index in sortingList.indices) {
            val listData = ListHistorySortingData()
            listData.monthString = sortingList[index].monthString
            listData.isHeader = true
            listData.isSelect = index == 0
            listData.sumPrice = sortingList[index].setSumPrice()
            listSortingList.add(listData)
        }
    }

    /**
     * headerView is assigned here because initLayout, run later from onViewCreated, configures it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTradeHistroyDetailBinding.inflate(inflater)
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_trade_histroy_detail, binding.root)
        val containerView :View = binding.root
        // Returning true consumes every touch on the root, so it does not pass to views underneath
        // the fragment.
        containerView.setOnTouchListener { _, _ -> true }
        containerView.setOnClickListener {  }
        return containerView
    }

    /**
     * Shows an info dialog only for devidend, fee_refund and etc; inflow and outflow fall to the
     * empty branch and show nothing.
     */
    override fun onInfoClick() {
        super.onInfoClick()
        val type = CashFlowType.valueOf(typeList[0])
        val dialog = CommonDialog(aimBaseActivity).infoWrapDialog()
        when (type) {
            CashFlowType.devidend -> {
                dialog.setInfoMessage(getString(R.string.info_refund_profit_title), getString(R.string.info_refund_profit_content)).show(true, "devidend") }
            CashFlowType.fee_refund -> {
                dialog.setInfoMessage(getString(R.string.info_fee_return_profit_title), getString(R.string.popup_total_fee_content)).show(true, "fee_refund") }
            CashFlowType.etc -> {
                dialog.setInfoMessage(getString(R.string.info_etc_profit_title), getString(R.string.info_etc_profit_content)).show(true, "etc") }
                else ->{}
        }
    }

    /**
     * Slides the summary block up with the list: its top margin is scroll_title_height minus the
     * scroll offset, clamped to no less than title_height. E.g. with 200 and 56 px, y 100 gives
     * 100, and y 180 gives 20, which is clamped to 56. Any exception, including a parent that is
     * not a FrameLayout, leaves the margin as it was.
     */
    override fun onScrolLChanged(view: ObservableScrollView?, x: Int, y: Int, oldx: Int, oldy: Int) {
        try {

            val p: ViewGroup.LayoutParams = binding.layoutDataHeader.layoutParams
            val layoutParams = (p as FrameLayout.LayoutParams)
            val defaultY = resources.getDimensionPixelSize(R.dimen.title_height)
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.scroll_title_height) - y
            if (layoutParams.topMargin > defaultY) {
                binding.layoutDataHeader.layoutParams = layoutParams
            } else {
                layoutParams.topMargin = defaultY
                binding.layoutDataHeader.layoutParams = layoutParams
            }
        } catch (e: Exception) {
        }
    }


    override fun onEndScroll(view: ObservableScrollView?) {
    }

    /**
     * initLayout must run before sendRequest so the adapter and header views exist when the
     * response arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout()
        sendRequest()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }
}
