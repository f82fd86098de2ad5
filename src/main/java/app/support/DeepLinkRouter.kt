/*
 * Turns a deep link into a screen. parsingNewAimDeepLink copies the link's query parameters into a
 * Bundle under the FragmentBundleKeys names, and createFragment reads that Bundle back and builds
 * the matching AIMBaseFragment. createFragment first asks createFragmentFromName for targets that
 * need no arguments. It then checks targets that use bundle values, the main data or AppState
 * flags. Matching compares the target string with each FragmentType entry's toString, and the
 * first match in order wins. Both steps return null when no entry matches or when a target needs
 * main data that is absent, so callers must handle a null fragment.
 */
package app.support

import android.content.Context
import android.net.Uri
import android.os.Bundle

import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.model.api.cs.qna.QnaPost
import co.garrivio.android.model.api.inbox.APIInboxList
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.data.ErrorContentData
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.fragment.ContentsDetailFragment
import co.garrivio.android.scene.fragment.CopyFragment
import co.garrivio.android.scene.fragment.EmailLoginFragment
import co.garrivio.android.scene.fragment.ErrorInformationFragment
import co.garrivio.android.scene.fragment.EventNoticePopupFragment
import co.garrivio.android.scene.fragment.GuidelinesAgreementFragment
import co.garrivio.android.scene.fragment.InBoxFragment
import co.garrivio.android.scene.fragment.NotificationSettingFragment
import co.garrivio.android.scene.fragment.OnboardingStepFragment
import co.garrivio.android.scene.fragment.OrderConfirmFragment
import co.garrivio.android.scene.fragment.OrderListFragment
import co.garrivio.android.scene.fragment.RecommendFragment
import co.garrivio.android.scene.fragment.ServerErrorForNonMemberFragment
import co.garrivio.android.scene.fragment.SettingFragment
import co.garrivio.android.scene.fragment.StartChildAssetMgtFragment
import co.garrivio.android.scene.fragment.StepChildAssetMgtFragment
import co.garrivio.android.scene.fragment.SupportChatBotQuestionListFragment
import co.garrivio.android.scene.fragment.TransferErrorFragment
import co.garrivio.android.scene.fragment.UserLeaveFragment
import co.garrivio.android.scene.fragment.account.AccountInformationFragment
import co.garrivio.android.scene.fragment.account.ExistingAccountUseFragment
import co.garrivio.android.scene.fragment.brokerage.MakeBrokerageAccountFragment
import co.garrivio.android.scene.fragment.child.BenefitChildAssetMgtFragment
import co.garrivio.android.scene.fragment.child.ChildAccountMakeFragment
import co.garrivio.android.scene.fragment.contract.ContractAimLightFragment
import co.garrivio.android.scene.fragment.contract.ContractInvestingFragment
import co.garrivio.android.scene.fragment.contract.ContractInvestingRenewFragment
import co.garrivio.android.scene.fragment.contract.ContractMultiRenewFragment
import co.garrivio.android.scene.fragment.contract.ContractSavingFragment
import co.garrivio.android.scene.fragment.contract.ContractSavingRenewFragment
import co.garrivio.android.scene.fragment.contract.InvestmentAddAmountSelectFragment
import co.garrivio.android.scene.fragment.freetrade.FreeTradeDetailFragment
import co.garrivio.android.scene.fragment.freetrade.FreeTradeEntryFragment
import co.garrivio.android.scene.fragment.freetrade.FreeTradeSearchFragment
import co.garrivio.android.scene.fragment.history.contract.ContractHistoryFragment
import co.garrivio.android.scene.fragment.history.trade.NewTradeHistoryFragment
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer
import co.garrivio.android.scene.fragment.nvergiveup.Entey_Type
import co.garrivio.android.scene.fragment.nvergiveup.NeverGiveUpFragment
import co.garrivio.android.scene.fragment.question.InquireCoverPageFragment
import co.garrivio.android.scene.fragment.question.InquireDetailFragment
import co.garrivio.android.scene.fragment.question.InquireFragment
import co.garrivio.android.scene.fragment.question.InquireQuestionDetailFragment
import co.garrivio.android.scene.fragment.question.InquireRegistrationIssueAndFeedBackFragment
import co.garrivio.android.scene.fragment.question.InquireStepAnswerFragment
import co.garrivio.android.scene.fragment.question.InquireStepOneFragment
import co.garrivio.android.scene.fragment.question.MySupportFragment
import co.garrivio.android.scene.fragment.question.SupportSelectFragment
import co.garrivio.android.scene.fragment.report.YearEndReportFragment
import co.garrivio.android.scene.fragment.webview.AccountMakeWebViewFragment
import co.garrivio.android.scene.fragment.webview.PureWebViewFragement
import co.garrivio.android.scene.fragment.webview.WebViewFragment
import contents.ContentsArticle

