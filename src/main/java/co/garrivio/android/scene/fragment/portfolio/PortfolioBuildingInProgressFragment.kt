package co.garrivio.android.scene.fragment.portfolio

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PortfolioBuildingProgressBinding
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.StringUtils
import app.support.Task
import co.garrivio.android.R
import co.garrivio.android.model.api.portfloio.APIPortfolioResult
import co.garrivio.android.model.data.SurveyRegisterInfo
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.ActivityManager
import com.google.gson.Gson
import net.ellazo.ApiClient

/**
 * Last step of the survey: sends the answers to portfolio/result/, which saves them and picks the
 * portfolio, shows that portfolio's title and then runs callback. Without a callback the portfolio
 * main screen is opened again, so it shows the new portfolio. A failed request goes back to the
 * previous screen.
 */
class PortfolioBuildingInProgressFragment @SuppressLint("ValidFragment") constructor(val surveyRegisterInfo: SurveyRegisterInfo, val callback: Task? = null) : AIMBaseFragment() {

    private var _binding: PortfolioBuildingProgressBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PortfolioBuildingProgressBinding.inflate(inflater, container, false)
        super.setContentViewDataBing(inflater, container, R.layout.fragment_portfolio_building_progress, binding.root)

        // The root consumes every touch, so nothing underneath can be tapped while building.
        binding.root.setOnTouchListener { _, _ -> true }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)

        binding.textPortfolioTitle.text = surveyRegisterInfo.title
        binding.animationView.playAnimation()

        sendPortfolioResult()
    }

    private fun sendPortfolioResult() {
        APIPortfolioResult.Request(surveyRegisterInfo, true).send(object : ApiClient.ResultCallback<APIPortfolioResult.Response> {
            override fun onSuccess(statusCode: Int, response: APIPortfolioResult.Response?) {
                if (response == null || !isAdded) return

                binding.textPortfolioTitle.text = response.data.title
                AnalyticsTracker.logEvent(AppState.OnboardingStatus.portfolio_complete.toString(),
                        StringUtils.jsonStringToBundle(Gson().toJson(surveyRegisterInfo)), activity)

                AIMBizLogic.updateUserOnboardingStatus {
                    // The title stays on screen for a second before moving on.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (callback != null) {
                            callback.run()
                        } else {
                            ActivityManager.instance().removeAllBehindActivity(PortfolioMainActivity(), true)
                        }
                    }, 1000)
                }
            }

            override fun onFailure(statusCode: Int, response: APIPortfolioResult.Response?) {
                if (!isAdded) return
                popFragment()
            }
        })
    }
}
