/*
 * Constants whose names are the text that incoming type strings are matched against. Renaming a
 * constant changes which strings match it.
 */
package app.support;

/**
 * Names of the fragments that a deep link's or a push's type can open. DeepLinkRouter compares them
 * by toString().
 */
public enum FragmentType {
    /**
     * Names are used as written, including PureWebViewFragement and the Survey constants that lack
     * the Fragment suffix, so matching strings must use the same spelling.
     */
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
