/*
 * Maps inflated layout resources to their data-binding classes. A layout resource id is first
 * turned into a small local id from 1 to 45 through layoutIds. getDataBinder then switches on that
 * local id, checks that the root view's tag names the same layout, and builds the matching binding
 * from the given component and view. getLayoutId goes the other way, from a tag string back to a
 * resource id through InnerLayoutIdLookup, and convertBrIdToString turns a bindable-property index
 * into its name through InnerBrLookup. All three tables are filled once in static initialisers and
 * only read afterwards, and collectDependencies offers the androidx base adapters mapper alongside
 * this one.
 */
package co.garrivio.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AccountInformationNoticeBinding;
import app.databinding.ActivityAimingStartBindingImpl;
import app.databinding.ActivityErrorBindingImpl;
import app.databinding.ActivityMainBindingImpl;
import app.databinding.ActivityPinLoginBindingImpl;
import app.databinding.CellFreeTradeAssetSecurityBindingImpl;
import app.databinding.CellFreeTradeHomeSecurityBinding;
import app.databinding.CellFreeTradeOrderHistoryBindingImpl;
import app.databinding.CellFreeTradeSearchResultBindingImpl;
import app.databinding.CellNewHomeYieldDetailBindingImpl;
import app.databinding.CellPensionDetailItemBindingImpl;
import app.databinding.ConstraintLayoutBindingImpl;
import app.databinding.ContractInfoBinding;
import app.databinding.DialogChildMakeResultBindingImpl;
import app.databinding.FragmentBrokerageAccountMakeBindingImpl;
import app.databinding.FragmentChildAccountMakeBindingImpl;
import app.databinding.SplashLayoutBindingImpl;
import app.databinding.FragmentEffectMonthlyInvestmentBindingImpl;
import app.databinding.FragmentExchangeRateExplainBindingImpl;
import app.databinding.FragmentFaqWebviewBindingImpl;
import app.databinding.FragmentFreeTradeSearchBinding;
import app.databinding.FragmentIoaApplyCompleteBindingImpl;
import app.databinding.FragmentIoaContentBindingImpl;
import app.databinding.FragmentIoaSettingBindingImpl;
import app.databinding.FragmentMainHomeBindingImpl;
import app.databinding.FragmentMainInvestTabBindingImpl;
import app.databinding.RootConstraintBinding;
import app.databinding.SingleConstraintLayoutBinding;
import app.databinding.FragmentPensionPortfolioDetailBinding;
import app.databinding.FragmentPhoneIdentifierNewBindingImpl;
import app.databinding.FragmentSettleBankWebviewBindingImpl;
import app.databinding.FreeTradeAssetBinding;
import app.databinding.FreeTradeBuySellBinding;
import app.databinding.FreeTradeDetailBinding;
import app.databinding.FreeTradeHomeBindingImpl;
import app.databinding.FreeTradeOrderCompleteBindingImpl;
import app.databinding.FreeTradeOrdersBinding;
import app.databinding.FreeTradeSearchCellBinding;
import app.databinding.LayoutFreeTradeStatsBindingImpl;
import app.databinding.LoginFragmentBinding;
import app.databinding.PortfolioOnboardingCardBindingImpl;
import app.databinding.StepLayoutBinding;
import app.databinding.ViewAimerInterviewBinding;
import app.databinding.ViewContentBackgroundBinding;
import app.databinding.ViewPortfolioCardBindingImpl;