class DeepLinkRouter {

    /**
     * Builds the fragments whose constructors take no arguments, comparing name with each
     * FragmentType entry's string in turn. It returns null when none match, which tells
     * createFragment to go on to the targets that need data. A new argument-free target only needs
     * another check here.
     */
    private fun createFragmentFromName(name : String) : AIMBaseFragment? {
        if(name == FragmentType.ExistingAccountUseFragment.toString()) {
            return ExistingAccountUseFragment()
        }
        if(name == FragmentType.MakeBrokerageAccountFragment.toString()) {
            return MakeBrokerageAccountFragment();
        }
        if(name == FragmentType.ChildAccountMakeFragment.toString()) {
            return  ChildAccountMakeFragment();
        }
        if (name == FragmentType.ContractAimLightFragment.toString()) {
            return ContractAimLightFragment();
        }
        if(name == FragmentType.ContractInvestingFragment.toString()) {
            return ContractInvestingFragment();
        }
        if(name == FragmentType.ContractInvestingRenewFragment.toString()) {
            return ContractInvestingRenewFragment();
        }
        if(name == FragmentType.ContractMultiRenewFragment.toString()) {
            return ContractMultiRenewFragment();
        }
        if(name == FragmentType.ContractSavingFragment.toString()) {
            return ContractSavingFragment();
        }
        if(name == FragmentType.ContractSavingRenewFragment.toString()) {
            return ContractSavingRenewFragment();
        }
        if (name == FragmentType.NewTradeHistoryFragment.toString()) {
            return NewTradeHistoryFragment();
        }
        if (name == FragmentType.InquireDetailFragment.toString()) {
            return InquireDetailFragment();
        }
        if (name == FragmentType.InquireFragment.toString()) {
            return InquireFragment();
        }
        if (name == FragmentType.InquireRegistrationIssueAndFeedBackFragment.toString()) {
            return InquireRegistrationIssueAndFeedBackFragment();
        }
        if (name == FragmentType.InquireCoverPageFragment.toString()) {
            return InquireCoverPageFragment();
        }
        if (name == FragmentType.InquireStepOneFragment.toString()) {
            return InquireStepOneFragment();
        }
        if (name == FragmentType.SupportSelectFragment.toString()) {
            return SupportSelectFragment();
        }
        if (name == FragmentType.AccountMakeWebViewFragment.toString()) {
            return AccountMakeWebViewFragment()
        }
        if (name == FragmentType.CopyFragment.toString()) {
            return CopyFragment()
        }
        if (name == FragmentType.EmailLoginFragment.toString()) {
            return EmailLoginFragment()
        }
        if (name == FragmentType.EventNoticePopupFragment.toString()) {
            return EventNoticePopupFragment()
        }
        if (name == FragmentType.NotificationSettingFragment.toString()) {
            return NotificationSettingFragment()
        }
        if (name == FragmentType.OnboardingStepFragment.toString()) {
            return OnboardingStepFragment()
        }
        if (name == FragmentType.OrderConfirmFragment.toString()) {
            return OrderConfirmFragment()
        }
        if (name == FragmentType.RecommendFragment.toString()) {
            return RecommendFragment()
        }
        if (name == FragmentType.ServerErrorForNonMemberFragment.toString()) {
            return ServerErrorForNonMemberFragment()
        }
        if (name == FragmentType.StartChildAssetMgtFragment.toString()) {
            return StartChildAssetMgtFragment()
        }
        if (name == FragmentType.StepChildAssetMgtFragment.toString()) {
            return StepChildAssetMgtFragment()
        }
        if (name == FragmentType.SupportChatBotQuestionListFragment.toString()) {
            return SupportChatBotQuestionListFragment()
        }
        if (name == FragmentType.TransferErrorFragment.toString()) {
            return TransferErrorFragment()
        }
        // Null is the expected result for every target handled only in createFragment, such as
        // AccountInformationFragment or OrderListFragment.
        return null;
    }

