/*
 * Shows the advisor fee to be withdrawn for a contract and lets the user confirm the transfer.
 * setContent wires the layout first and then sends the contract-info request. A good response
 * fills the amount, bank and account fields and stores itself in contractInfo, which the Next
 * button's success path reads for analytics. Confirming calls CiCheckerLogic with the fixed total
 * fee kind and the contract type, then pushes a success or failure result screen. A response
 * without a bank code, or a failed request, pops the fragment.
 */
package co.garrivio.android.scene.fragment.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.StringUtils
import app.support.viewBinding
import net.ellazo.ApiClient
import co.garrivio.android.R
import co.garrivio.android.data.BankInfo
import app.databinding.FragmentAdvisorFeeConfirmBinding
import co.garrivio.android.model.api.contract.APIContractInfo
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.CiCheckerLogic
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.BlockTitleFragment
import co.garrivio.android.scene.fragment.account.AccountInformationFragment

class AdvisorFeeConfirmFragment : AIMBaseFragment {
    private var binding: FragmentAdvisorFeeConfirmBinding by viewBinding()

    /**
     * Stays null when the no-argument constructor is used, and is passed to the request as is.
     */
    private var investmentAmount: String? = null
    private var contractType = AppState.ContractType.initial
    private var portfolioType : AppState.PortfolioType = AppState.PortfolioType.investment
    /**
     * Assigned only after a successful response that has a bank code; the Next button's success
     * branch reads it, so it must be set before the user can get there.
     */
    private lateinit var contractInfo : APIContractInfo.Response
    /**
     * Fixed to the total fee kind and passed to every withdraw call from this screen.
     */
    private val withdrawType = AppState.FeeKind.total

    /**
     * A null contract or portfolio type falls back to the same defaults the fields start with:
     * initial and investment.
     */
    constructor(investmentAmount : String, contractType : AppState.ContractType?, portfolioType: AppState.PortfolioType?){
        this.investmentAmount = investmentAmount
        this.contractType = contractType ?: AppState.ContractType.initial
        this.portfolioType = portfolioType ?:  AppState.PortfolioType.investment
    }

    /**
     * Keeps every field at its default, so the request later goes out with a null amount.
     */
    constructor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdvisorFeeConfirmBinding.inflate(inflater)
        // headerView comes from the base class and must be set here, because initLayout later
        // attaches it to the scroll view.
        headerView = binding.viewHeader

        setContentViewDataBing(inflater, container, R.layout.fragment_advisor_fee_confirm, binding.root)
        // The root swallows touches and clicks so they don't reach views underneath
        binding.root.setOnTouchListener { _, motionEvent -> true }
        binding.root.setOnClickListener {}

        return binding.root
    }

    override fun setContent() {
        // Runs before sendRequest, so the button listener exists even before the response arrives.
        initLayout()

        sendRequest()
        setStatusbarResID(R.color.statusbar_white)
    }

    private fun initLayout() {
        headerView.setScrollView(binding.scrollView)

        binding.buttonNext.setOnClickListener {
            // The callback uses only the success flag and ignores its other two values; the
            // contract type is passed as the last argument.
            CiCheckerLogic.sendAdvisorTransperAccountWithdraw(getAIMBaseActivity(), withdrawType, { isSuccess, _, _ ->
                if(isSuccess) {
                    AnalyticsTracker.logPurchase(context, contractInfo.data.advisor_remuneration, contractInfo.data.investment_amount.toDouble(),
                            contractType.toString(), portfolioType.toString())
                    // The event name is the fee-complete status, an underscore, the contract
                    // type's string form and the "_aos" suffix.
                    val eventName = AppState.OnboardingStatus.aim_fee_complete.toString() + "_" + contractType + "_aos"
                    val bundle = Bundle()
                    bundle.putString("fee", contractInfo.data.advisor_remuneration.toString())
                    bundle.putString("amount", contractInfo.data.investment_amount.toString())
                    AnalyticsTracker.logEvent(eventName, bundle, activity)

                    val title = getString(R.string.title_success_withdraw_advisor_transper)
                    var notice = getString(R.string.content_success_add_withderaw_advisor_transper)
                    // The success screen stays up until the user acts. Its callback runs only
                    // while the fragment is still attached: it clears every fragment and then
                    // opens account information with the close action.
                    pushFragment(BlockTitleFragment{
                        if(activity!=null) {
                            getAIMBaseActivity().removeAllFragment()
                            pushFragment(AccountInformationFragment(AppState.NavigationAction.close))
                        }
                    }.setMessage(title, "", notice, "")
                            .setAutoPopFragment(false)
                            .setLogoResId(R.drawable.ico_transfer_success))
                } else {
                    val title = getString(R.string.title_fail_add_withdraw_advisor_transper)
                    var notice = getString(R.string.content_fail_add_withdraw_advisor_transper)
                    // The failure screen adds a line about the limit, and its callback removes the
                    // activities behind the portfolio main activity.
                    pushFragment(BlockTitleFragment {
                        ActivityManager.instance().removeAllBehindActivity(PortfolioMainActivity())
                    }.setMessage(title, "", notice, getString(R.string.because_ibk_limit))
                            .setLogoResId(R.drawable.ico_transfer_fail))
                }
            }, contractType)
        }
    }

    private fun sendRequest() {
        // Built from the values the constructor stored.
        val request = APIContractInfo.Request(investmentAmount, contractType, portfolioType)

        request.send(object : ApiClient.ResultCallback<APIContractInfo.Response> {
            override fun onSuccess(statusCode: Int, response: APIContractInfo.Response?) {
                // Responses that arrive after detach or that carry no data are dropped, and the
                // screen stays as it is.
                if (context == null || response == null || response.data == null) return

                with(response.data) {
                    // Without a bank code the account cannot be shown, so the user gets a toast
                    // and the fragment is popped while contractInfo is still unassigned.
                    if(bank_code==null){
                        AIMToast.makeText(context, R.string.not_correct_path, Toast.LENGTH_LONG).show()
                        popFragment()
                        return
                    }

                    this@AdvisorFeeConfirmFragment.contractInfo = response
                    // The remuneration goes through StringUtils.toStringFrom1000 before it is
                    // placed in the won format string.
                    binding.textTotalWithdrawAmount.text = getString(R.string.won_format, StringUtils.toStringFrom1000(advisor_remuneration))
                    binding.textBank.text = BankInfo.getBankName(context,bank_code)
                    binding.textAccount.text = account_number
                    binding.textSubTitle.text = getString(R.string.title_sub_account_info)
                }
            }

            override fun onFailure(statusCode: Int, response: APIContractInfo.Response?) {
                // Any failure status pops this fragment; the status code is not checked.
                popFragment(this@AdvisorFeeConfirmFragment)
            }
        })
    }
}
