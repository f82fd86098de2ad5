/*
 * Hosts the four bottom-tab fragments in one container and drives startup through a chain of
 * LiveData observers registered in onCreate. Withdraw data from the contract observer is stored
 * and passed on to update onboarding status. The management-amount observer chooses between an
 * email-info request and the main-asset request. The email observer either requests main assets at
 * once or defers that request until the email registration screen finishes. Each non-null
 * main-data response resets the container to a new home tab, and currentFragment tracks which tab
 * is showing so the bottom menu can skip redundant swaps.
 */
package co.garrivio.android.scene.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityMainBinding
import app.support.AppState
import app.support.Task
import app.viewmodel.ContractViewModel
import app.viewmodel.InboxViewModel
import app.viewmodel.MainViewModel2
import app.viewmodel.MultiMainDataResponse
import app.viewmodel.EmailSettingViewModel
import app.viewmodel.OnboardingViewModel
import co.garrivio.android.R
import co.garrivio.android.model.api.bank.APIBankWithdraw
import co.garrivio.android.model.api.contract.APIContractVirtualAccountCheckWithdraw
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.EmailConfirmFragment
import co.garrivio.android.scene.fragment.tab.main.MainHomeTabFragment
import co.garrivio.android.scene.fragment.tab.main.MainInvestTabFragment
import co.garrivio.android.scene.fragment.tab.main.MainMyTabFragment
import co.garrivio.android.scene.fragment.tab.main.MainOtherTabFragment

class MainActivity : AIMBaseActivity()
{
    //region [ APPLICATION PART ]
    private lateinit var dataBinding: ActivityMainBinding

    // Variables
    private lateinit var aimID: String
    private var isMultiPortfolio: Boolean = false
    private var targetBundle: Bundle? = null
    /**
     * Assigned only in the contract withdraw observer; if isEmailEmpty emits true before that
     * assignment, reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var accountCheckWithdrawData: APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData

    // ViewModels
    val userViewModel : OnboardingViewModel by lazy { OnboardingViewModel() }
    val settingViewModel : EmailSettingViewModel by lazy { EmailSettingViewModel() }
    val contractViewModel : ContractViewModel by lazy { ContractViewModel() }
    val mainViewModel : MainViewModel2 by lazy { MainViewModel2() }
    val inboxViewModel : InboxViewModel by lazy { InboxViewModel() }

    // Click Listeners
    private var currentFragment: String = MainHomeTabFragment::class.java.simpleName
    /**
     * Matches the clicked view by identity against the four bottom buttons; tapping the tab
     * already shown does nothing, otherwise a new fragment instance replaces the current one.
     */
    private val clickBottomMenuListener = View.OnClickListener {
        if(it == dataBinding.activityMainBottomHomeBtn) {
            if(currentFragment != MainHomeTabFragment::class.java.simpleName)
                setCurrentTabFragment(MainHomeTabFragment())
        }
        else if(it == dataBinding.activityMainBottomInvestBtn) {
            if(currentFragment != MainInvestTabFragment::class.java.simpleName)
                setCurrentTabFragment(MainInvestTabFragment())
        }
        else if(it == dataBinding.activityMainBottomMyBtn) {
            if(currentFragment != MainMyTabFragment::class.java.simpleName)
                setCurrentTabFragment(MainMyTabFragment())
        }
        else if(it == dataBinding.activityMainBottomOtherBtn) {
            if(currentFragment != MainOtherTabFragment::class.java.simpleName)
                setCurrentTabFragment(MainOtherTabFragment())
        }   
    }
    //endregion
    
    //region [ APPLICATION LOGIC ]
    //region [[ Common ]]
    private fun init()
    {
        // 백스택을 모두 제거한다.
        ActivityManager.instance().removeAllBehindActivity()

        // Variables
        aimID = AppState.getAIMID()
        isMultiPortfolio = AppState.isMultiPortfolio

        // 하단 탭 초기화
        userViewModel.currentOnboardingStatus.value = AppState.onboardingStatus

        targetBundle = intent.extras
        // 포트폴리오 구성이 완료된 상태라면 웰컴 메시지를 보낸다.
        if(AppState.onboardingStatus.index == AppState.OnboardingStatus.portfolio_complete.index) {
            inboxViewModel.sendWelcomePush()
        }

        // Bottom Menu Button Listeners
        dataBinding.activityMainBottomHomeBtn.setOnClickListener(clickBottomMenuListener)
        dataBinding.activityMainBottomInvestBtn.setOnClickListener(clickBottomMenuListener)
        dataBinding.activityMainBottomOtherBtn.setOnClickListener(clickBottomMenuListener)
        dataBinding.activityMainBottomMyBtn.setOnClickListener(clickBottomMenuListener)
    }
    
    private fun sendRequestMainAsset() {
        // 일상적인 메인 에셋 서버연결
        mainViewModel.sendMultiRequest(false, true)
    }