    /**
     * app.support.FragmentBundleKeys 로 번들을 조회하여 플랫폼에서 이동시킬 프래그먼트 명으로 프래그먼트를 호출합니다.
     * @param bundle 프래그먼트명과 요청 데이터를 담은 번들.
     * @param context fragment를 생성하는 범위의 문맥.
     */
    fun createFragment(bundle : Bundle, data : APIMainInfo.MainData?, context : Context) : AIMBaseFragment? {

        // Every value is read before any matching, with defaults for missing keys. The name and
        // the strings fall back to an empty string, dataInt to 0 and dataBoolean1 to false, and
        // dataSerializable is null. A link parsed without intData therefore reaches the int-taking
        // targets with 0.
        var fragmentTarget = bundle.getString(FragmentBundleKeys.FRAGMENT_NAME, "")
        var dataSerializable = bundle.getSerializable(FragmentBundleKeys.FRAGMENT_REQUEST_SERIALIZABLE_DATA);
        var dataInt = bundle.getInt(FragmentBundleKeys.FRAGMENT_REQUEST_INT_DATA);
        var dataString1 = bundle.getString(FragmentBundleKeys.FRAGMENT_REQUEST_STRING_DATA_1, "");
        var dataString2 = bundle.getString(FragmentBundleKeys.FRAGMENT_REQUEST_STRING_DATA_2, "");
        var dataString3 = bundle.getString(FragmentBundleKeys.FRAGMENT_REQUEST_STRING_DATA_3, "");
        var dataBoolean1 = bundle.getBoolean(FragmentBundleKeys.FRAGMENT_REQUEST_BOOLEAN_DATA_1)

        // This is null when data is null or has no aiming_days, and the three free-trade entry
        // targets below then return null instead of a fragment.
        var aimDataValue = data?.aiming_days

        // Argument-free targets are checked first, so a name handled there never reaches the
        // checks below.
        var tryCreateFragment =  createFragmentFromName(fragmentTarget);
        if(tryCreateFragment != null) return tryCreateFragment

        if(fragmentTarget == FragmentType.AccountInformationFragment.toString()) {
            // With dataBoolean1 true the screen is also given contract id 0; otherwise
            // setContractId is not called.
            if(dataBoolean1) {
                return AccountInformationFragment(AppState.NavigationAction.close).setContractId(0);
            } else {
                return AccountInformationFragment(AppState.NavigationAction.close);
            }
        }
        if(fragmentTarget == FragmentType.BenefitChildAssetMgtFragment.toString()) {
            // The saving-portfolio flag in AppState picks the constructor, so the same link opens
            // a different variant depending on the user's current state.
            if(AppState.hasSavingPortfolio) return BenefitChildAssetMgtFragment(true, false);
            return BenefitChildAssetMgtFragment();
        }
        if(fragmentTarget == FragmentType.InvestmentAddAmountSelectFragment.toString()) {
            return InvestmentAddAmountSelectFragment();
        }
        if(fragmentTarget == FragmentType.FreeTradeHomeFragment.toString()) {
            // The home link always opens the entry screen at index 0, while the asset link passes
            // dataInt. For example, intData=2 gives FreeTradeEntryFragment(aimingDays, 2). The
            // entry link uses the constructor's own default.
            return aimDataValue?.let { FreeTradeEntryFragment(it, 0) }
        }
        if( fragmentTarget ==  FragmentType.FreeTradeAssetFragment.toString()) {
            return aimDataValue?.let { FreeTradeEntryFragment(it, dataInt) }
        }
        if( fragmentTarget ==  FragmentType.FreeTradeEntryFragment.toString()) {
            return aimDataValue?.let { FreeTradeEntryFragment(it) }
        }
        if(fragmentTarget == FragmentType.FreeTradeDetailFragment.toString()) {
            // dataString1 is an empty string when the link has no stringData1.
            return FreeTradeDetailFragment(dataString1);
        }
        if(fragmentTarget == FragmentType.FreeTradeSearchFragment.toString()) {
            return FreeTradeSearchFragment();
        }
        if(fragmentTarget == FragmentType.ContractHistoryFragment.toString()) {
            return ContractHistoryFragment(AppState.TransitionStyle.up);
        }
        if(fragmentTarget == FragmentType.SurveyWhyNoRenew.toString()) {
            return SurveyWhyNoRenew(dataString1);
        }
        if(fragmentTarget == FragmentType.SurveyWhyNoRenewAnswer.toString()) {
            // 첫 번째 생성 인자는 기본값을 사용합니다.
            return SurveyWhyNoRenewAnswer(name = dataString1);
        }
        if(fragmentTarget == FragmentType.NeverGiveUpFragment.toString()) {
            // Leave is the starting value and stays for any survey type other than refund and
            // selling_asset. For example, refund maps to Refund and selling_asset maps to
            // Withdrawal.
            var  enteyType: Entey_Type = Entey_Type.Leave;
            when(AppState.SupportSurveyType.getSupportSurveyType()) {
                AppState.SupportSurveyType.refund             -> { enteyType = Entey_Type.Refund}
                AppState.SupportSurveyType.selling_asset      ->  {enteyType = Entey_Type.Withdrawal}
                AppState.SupportSurveyType.leave              -> {enteyType = Entey_Type.Leave}
                else -> {}
            }
            // Returns null without main data, even though the entry type has already been worked
            // out.
            return data?.let { NeverGiveUpFragment(enteyType, it) };
        }
        if(fragmentTarget == FragmentType.InquireQuestionDetailFragment.toString()) {
            // Only issue_id is filled, from dataInt. The detail screen gets this bare issue
            // object, with 0 as its first argument and false as its third.
            val issue : APICsIssueList.Issue = APICsIssueList.Issue();
            issue.issue_id = dataInt;

            return InquireQuestionDetailFragment(0, issue, false);
        }
        if(fragmentTarget == FragmentType.InquireStepAnswerFragment.toString()) {
            // The cast needs a QnaPost stored under the serializable key. parsingNewAimDeepLink
            // never stores that key, so this target needs a bundle built elsewhere; a null or a
            // different type throws here.
            var post : QnaPost = dataSerializable as QnaPost

            return InquireStepAnswerFragment(post);
        }
        if(fragmentTarget == FragmentType.MySupportFragment.toString()) {
            return MySupportFragment();
        }
        if(fragmentTarget == FragmentType.AnnualReportFragment.toString()) {
            // Needs main data and returns null without it.
            return data?.let { YearEndReportFragment(it) };

        }
        if (fragmentTarget == FragmentType.PureWebViewFragement.toString()) {
            return PureWebViewFragement(dataString1);
        }
        if (fragmentTarget == FragmentType.WebViewFragment.toString()) {
            // dataString1 goes to the constructor and dataString2 is set as the URL.
            return WebViewFragment(dataString1).setUrl(dataString2);
        }
        // Opens the same SettingFragment(data, 1) as the SettingFragment target further down.
        if (fragmentTarget == FragmentType.AdvisoryContentModificationFragment.toString()) {
            return data?.let { SettingFragment(it, 1) };
        }
        if (fragmentTarget == FragmentType.ContentsDetailFragment.toString()) {
            // Only the title and url are filled, from stringData1 and stringData2 respectively.
            var contentsArticle = ContentsArticle();
            contentsArticle.title   = dataString1
            contentsArticle.url     = dataString2
            return ContentsDetailFragment(contentsArticle);
        }
        if (fragmentTarget == FragmentType.ErrorInformationFragment.toString()) {
            // The three strings are passed in the order stringData1, stringData2, stringData3.
            // Missing ones arrive as empty strings.
            var errorContentData = ErrorContentData(dataString1, dataString2, dataString3)
            return ErrorInformationFragment(errorContentData);
        }
        if (fragmentTarget == FragmentType.GuidelinesAgreementFragment.toString()) {
            return GuidelinesAgreementFragment(AppState.TransitionStyle.up);
        }
        if (fragmentTarget == FragmentType.InBoxFragment.toString()) {
            // Like the QnaPost target, this cast needs an InfoData object stored under the
            // serializable key by the caller that built the bundle.
            var infoData : APIInboxList.InfoData =  dataSerializable as APIInboxList.InfoData
            return InBoxFragment(infoData);
        }
        if (fragmentTarget == FragmentType.SettingFragment.toString()) {
            return data?.let { SettingFragment(it, 1) };
        }
        if (fragmentTarget == FragmentType.UserLeaveFragment.toString()) {
            return data?.let {  UserLeaveFragment(it) };
        }
        if(  fragmentTarget ==  FragmentType.OrderListFragment.toString()) {
            //서비스 약관에 동의하지 않았고 온보딩이 수수료 완료 단계 이상이면 약관 동의 프래그먼트로 이동합니다.
            if(!AppState.isGuidelinesAgreement && AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
                return GuidelinesAgreementFragment();
            }
            //주문 승인 요청이 없으면 만료 안내 에러 프래그먼트로 이동시킵니다.
            if(!AppState.isRequireOrderAccept) {
                // The third message text comes from the Asset text info for the given context;
                // this is the only place context is used.
                var expired_orders = Asset.data().getTextInfo(context).text_info.expired_orders

                return ErrorInformationFragment(ErrorContentData("만료된 상세주문", "상세주문 내용이 만료되었습니다.", expired_orders))

            } else { //그 외는 주문 목록 프래그먼트로 이동합니다.
                return OrderListFragment();
            }
        }
        // Reached for an empty or unmatched target name.
        return null;
    }

