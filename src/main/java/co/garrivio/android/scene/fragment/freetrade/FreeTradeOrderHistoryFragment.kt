/*
 * Lists the user's pending orders and executed trades in two RecyclerViews, fed by
 * FreeTradingViewModel LiveData. onCreateView inflates the layout and calls setContent. setContent
 * first attaches observers to the orders and executions responses, then runs init() to set up the
 * adapters, pull-to-refresh, the first requests and a local broadcast receiver. Broadcasts for
 * completed or cancelled orders reload only the orders list. The receiver is registered in init()
 * and unregistered in onDestroyView. Tapping an order row passes that order to the optional cancel
 * callback given to the constructor.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.support.Consumer
import app.support.viewBinding
import app.databinding.FragmentFreeTradeOrderHistoryBinding
import app.viewmodel.FreeTradingViewModel
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingExecution
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList
import co.garrivio.android.scene.base.view.AIMToast

class FreeTradeOrderHistoryFragment(private val orderCancelCallBack: Consumer<APIFreeTradingOrdersList.OrderItem>? = null) :
    Fragment() {

    /**
     * Adapter rows call this. When no callback was given to the constructor, taps do nothing.
     */
    private val orderCallBack = Consumer<APIFreeTradingOrdersList.OrderItem> {
        orderCancelCallBack?.run(it)
    }

    private val executionCallBack = Consumer<APIFreeTradingExecution.ExecutionItem> {

    }

    private var binding by viewBinding<FragmentFreeTradeOrderHistoryBinding>()

    /**
     * Lazy, so the same receiver instance is registered in init() and later unregistered in
     * onDestroyView().
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null || intent.action == null) {
                    return
                }

                // Both actions refresh only the pending orders. The executions list is reloaded
                // only by pull-to-refresh or when a new view is created.
                when (intent.action) {
                    FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_COMPLETED ->
                        viewModel.requestFreeTradingOrdersList()
                    FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_CANCELLED ->
                        viewModel.requestFreeTradingOrdersList()
                }
            }
        }
    }

    internal val viewModel: FreeTradingViewModel by lazy { FreeTradingViewModel() }

    private fun init() {
        // recycle view
        binding.recyclerFreeTradeOrder.addItemDecoration(
            FreeTradeDividerItemDecoration(context = requireContext())
        )
        binding.recyclerFreeTradeOrder.adapter = FreeTradeOrderAdapter(
            context = requireContext(),
            callback = orderCallBack
        )

        binding.recyclerFreeTradeExecution.addItemDecoration(
            FreeTradeDividerItemDecoration(context = requireContext())
        )
        binding.recyclerFreeTradeExecution.adapter = FreeTradeExecutionAdapter(
            context = requireContext(),
            callback = executionCallBack
        )

        // pull to refresh / requestData
        binding.swipeContainer.setOnRefreshListener {
            requestData()
            // Clears the spinner as soon as the requests are issued, not when their responses
            // arrive.
            binding.swipeContainer.isRefreshing = false
        }
        requestData()

        // If the fragment has no context, init() returns here without registering, so this view
        // gets no order broadcasts.
        LocalBroadcastManager.getInstance(context ?: return).registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction(FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_COMPLETED)
                addAction(FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_CANCELLED)
            })
    }

    private fun requestData() {
        viewModel.requestFreeTradingOrdersList()
        viewModel.requestFreeTradingExecution()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_free_trade_order_history,
            container,
            false
        )
        binding.lifecycleOwner = this
        setContent()

        binding.root.setOnTouchListener { _, _ ->
            // Intercept all touches
            true
        }
        binding.root.setOnClickListener {
            // Intercept clicks
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the registration in init(). Each view creation registers once, and this
        // removes it before the view is torn down.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        super.onDestroyView()
    }

    fun setContent() {
        // Null data, such as from a failed response, shows a connectivity toast. An empty list
        // hides the RecyclerView and shows the no-pending-order text. Otherwise the list is bound
        // through the layout's orderlist variable.
        viewModel.ordersListRep.observe(viewLifecycleOwner, Observer {
            it?.data?.let {
                if (it.isNotEmpty()) {
                    binding.orderlist = it
                    binding.recyclerFreeTradeOrder.visibility = View.VISIBLE
                    binding.textNoPendingOrder.visibility = View.GONE
                } else {
                    binding.recyclerFreeTradeOrder.visibility = View.GONE
                    binding.textNoPendingOrder.visibility = View.VISIBLE
                }
            } ?: AIMToast.makeText(
                context,
                R.string.connectivity_toast_title,
                Toast.LENGTH_LONG
            )
                .show()
        }
        )
        // Handled the same way as the orders list, but with the executionlist variable and the
        // no-completed-order text.
        viewModel.executionRep.observe(viewLifecycleOwner, Observer {
            it?.data?.let {
                if (it.isNotEmpty()) {
                    binding.executionlist = it
                    binding.recyclerFreeTradeExecution.visibility = View.VISIBLE
                    binding.textNoCompletedOrder.visibility = View.GONE
                } else {
                    binding.recyclerFreeTradeExecution.visibility = View.GONE
                    binding.textNoCompletedOrder.visibility = View.VISIBLE
                }
            } ?: AIMToast.makeText(
                context,
                R.string.connectivity_toast_title,
                Toast.LENGTH_LONG
            )
                .show()
        }
        )

        // init() comes after both observers are attached, so the results of its first requests
        // reach them.
        init()
    }
}
