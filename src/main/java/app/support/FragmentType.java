package app.support;

/**
 * 딥링크와 푸시의 type 으로 호출할 수 있는 프래그먼트 이름. DeepLinkRouter 가 toString() 으로 비교한다.
 */
public enum FragmentType {
    ExistingAccountUseFragment, MakeBrokerageAccountFragment, ChildAccountMakeFragment,
    ContractAimLightFragment, ContractInvestingFragment, ContractInvestingRenewFragment,
    ContractMultiRenewFragment, ContractSavingFragment, ContractSavingRenewFragment,
    NewTradeHistoryFragment, InquireDetailFragment, InquireFragment,
    InquireRegistrationIssueAndFeedBackFragment, InquireCoverPageFragment,
    InquireStepOneFragment, SupportSelectFragment, AccountMakeWebViewFragment, CopyFragment,
    EmailLoginFragment, EventNoticePopupFragment, NotificationSettingFragment,
    OnboardingStepFragment, OrderConfirmFragment, RecommendFragment,
    ServerErrorForNonMemberFragment, StartChildAssetMgtFragment, StepChildAssetMgtFragment,
    SupportChatBotQuestionListFragment, TransferErrorFragment, AccountInformationFragment,
    BenefitChildAssetMgtFragment, InvestmentAddAmountSelectFragment, FreeTradeHomeFragment,
    FreeTradeAssetFragment, FreeTradeEntryFragment, FreeTradeDetailFragment,
    FreeTradeSearchFragment, ContractHistoryFragment, SurveyWhyNoRenew, SurveyWhyNoRenewAnswer,
    NeverGiveUpFragment, InquireQuestionDetailFragment, InquireStepAnswerFragment,
    MySupportFragment, AnnualReportFragment, PureWebViewFragement, WebViewFragment,
    AdvisoryContentModificationFragment, ContentsDetailFragment, ErrorInformationFragment,
    GuidelinesAgreementFragment, InBoxFragment, SettingFragment, UserLeaveFragment,
    OrderListFragment
}