    /**
     * Every tab switch goes through here, so currentFragment always names the fragment committed
     * last.
     */
    private fun setCurrentTabFragment(fragment: AIMBaseFragment)
    {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(dataBinding.activityMainFragmentContainer.id, fragment)
        currentFragment = fragment::class.java.simpleName
        // commitAllowingStateLoss lets the swap happen even after the activity state is saved, at
        // the cost that the change may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss()
    }
    //endregion

    // 이메일 계좌 등록 화면을 보여주기 위해 사용.
    private fun showEmailRegister(task: Task?, data: APIBankWithdraw.WithdrawData) {
        // The confirm screen's callback runs the given task; with a null task the callback does
        // nothing.
        pushFragment(EmailConfirmFragment().setCallback { task?.run() }
            .setEmailData(data, AppState.ContractType.initial))
    }
    //endregion


    //region [ APPLICATION LIFECYCLE ]
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // 기본 초기화
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        dataBinding.lifecycleOwner = this
        // Flags the base activity as data-bound before its own setContentView and onCreate run.
        super.setIsDataBinding(true);
        super.setContentView(R.layout.activity_main)
        super.onCreate(savedInstanceState)

        AppState.setShowNerverGiveupFragment(this, false)

        // 수수료 출금이 완료되면 안내 토스트를 보여준다.
        userViewModel.isAimFeeDeposit.observe(this, {
            if(it) {
                val message = getString(R.string.aim_fee_withdraw_complete)
                AIMToast.makeTextMoreDark(this, message, Toast.LENGTH_LONG, 56)
                    .show()
            }
        })

        // 성향조사시 펀딩이 진행되었는지 살펴본다. //
        userViewModel.isManagementAmountComplete.observe(this, {
            // When true, the onboarding index decides the next request: for example, a status
            // whose index is below first_trade_approved requests email info, while any later
            // status goes straight to the main-asset request. When false, the main-asset request
            // is sent immediately.
            if(it) {
                // 첫 거래 승인 전이라면 이메일 정보를 요청한다.
                val onData = AppState.onboardingStatus.index
                val comparDt = AppState.OnboardingStatus.first_trade_approved.index
                if(onData < comparDt) {
                    settingViewModel.sendEmailInfoRequest()
                }
                else {
                    // 일상적인 메인 에셋 서버연결
                    sendRequestMainAsset()
                }
            }
            else {
                // 일상적인 메인 에셋 서버연결
                sendRequestMainAsset()
            }
        })

        // 이메일 설정이 비어있다면 등록도 함께 해준다.
        settingViewModel.isEmailEmpty.observe(this, {
            // Either branch ends in the main-asset request; when the email is empty, that request
            // is wrapped in a Task and runs only after the registration screen's callback fires.
            if(it) {
                // 일상적인 메인 에셋 서버연결
                val defaultTask = Task { sendRequestMainAsset() }
                showEmailRegister(defaultTask, accountCheckWithdrawData)
            }
            else {
                // 일상적인 메인 에셋 서버연결
                sendRequestMainAsset()
            }
        })

        contractViewModel.accountCheckWithdrawDataLiveData.observe(this, { accountCheckWithdrawData: APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData?  ->
            accountCheckWithdrawData.run {
                // Null emissions are ignored, so the stored withdraw data and the onboarding
                // status only change when real data arrives.
                if(this != null) {
                    this@MainActivity.accountCheckWithdrawData = this

                    // Receives both the withdraw data and this activity.
                    userViewModel.updateUserOnboardingStatus(this, this@MainActivity)
                }
            }
        })

        // 메인 데이터 옵져버
        mainViewModel.multiMainDataLiveData.observe(this, { multiMainDataResponse: MultiMainDataResponse? ->
            multiMainDataResponse.run {
                // Null responses are skipped; otherwise shared setup runs before the tab is
                // rebuilt.
                if(this != null) {
                    mainViewModel.commonRequestInit(this@MainActivity)

                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val onData = AppState.onboardingStatus.index
                    val comparDt = AppState.OnboardingStatus.first_trade_approved.index
                    if (onData < comparDt) {
                        // Both branches install a fresh home tab tagged with its class name, so
                        // every non-null main-data response sends the user back to the home tab
                        // regardless of onboarding stage.
                        fragmentTransaction.replace(dataBinding.activityMainFragmentContainer.id
                            , MainHomeTabFragment()
                            , MainHomeTabFragment::class.java.simpleName)
                    }
                    else {
                        fragmentTransaction.replace(dataBinding.activityMainFragmentContainer.id
                            , MainHomeTabFragment()
                            , MainHomeTabFragment::class.java.simpleName)
                    }
                    // Kept in step with the replacement so a later home-button tap is treated as
                    // already showing.
                    currentFragment = MainHomeTabFragment::class.java.simpleName
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
        })

        // Runs after all observers are registered, so values set during init, such as the
        // onboarding status, reach observers that are already attached.
        init()

        // 가상계좌 출금 상태를 갱신한다.
        contractViewModel.updateVirtualAccountWithdraw()
    }
    //endregion
}
