/*
 * Provides the landing screen for the automatic investment feature and decides where its next
 * button leads. After the view exists, init sets up the header, loads the banner image, observes
 * the regular status LiveData and requests the status for the current AIMID. The observer turns
 * the status string into three flags. onClick combines those flags with AppState and remainDays. A
 * paused plan gets a toast. A user who is not registered is blocked, sent to an inquiry or sent to
 * IOASettingFragment. A registered user is offered a contract renewal or a change of plan. When
 * the settings flow finishes, the optional completeCallback runs and this fragment is popped.
 */
package co.garrivio.android.scene.fragment.ioa

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.FragmentIoaContentBinding
import app.support.AppState
import app.support.CommonDialog
import app.support.Task
import app.support.viewBinding
import app.viewmodel.PaymentRegularViewModel
import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.TransferErrorFragment
import co.garrivio.android.scene.fragment.question.InquireCoverPageFragment
import com.bumptech.glide.Glide

@SuppressLint("ValidFragment")
class IOAContentFragment(data: APIMainInfo.MainData?, private var headerViewBackButtonType: Int = 1) : AIMBaseFragment() {
    @SuppressLint("ValidFragment")
    constructor(data: APIMainInfo.MainData?, headerViewBackButtonType: Int = 1, completeCallback: Task) : this(data, headerViewBackButtonType) {
        this.completeCallback = completeCallback
    }

    companion object {
        /**
         * This is used when the main data or its contract_remain_days is null. Because it is
         * negative, button_next treats that case like an ended contract.
         */
        const val DEFAULT_REMAIN_DAYS = -1
    }

    private var binding: FragmentIoaContentBinding by viewBinding()
    private val viewModel by lazy { PaymentRegularViewModel() }
    /**
     * All three flags start false. A click before any status arrives therefore passes the pause
     * and registered checks and, unless the sold-out or remain-days checks catch it first, opens
     * the not-available dialog, because isAvailableIOA is still false.
     */
    private var isRegisterIOA = false
    private var isPauseIOA = false
    private var isAvailableIOA = false
    /**
     * This is computed once, when the fragment is constructed. Later changes to the main data do
     * not reach it.
     */
    private var remainDays =
        data?.contract_remain_days?.toInt() ?: DEFAULT_REMAIN_DAYS
    private var completeCallback: Task? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = (DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_ioa_content, container, false) as FragmentIoaContentBinding).apply {
            lifecycleOwner = this@IOAContentFragment
            fragment = this@IOAContentFragment
        }

        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_ioa_content, binding.root)

        // The root consumes all touches and clicks
        binding.root.apply {
            setOnTouchListener { v: View?, event: MotionEvent? -> true }
            setOnClickListener { }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        headerView.apply {
            setScrollView(binding.scrollView)
            setTitle(getString(R.string.investing_on_autopilot))
            setBackButton(headerViewBackButtonType)
        }

        Glide.with(this).load(R.drawable.img_ioa_landing).into(binding.fragmentIoaContentMainImg)

        // Unlike the result screen, this observer is tied to the view lifecycle, so it stops when
        // the view is destroyed.
        viewModel.regularStatusRep.observe(viewLifecycleOwner) { rep ->
            rep?.data?.let {
                // The comparisons ignore case. Any status other than "not available" counts as
                // available, including "register" and "pause". An unknown status leaves register
                // and pause false and available true.
                isRegisterIOA = it.status.equals("register", true)
                isPauseIOA = it.status.equals("pause", true)
                isAvailableIOA = !it.status.equals("not available", true)
            } ?: run {
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }
        }
        val aimid = AppState.getAIMID()
        viewModel.requestRegularStatusData(aimid)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.button_next -> {
                // The pause check comes first, so a paused plan shows the toast whatever the other
                // flags are.
                if (isPauseIOA) {
                    AIMToast.makeText(context, R.string.ioa_toast_pause_status_message, Toast.LENGTH_LONG).show()
                } else if (!isRegisterIOA) {
                    if (AppState.isSoldOut) {
                        AIMToast.makeText(context, R.string.toast_ioa_not_support_apply_because_end_of_contract, Toast.LENGTH_LONG).show()
                    } else if (remainDays < 0) {
                        AIMToast.makeText(context, R.string.toast_ioa_not_support_apply_because_end_of_contract, Toast.LENGTH_LONG).show()
                    } else if (!isAvailableIOA) {
                        // The positive button is labelled for registering an inquiry and opens
                        // InquireCoverPageFragment. The negative button, labelled ok, only closes
                        // the dialog.
                        CommonDialog(aimBaseActivity).twoButtonDialog(object : CommonDialog.OkCancelListener {
                            override fun okClick() {
                                pushFragment(InquireCoverPageFragment())
                            }

                            override fun cancelClick() {}
                        }).setMessage(if (!AppState.isMultiPortfolio && AppState.hasChildPortfolio()) getString(R.string.popup_ioa_not_available_content_aim_for_my_junior_single_portfolio_user) else getString(R.string.popup_ioa_not_available_content))
                            .setPositiveButtonText(getString(R.string.issue_register))
                            .setNegativeButtonText(getString(R.string.ok))
                            .show(false, "not_available_ioa")
                    } else {
                        // IOASettingFragment gets the current registered flag, which is false on
                        // this path. Its completion lambda runs the optional callback and then
                        // passes this fragment to popFragment.
                        pushFragment(IOASettingFragment(isRegisterIOA) {
                            completeCallback?.run()
                            popFragment(this@IOAContentFragment)
                        })
                    }
                } else {
                    // Any one of the three renewal flags is enough to offer a contract renewal
                    // instead of changing the plan.
                    if (AppState.is_renew_expiration || AppState.is_require_renew_contract || AppState.is_renew_agreement_available) {
                        CommonDialog(aimBaseActivity).suggestRenewContractWithIOADialog(object : CommonDialog.OkCancelListener {
                            override fun okClick() {
                                // popFragment runs before the next screen is pushed or the renewal
                                // starts. The else branch casts the host activity to
                                // PortfolioMainActivity, so it needs that activity as host or the
                                // cast throws.
                                popFragment()
                                if (AppState.isWithdrawError) {
                                    pushUpFragment(TransferErrorFragment())
                                } else {
                                    (activity as PortfolioMainActivity).startRenewContract(false)
                                }
                            }

                            override fun cancelClick() {}
                        })
                            .show(false, "renew_contract_ioa")
                    } else {
                        // The negative button is the "yes" action: open the settings to change the plan
                        CommonDialog(aimBaseActivity).twoButtonDialog(object : CommonDialog.OkCancelListener {
                            // The positive button is labelled cancel, so its click does nothing.
                            override fun okClick() {}

                            override fun cancelClick() {
                                // This is the same completion path as for unregistered users, but
                                // it passes isRegisterIOA as true.
                                pushFragment(IOASettingFragment(isRegisterIOA) {
                                    completeCallback?.run()
                                    popFragment(this@IOAContentFragment)
                                })
                            }
                        }).setMessage(getString(R.string.popup_ioa_suggest_setting_content)).setPositiveButtonText(getString(R.string.cancel)).setNegativeButtonText(getString(R.string.popup_ioa_suggest_setting_button_yes)).show(false, "change_ioa")
                    }
                }
            }
        }
    }
}