    /**
     * @return Key-Value 리소스 조회 및 번들링 시켜 Fragment 호출시 사용할 번들을 생성시킵니다.
     */
    fun parsingNewAimDeepLink(uri : Uri) : Bundle {

        // Starts empty so that a link without intData stores no int key.
        var intData : String? = ""


        if (uri.getQueryParameter("intData") != null) {
          intData =   uri.getQueryParameter("intData")
        }

        // A value that parseInt rejects, such as "abc" or "99999999999" (beyond Int range), is
        // cleared to empty, so only a valid Int reaches putInt below.
        var  array =  intData?.let {
            try {
                var value = Integer.parseInt(intData)
            } catch (e : Exception ) {
                 intData = ""
            }
        }

        if(array == null) {
            intData = "";
        }
        var bundle = Bundle();
        // A missing type parameter is stored as an empty name.
        bundle.putString(FragmentBundleKeys.FRAGMENT_NAME,  if (uri.getQueryParameter("type") != null)  uri.getQueryParameter("type") else "" )
        // For example, intData=12 stores the Int 12. When intData is absent or was cleared,
        // nothing is stored, and createFragment then reads 0.
        if(intData!! .length > 0) {
            bundle.putInt(FragmentBundleKeys.FRAGMENT_REQUEST_INT_DATA, intData?.toInt()!!)
        }
        // Missing string parameters are stored as empty strings, so createFragment never receives
        // null for them.
        bundle.putString(FragmentBundleKeys.FRAGMENT_REQUEST_STRING_DATA_1,  if (uri.getQueryParameter("stringData1") != null)  uri.getQueryParameter("stringData1") else "" )
        bundle.putString(FragmentBundleKeys.FRAGMENT_REQUEST_STRING_DATA_2,  if (uri.getQueryParameter("stringData2") != null)  uri.getQueryParameter("stringData2") else "" )
        bundle.putString(FragmentBundleKeys.FRAGMENT_REQUEST_STRING_DATA_3,  if (uri.getQueryParameter("stringData3") != null)  uri.getQueryParameter("stringData3") else "" )
        // booleanData1 is stored as the raw query text under the boolean key.
        bundle.putString(FragmentBundleKeys.FRAGMENT_REQUEST_BOOLEAN_DATA_1,  if (uri.getQueryParameter("booleanData1") != null)  uri.getQueryParameter("booleanData1") else "" )
        return bundle;
    }


    companion object {
        /**
         * Returns the number of FragmentType entries, counting every entry whether or not a branch
         * in this class handles it.
         */
        fun getFactoryControlItemCount() : Int {
            return FragmentType.values().size
        }
    }
}