/**
 * Holds no instance state; every method reads only the static tables, so one instance gives the
 * same answers however many times or in whatever order it is called.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 45 with no gaps or repeats. The value 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an unknown
   * layout. A new layout needs a fresh number here, a put in the static block below, a case in the
   * switch and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAIMINGSTART = 1;

  private static final int LAYOUT_ACTIVITYERROR = 2;

  /**
   * activity_init_message has its own local id, but its switch case builds LoginFragmentBinding
   * rather than a class named after the layout.
   */
  private static final int LAYOUT_ACTIVITYINITMESSAGE = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYPINLOGIN = 5;

  private static final int LAYOUT_CELLFREETRADEASSETSECURITY = 6;

  private static final int LAYOUT_CELLFREETRADEHOMESECURITY = 7;

  private static final int LAYOUT_CELLFREETRADELATELYSEARCHRESULT = 8;

  private static final int LAYOUT_CELLFREETRADEORDERHISTORY = 9;

  private static final int LAYOUT_CELLFREETRADESEARCHRESULT = 10;

  private static final int LAYOUT_CELLNEWHOMEYIELDDETAILITEM = 11;

  private static final int LAYOUT_CELLPENSIONDETAILITEM = 12;

  private static final int LAYOUT_DIALOGCHILDMAKERESULT = 13;

  /**
   * The layout name fragment_account_infonation_notice is used exactly as spelled here, in the
   * switch and in the tag table; its case builds AccountInformationNoticeBinding.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTINFONATIONNOTICE = 14;

  private static final int LAYOUT_FRAGMENTAIMLIGHTCONTRACT = 15;

  private static final int LAYOUT_FRAGMENTBROKERAGEACCOUNTMAKE = 16;

  private static final int LAYOUT_FRAGMENTCHILDACCOUNTMAKE = 17;

  private static final int LAYOUT_FRAGMENTEFFECTMONTHLYINVESTMENT = 18;

  private static final int LAYOUT_FRAGMENTEXCHANGERATEEXPLAIN = 19;

  private static final int LAYOUT_FRAGMENTFAQWEBVIEW = 20;

  private static final int LAYOUT_FRAGMENTFREETRADEASSET = 21;

  private static final int LAYOUT_FRAGMENTFREETRADEBUYSELL = 22;

  private static final int LAYOUT_FRAGMENTFREETRADEDETAIL = 23;

  private static final int LAYOUT_FRAGMENTFREETRADEHOME = 24;

  private static final int LAYOUT_FRAGMENTFREETRADEORDERCOMPLETE = 25;

  private static final int LAYOUT_FRAGMENTFREETRADEORDERHISTORY = 26;

  private static final int LAYOUT_FRAGMENTFREETRADESEARCH = 27;

  private static final int LAYOUT_FRAGMENTIOAAPPLYCOMPLETE = 28;

  private static final int LAYOUT_FRAGMENTIOACONTENT = 29;

  private static final int LAYOUT_FRAGMENTIOASETTING = 30;

  private static final int LAYOUT_FRAGMENTMAINHOMETAB = 31;

  private static final int LAYOUT_FRAGMENTMAININVESTTAB = 32;

  private static final int LAYOUT_FRAGMENTMAINMYTAB = 33;

  private static final int LAYOUT_FRAGMENTMAINOTHERTAB = 34;

  private static final int LAYOUT_FRAGMENTPENSIONPORTFOLIODETAIL = 35;

  private static final int LAYOUT_FRAGMENTPHONEIDENTIFIERNEW = 36;

  private static final int LAYOUT_FRAGMENTSETTLEBANKWEBVIEW = 37;

  private static final int LAYOUT_FRAGMENTSTEPCHILDASSETMGT = 38;

  private static final int LAYOUT_LAYOUTFREETRADESTATS = 39;

  private static final int LAYOUT_SPLASHLAYOUT = 40;

  private static final int LAYOUT_VIEWAIMPRODUCT = 41;

  private static final int LAYOUT_VIEWAIMERINTERVIEW = 42;

  private static final int LAYOUT_VIEWCONTENTS = 43;

  private static final int LAYOUT_VIEWPORTFOLIOCARD = 44;

  private static final int LAYOUT_VIEWPORTFOLIOONBOARDINGCARD = 45;

  /**
   * Maps a resource id to a local id. The initial capacity of 45 equals the number of puts below,
   * so the array does not have to grow while the static block runs.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(45);

  static {
    // SparseIntArray keeps its keys sorted internally, so the order of these puts does not affect
    // lookups; for example, layoutIds.get(R.layout.activity_main) yields 4 whichever line adds it.
    layoutIds.put(co.garrivio.android.R.layout.activity_aiming_start, LAYOUT_ACTIVITYAIMINGSTART);
    layoutIds.put(co.garrivio.android.R.layout.activity_error, LAYOUT_ACTIVITYERROR);
    layoutIds.put(co.garrivio.android.R.layout.activity_init_message, LAYOUT_ACTIVITYINITMESSAGE);
    layoutIds.put(co.garrivio.android.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(co.garrivio.android.R.layout.activity_pin_login, LAYOUT_ACTIVITYPINLOGIN);
    layoutIds.put(co.garrivio.android.R.layout.cell_free_trade_asset_security, LAYOUT_CELLFREETRADEASSETSECURITY);
    layoutIds.put(co.garrivio.android.R.layout.cell_free_trade_home_security, LAYOUT_CELLFREETRADEHOMESECURITY);
    layoutIds.put(co.garrivio.android.R.layout.cell_free_trade_lately_search_result, LAYOUT_CELLFREETRADELATELYSEARCHRESULT);
    layoutIds.put(co.garrivio.android.R.layout.cell_free_trade_order_history, LAYOUT_CELLFREETRADEORDERHISTORY);
    layoutIds.put(co.garrivio.android.R.layout.cell_free_trade_search_result, LAYOUT_CELLFREETRADESEARCHRESULT);
    layoutIds.put(co.garrivio.android.R.layout.cell_new_home_yield_detail_item, LAYOUT_CELLNEWHOMEYIELDDETAILITEM);
    layoutIds.put(co.garrivio.android.R.layout.cell_pension_detail_item, LAYOUT_CELLPENSIONDETAILITEM);
    layoutIds.put(co.garrivio.android.R.layout.dialog_child_make_result, LAYOUT_DIALOGCHILDMAKERESULT);
    layoutIds.put(co.garrivio.android.R.layout.fragment_account_infonation_notice, LAYOUT_FRAGMENTACCOUNTINFONATIONNOTICE);
    layoutIds.put(co.garrivio.android.R.layout.fragment_aim_light_contract, LAYOUT_FRAGMENTAIMLIGHTCONTRACT);
    layoutIds.put(co.garrivio.android.R.layout.fragment_brokerage_account_make, LAYOUT_FRAGMENTBROKERAGEACCOUNTMAKE);
    layoutIds.put(co.garrivio.android.R.layout.fragment_child_account_make, LAYOUT_FRAGMENTCHILDACCOUNTMAKE);
    layoutIds.put(co.garrivio.android.R.layout.fragment_effect_monthly_investment, LAYOUT_FRAGMENTEFFECTMONTHLYINVESTMENT);
    layoutIds.put(co.garrivio.android.R.layout.fragment_exchange_rate_explain, LAYOUT_FRAGMENTEXCHANGERATEEXPLAIN);
    layoutIds.put(co.garrivio.android.R.layout.fragment_faq_webview, LAYOUT_FRAGMENTFAQWEBVIEW);
    layoutIds.put(co.garrivio.android.R.layout.fragment_free_trade_asset, LAYOUT_FRAGMENTFREETRADEASSET);
    layoutIds.put(co.garrivio.android.R.layout.fragment_free_trade_buy_sell, LAYOUT_FRAGMENTFREETRADEBUYSELL);
    layoutIds.put(co.garrivio.android.R.layout.fragment_free_trade_detail, LAYOUT_FRAGMENTFREETRADEDETAIL);
    layoutIds.put(co.garrivio.android.R.layout.fragment_free_trade_home, LAYOUT_FRAGMENTFREETRADEHOME);
    layoutIds.put(co.garrivio.android.R.layout.fragment_free_trade_order_complete, LAYOUT_FRAGMENTFREETRADEORDERCOMPLETE);
    layoutIds.put(co.garrivio.android.R.layout.fragment_free_trade_order_history, LAYOUT_FRAGMENTFREETRADEORDERHISTORY);
    layoutIds.put(co.garrivio.android.R.layout.fragment_free_trade_search, LAYOUT_FRAGMENTFREETRADESEARCH);
    layoutIds.put(co.garrivio.android.R.layout.fragment_ioa_apply_complete, LAYOUT_FRAGMENTIOAAPPLYCOMPLETE);
    layoutIds.put(co.garrivio.android.R.layout.fragment_ioa_content, LAYOUT_FRAGMENTIOACONTENT);
    layoutIds.put(co.garrivio.android.R.layout.fragment_ioa_setting, LAYOUT_FRAGMENTIOASETTING);
    layoutIds.put(co.garrivio.android.R.layout.fragment_main_home_tab, LAYOUT_FRAGMENTMAINHOMETAB);
    layoutIds.put(co.garrivio.android.R.layout.fragment_main_invest_tab, LAYOUT_FRAGMENTMAININVESTTAB);
    layoutIds.put(co.garrivio.android.R.layout.fragment_main_my_tab, LAYOUT_FRAGMENTMAINMYTAB);
    layoutIds.put(co.garrivio.android.R.layout.fragment_main_other_tab, LAYOUT_FRAGMENTMAINOTHERTAB);
    layoutIds.put(co.garrivio.android.R.layout.fragment_pension_portfolio_detail, LAYOUT_FRAGMENTPENSIONPORTFOLIODETAIL);
    layoutIds.put(co.garrivio.android.R.layout.fragment_phone_identifier_new, LAYOUT_FRAGMENTPHONEIDENTIFIERNEW);
    layoutIds.put(co.garrivio.android.R.layout.fragment_settle_bank_webview, LAYOUT_FRAGMENTSETTLEBANKWEBVIEW);
    layoutIds.put(co.garrivio.android.R.layout.fragment_step_child_asset_mgt, LAYOUT_FRAGMENTSTEPCHILDASSETMGT);
    layoutIds.put(co.garrivio.android.R.layout.layout_free_trade_stats, LAYOUT_LAYOUTFREETRADESTATS);
    layoutIds.put(co.garrivio.android.R.layout.splash_layout, LAYOUT_SPLASHLAYOUT);
    layoutIds.put(co.garrivio.android.R.layout.view_aim_product, LAYOUT_VIEWAIMPRODUCT);
    layoutIds.put(co.garrivio.android.R.layout.view_aimer_interview, LAYOUT_VIEWAIMERINTERVIEW);
    layoutIds.put(co.garrivio.android.R.layout.view_contents, LAYOUT_VIEWCONTENTS);
    layoutIds.put(co.garrivio.android.R.layout.view_portfolio_card, LAYOUT_VIEWPORTFOLIOCARD);
    layoutIds.put(co.garrivio.android.R.layout.view_portfolio_onboarding_card, LAYOUT_VIEWPORTFOLIOONBOARDINGCARD);
  }

  /**
   * Builds the binding for a single root view. An unknown resource id gives 0 from layoutIds and
   * goes straight to return null without reading the view's tag. A known id needs a non-null tag
   * equal to that layout's expected string, or an exception is thrown, so a known layout never
   * yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.splash_layout gives 40, while a resource id that was never put into
    // the table gives the default 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive values are known layouts; this test is what separates them from the 0 returned
    // on a miss.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with the expected string of the chosen case; as each
      // case shows, that string has the form layout/<name>_0.
      final Object tag = view.getTag();
      // A missing tag is reported here with a plain RuntimeException, before the switch. A tag
      // that is present but names another layout gets an IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 45 has a case and there is no default, so for a known layout each
      // path either returns a new binding or throws.
      switch(localizedLayoutId) {
        // Every case has the same shape: an exact equals on the tag string, then a new binding
        // built from component and view. The literal is on the left, so a tag that is not a String
        // simply fails the match and reaches the throw.
        case  LAYOUT_ACTIVITYAIMINGSTART: {
          // Example: a view tagged layout/activity_aiming_start_0, passed with
          // R.layout.activity_aiming_start, returns ActivityAimingStartBindingImpl. The same view
          // passed with R.layout.activity_error reaches case 2 and throws, because its tag is not
          // layout/activity_error_0.
          if ("layout/activity_aiming_start_0".equals(tag)) {
            return new ActivityAimingStartBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch between the inflated root and the
          // requested layout id can be traced from the exception text alone.
          throw new IllegalArgumentException("The tag for activity_aiming_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERROR: {
          if ("layout/activity_error_0".equals(tag)) {
            return new ActivityErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINITMESSAGE: {
          if ("layout/activity_init_message_0".equals(tag)) {
            // Tracing the activity_init_message layout leads here to LoginFragmentBinding; the
            // class name does not follow the layout name, so search by layout name rather than by
            // class name.
            return new LoginFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_init_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINLOGIN: {
          if ("layout/activity_pin_login_0".equals(tag)) {
            return new ActivityPinLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFREETRADEASSETSECURITY: {
          if ("layout/cell_free_trade_asset_security_0".equals(tag)) {
            return new CellFreeTradeAssetSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_free_trade_asset_security is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFREETRADEHOMESECURITY: {
          if ("layout/cell_free_trade_home_security_0".equals(tag)) {
            // CellFreeTradeHomeSecurityBinding is created with new directly, like several other
            // classes without the Impl suffix, so the type must be concrete and take a (component,
            // view) constructor.
            return new CellFreeTradeHomeSecurityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_free_trade_home_security is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFREETRADELATELYSEARCHRESULT: {
          if ("layout/cell_free_trade_lately_search_result_0".equals(tag)) {
            // cell_free_trade_lately_search_result is bound by FreeTradeSearchCellBinding. This is
            // a different class from the CellFreeTradeSearchResultBindingImpl that case 10 uses
            // for cell_free_trade_search_result, so the two cell layouts keep separate bindings.
            return new FreeTradeSearchCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_free_trade_lately_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFREETRADEORDERHISTORY: {
          if ("layout/cell_free_trade_order_history_0".equals(tag)) {
            return new CellFreeTradeOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_free_trade_order_history is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFREETRADESEARCHRESULT: {
          if ("layout/cell_free_trade_search_result_0".equals(tag)) {
            return new CellFreeTradeSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_free_trade_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNEWHOMEYIELDDETAILITEM: {
          if ("layout/cell_new_home_yield_detail_item_0".equals(tag)) {
            return new CellNewHomeYieldDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_new_home_yield_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPENSIONDETAILITEM: {
          if ("layout/cell_pension_detail_item_0".equals(tag)) {
            return new CellPensionDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_pension_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHILDMAKERESULT: {
          if ("layout/dialog_child_make_result_0".equals(tag)) {
            return new DialogChildMakeResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_child_make_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTINFONATIONNOTICE: {
          if ("layout/fragment_account_infonation_notice_0".equals(tag)) {
            // The layout fragment_account_infonation_notice is served by
            // AccountInformationNoticeBinding, whose name spells the word differently from the
            // layout.
            return new AccountInformationNoticeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_infonation_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAIMLIGHTCONTRACT: {
          if ("layout/fragment_aim_light_contract_0".equals(tag)) {
            // fragment_aim_light_contract is bound by ContractInfoBinding, a name that shares no
            // words with the layout.
            return new ContractInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aim_light_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROKERAGEACCOUNTMAKE: {
          if ("layout/fragment_brokerage_account_make_0".equals(tag)) {
            return new FragmentBrokerageAccountMakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brokerage_account_make is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDACCOUNTMAKE: {
          if ("layout/fragment_child_account_make_0".equals(tag)) {
            return new FragmentChildAccountMakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_account_make is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEFFECTMONTHLYINVESTMENT: {
          if ("layout/fragment_effect_monthly_investment_0".equals(tag)) {
            return new FragmentEffectMonthlyInvestmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_effect_monthly_investment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXCHANGERATEEXPLAIN: {
          if ("layout/fragment_exchange_rate_explain_0".equals(tag)) {
            return new FragmentExchangeRateExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exchange_rate_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQWEBVIEW: {
          if ("layout/fragment_faq_webview_0".equals(tag)) {
            return new FragmentFaqWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREETRADEASSET: {
          if ("layout/fragment_free_trade_asset_0".equals(tag)) {
            // This case and the next two build FreeTradeAssetBinding, FreeTradeBuySellBinding and
            // FreeTradeDetailBinding directly, so each of those types takes the (component, view)
            // constructor itself.
            return new FreeTradeAssetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_trade_asset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREETRADEBUYSELL: {
          if ("layout/fragment_free_trade_buy_sell_0".equals(tag)) {
            return new FreeTradeBuySellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_trade_buy_sell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREETRADEDETAIL: {
          if ("layout/fragment_free_trade_detail_0".equals(tag)) {
            return new FreeTradeDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_trade_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREETRADEHOME: {
          if ("layout/fragment_free_trade_home_0".equals(tag)) {
            return new FreeTradeHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_trade_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREETRADEORDERCOMPLETE: {
          if ("layout/fragment_free_trade_order_complete_0".equals(tag)) {
            return new FreeTradeOrderCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_trade_order_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREETRADEORDERHISTORY: {
          if ("layout/fragment_free_trade_order_history_0".equals(tag)) {
            // fragment_free_trade_order_history uses FreeTradeOrdersBinding, while the similarly
            // named cell_free_trade_order_history in case 9 uses
            // CellFreeTradeOrderHistoryBindingImpl.
            return new FreeTradeOrdersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_trade_order_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREETRADESEARCH: {
          if ("layout/fragment_free_trade_search_0".equals(tag)) {
            // FragmentFreeTradeSearchBinding belongs to the search screen; the search result cells
            // in cases 8 and 10 have their own bindings.
            return new FragmentFreeTradeSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_trade_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIOAAPPLYCOMPLETE: {
          if ("layout/fragment_ioa_apply_complete_0".equals(tag)) {
            return new FragmentIoaApplyCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ioa_apply_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIOACONTENT: {
          if ("layout/fragment_ioa_content_0".equals(tag)) {
            return new FragmentIoaContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ioa_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIOASETTING: {
          if ("layout/fragment_ioa_setting_0".equals(tag)) {
            return new FragmentIoaSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ioa_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINHOMETAB: {
          if ("layout/fragment_main_home_tab_0".equals(tag)) {
            // fragment_main_home_tab is bound by FragmentMainHomeBindingImpl, whose name leaves
            // out the word tab that the next case's class keeps.
            return new FragmentMainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_home_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAININVESTTAB: {
          if ("layout/fragment_main_invest_tab_0".equals(tag)) {
            return new FragmentMainInvestTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_invest_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMYTAB: {
          if ("layout/fragment_main_my_tab_0".equals(tag)) {
            // The my tab and other tab layouts here and in the next case use RootConstraintBinding
            // and SingleConstraintLayoutBinding, names that do not mention the tabs.
            return new RootConstraintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_my_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINOTHERTAB: {
          if ("layout/fragment_main_other_tab_0".equals(tag)) {
            return new SingleConstraintLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_other_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENSIONPORTFOLIODETAIL: {
          if ("layout/fragment_pension_portfolio_detail_0".equals(tag)) {
            // FragmentPensionPortfolioDetailBinding is another binding created directly without an
            // Impl class.
            return new FragmentPensionPortfolioDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pension_portfolio_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONEIDENTIFIERNEW: {
          if ("layout/fragment_phone_identifier_new_0".equals(tag)) {
            return new FragmentPhoneIdentifierNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_identifier_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTLEBANKWEBVIEW: {
          if ("layout/fragment_settle_bank_webview_0".equals(tag)) {
            return new FragmentSettleBankWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settle_bank_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEPCHILDASSETMGT: {
          if ("layout/fragment_step_child_asset_mgt_0".equals(tag)) {
            // fragment_step_child_asset_mgt is bound by StepLayoutBinding.
            return new StepLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_child_asset_mgt is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFREETRADESTATS: {
          if ("layout/layout_free_trade_stats_0".equals(tag)) {
            // layout_free_trade_stats is the only layout here whose name starts with layout_, so
            // its tag reads layout/layout_free_trade_stats_0.
            return new LayoutFreeTradeStatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_free_trade_stats is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHLAYOUT: {
          if ("layout/splash_layout_0".equals(tag)) {
            return new SplashLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAIMPRODUCT: {
          if ("layout/view_aim_product_0".equals(tag)) {
            // view_aim_product is bound by ConstraintLayoutBindingImpl, a name that does not
            // follow the layout's.
            return new ConstraintLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_aim_product is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAIMERINTERVIEW: {
          if ("layout/view_aimer_interview_0".equals(tag)) {
            return new ViewAimerInterviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_aimer_interview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTENTS: {
          if ("layout/view_contents_0".equals(tag)) {
            // view_contents is bound by ViewContentBackgroundBinding.
            return new ViewContentBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPORTFOLIOCARD: {
          if ("layout/view_portfolio_card_0".equals(tag)) {
            return new ViewPortfolioCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_portfolio_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPORTFOLIOONBOARDINGCARD: {
          if ("layout/view_portfolio_onboarding_card_0".equals(tag)) {
            // Local id 45, the last case. view_portfolio_onboarding_card is bound by
            // PortfolioOnboardingCardBindingImpl, without the view_ prefix.
            return new PortfolioOnboardingCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_portfolio_onboarding_card is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is absent from layoutIds, because inside the switch every
    // known id either returns or throws.
    return null;
  }

  /**
   * Handles layouts given as several root views. A null or empty array returns null at once.
   * Otherwise a known layout id still needs a tag on the first view, but no binding is built from
   * an array here, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length first keeps the views[0] access below from failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // As in the single-view method, an unknown id skips the tag check entirely.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; if it is null, the same RuntimeException is thrown
      // as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root tag string back into its R.layout id. A null tag returns 0 before the map is
   * touched, and so does any tag not in the table. For example, layout/view_contents_0 gives
   * R.layout.view_contents, while layout/view_contents_1 gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first loads that nested class and runs its
    // static block, so the table is not built until the first tag lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable property by its index. Indices 0 to 22 are known; for example,
   * 21 gives viewmodel, and any other index gives null because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call also loads InnerBrLookup and fills its table, in the same way that
    // getLayoutId triggers InnerLayoutIdLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list on each call, holding a new instance of the androidx base
   * adapters mapper so that it is offered alongside this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the index-to-name table in a nested class, so it is built only when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 23 matches the 23 entries, which use indices 0 through 22 with none skipped.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Index 0 is _all. The other names follow in ascending string order, each one index after
      // the last, and are stored exactly as written, including their mixed use of underscores and
      // capitals.
      sKeys.put(0, "_all");
      sKeys.put(1, "accountnumber");
      sKeys.put(2, "current_portoflio_value");
      sKeys.put(3, "currentportfoliovaluekrw");
      sKeys.put(4, "etflist");
      sKeys.put(5, "executionlist");
      sKeys.put(6, "fragment");
      sKeys.put(7, "itemlist");
      sKeys.put(8, "latelyList");
      sKeys.put(9, "orderlist");
      sKeys.put(10, "portfolio_title");
      sKeys.put(11, "portfolio_type");
      sKeys.put(12, "profitkrw");
      sKeys.put(13, "quantity");
      sKeys.put(14, "searchlist");
      sKeys.put(15, "stocklist");
      sKeys.put(16, "subtitle");
      sKeys.put(17, "title");
      sKeys.put(18, "totalorderamount");
      sKeys.put(19, "user_name");
      sKeys.put(20, "username");
      sKeys.put(21, "viewmodel");
      sKeys.put(22, "yield");
    }
  }

  /**
   * Holds the tag-to-resource table used by getLayoutId. Each key is the same literal that the
   * matching switch case in getDataBinder compares against, so a tag must be changed in both
   * places together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 45 matches the 45 tags, one for each layout in layoutIds.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Example: layout/activity_error_0 maps to R.layout.activity_error, which layoutIds turns
      // into local id 2, and case 2 expects that same tag.
      sKeys.put("layout/activity_aiming_start_0", co.garrivio.android.R.layout.activity_aiming_start);
      sKeys.put("layout/activity_error_0", co.garrivio.android.R.layout.activity_error);
      sKeys.put("layout/activity_init_message_0", co.garrivio.android.R.layout.activity_init_message);
      sKeys.put("layout/activity_main_0", co.garrivio.android.R.layout.activity_main);
      sKeys.put("layout/activity_pin_login_0", co.garrivio.android.R.layout.activity_pin_login);
      sKeys.put("layout/cell_free_trade_asset_security_0", co.garrivio.android.R.layout.cell_free_trade_asset_security);
      sKeys.put("layout/cell_free_trade_home_security_0", co.garrivio.android.R.layout.cell_free_trade_home_security);
      sKeys.put("layout/cell_free_trade_lately_search_result_0", co.garrivio.android.R.layout.cell_free_trade_lately_search_result);
      sKeys.put("layout/cell_free_trade_order_history_0", co.garrivio.android.R.layout.cell_free_trade_order_history);
      sKeys.put("layout/cell_free_trade_search_result_0", co.garrivio.android.R.layout.cell_free_trade_search_result);
      sKeys.put("layout/cell_new_home_yield_detail_item_0", co.garrivio.android.R.layout.cell_new_home_yield_detail_item);
      sKeys.put("layout/cell_pension_detail_item_0", co.garrivio.android.R.layout.cell_pension_detail_item);
      sKeys.put("layout/dialog_child_make_result_0", co.garrivio.android.R.layout.dialog_child_make_result);
      sKeys.put("layout/fragment_account_infonation_notice_0", co.garrivio.android.R.layout.fragment_account_infonation_notice);
      sKeys.put("layout/fragment_aim_light_contract_0", co.garrivio.android.R.layout.fragment_aim_light_contract);
      sKeys.put("layout/fragment_brokerage_account_make_0", co.garrivio.android.R.layout.fragment_brokerage_account_make);
      sKeys.put("layout/fragment_child_account_make_0", co.garrivio.android.R.layout.fragment_child_account_make);
      sKeys.put("layout/fragment_effect_monthly_investment_0", co.garrivio.android.R.layout.fragment_effect_monthly_investment);
      sKeys.put("layout/fragment_exchange_rate_explain_0", co.garrivio.android.R.layout.fragment_exchange_rate_explain);
      sKeys.put("layout/fragment_faq_webview_0", co.garrivio.android.R.layout.fragment_faq_webview);
      sKeys.put("layout/fragment_free_trade_asset_0", co.garrivio.android.R.layout.fragment_free_trade_asset);
      sKeys.put("layout/fragment_free_trade_buy_sell_0", co.garrivio.android.R.layout.fragment_free_trade_buy_sell);
      sKeys.put("layout/fragment_free_trade_detail_0", co.garrivio.android.R.layout.fragment_free_trade_detail);
      sKeys.put("layout/fragment_free_trade_home_0", co.garrivio.android.R.layout.fragment_free_trade_home);
      sKeys.put("layout/fragment_free_trade_order_complete_0", co.garrivio.android.R.layout.fragment_free_trade_order_complete);
      sKeys.put("layout/fragment_free_trade_order_history_0", co.garrivio.android.R.layout.fragment_free_trade_order_history);
      sKeys.put("layout/fragment_free_trade_search_0", co.garrivio.android.R.layout.fragment_free_trade_search);
      sKeys.put("layout/fragment_ioa_apply_complete_0", co.garrivio.android.R.layout.fragment_ioa_apply_complete);
      sKeys.put("layout/fragment_ioa_content_0", co.garrivio.android.R.layout.fragment_ioa_content);
      sKeys.put("layout/fragment_ioa_setting_0", co.garrivio.android.R.layout.fragment_ioa_setting);
      sKeys.put("layout/fragment_main_home_tab_0", co.garrivio.android.R.layout.fragment_main_home_tab);
      sKeys.put("layout/fragment_main_invest_tab_0", co.garrivio.android.R.layout.fragment_main_invest_tab);
      sKeys.put("layout/fragment_main_my_tab_0", co.garrivio.android.R.layout.fragment_main_my_tab);
      sKeys.put("layout/fragment_main_other_tab_0", co.garrivio.android.R.layout.fragment_main_other_tab);
      sKeys.put("layout/fragment_pension_portfolio_detail_0", co.garrivio.android.R.layout.fragment_pension_portfolio_detail);
      sKeys.put("layout/fragment_phone_identifier_new_0", co.garrivio.android.R.layout.fragment_phone_identifier_new);
      sKeys.put("layout/fragment_settle_bank_webview_0", co.garrivio.android.R.layout.fragment_settle_bank_webview);
      sKeys.put("layout/fragment_step_child_asset_mgt_0", co.garrivio.android.R.layout.fragment_step_child_asset_mgt);
      sKeys.put("layout/layout_free_trade_stats_0", co.garrivio.android.R.layout.layout_free_trade_stats);
      sKeys.put("layout/splash_layout_0", co.garrivio.android.R.layout.splash_layout);
      sKeys.put("layout/view_aim_product_0", co.garrivio.android.R.layout.view_aim_product);
      sKeys.put("layout/view_aimer_interview_0", co.garrivio.android.R.layout.view_aimer_interview);
      sKeys.put("layout/view_contents_0", co.garrivio.android.R.layout.view_contents);
      sKeys.put("layout/view_portfolio_card_0", co.garrivio.android.R.layout.view_portfolio_card);
      // The last entry, like the last switch case and the last put into layoutIds, is
      // view_portfolio_onboarding_card, which keeps the layoutIds table, the switch and this map
      // at 45 layouts each.
      sKeys.put("layout/view_portfolio_onboarding_card_0", co.garrivio.android.R.layout.view_portfolio_onboarding_card);
    }
  }
}
