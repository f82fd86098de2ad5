/*
 * Shows the terms of a new investment contract and submits the user's approval of it. setContent
 * builds the views and then asks the contract-info API for the terms of the given amount. Each
 * successful reply goes through setResponseData, which stores the data in contractInfo, fills the
 * amount, fee and tax fields, attaches the click handlers and sets up the reminder layout. The
 * next button runs sendApproveContract, which checks the agreement toggle and reminder values,
 * sends the approval and moves to an account-opening or account-information screen. contractInfo,
 * reminderData and isUSD are shared by the loading, checking and approval steps, and every request
 * reads the contract and portfolio type from getContractType and getPortfolioType.
 */
package co.garrivio.android.scene.fragment.contract;

import net.ellazo.ApiClient;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.support.StringUtils;
import app.support.DivideTransferChecker;
import app.support.AppState;
import app.support.Task;
import app.support.Consumer;
import app.support.Function;
import app.support.CommonDialog;
import app.support.AnalyticsTracker;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.PersonSimpleInfo;
import co.garrivio.android.model.api.contract.APIContractApprove;
import co.garrivio.android.model.api.contract.APIContractInfo;
import co.garrivio.android.model.api.contract.APIContractReminderCheck;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.AddPeriodReminderLayout;
import co.garrivio.android.scene.base.view.AimerBenefitView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.SavingFeeInfoFragment;
import co.garrivio.android.scene.fragment.account.AccountInformationFragment;
import co.garrivio.android.scene.fragment.account.CombineAccountInformationFragment;
import co.garrivio.android.scene.fragment.brokerage.MakeBrokerageAccountFragment;
import co.garrivio.android.scene.fragment.webview.WebViewFragment;

import org.joda.time.DateTime;

public class ContractInvestingFragment extends AIMBaseFragment {
	private TextView textInvestmentMoney = null;
	private TextView textInvestmentMoneyUsd = null;
	private TextView textTotalMoveAmount = null;
	private TextView textTotalPeriod = null;
	TextView textManagementAmount = null;
	TextView textAgreeContract = null;
	Button buttonCheck = null;
    protected Button buttonNext = null;
	private AddPeriodReminderLayout layoutAddPeriod = null;
	private View layoutInvestmentMoneyUsd = null;
	/**
	 * Amount for the first contract-info request made by setContent; it stays null after the
	 * no-argument constructor.
	 */
	protected String money = null;
	/**
	 * Currency flag sent with contract-info requests. It also picks the next button's text and,
	 * with the contract type, which account screen follows approval. setUSD and the four-argument
	 * sendRequest change it.
	 */
	boolean isUSD = false;
	/**
	 * Sent with the approval only when the portfolio type is child.
	 */
	protected PersonSimpleInfo personSimpleInfo = null;
	// Reloads the contract info with the current investment amount
	protected Task callback = new Task() {
		@Override
		public void run() {
			// contractInfo must already hold a loaded reply here, or this line throws
			// NullPointerException.
			sendRequest(contractInfo.investment_amount);
		}
	};

    /**
     * Android recreates fragments through the no-argument constructor, so values given to the
     * other constructors are not restored after recreation.
     */
    @SuppressLint("ValidFragment")
	public ContractInvestingFragment(){}
	@SuppressLint("ValidFragment")
	public ContractInvestingFragment(String money, boolean isUSD){
		this.money = money;
		this.isUSD = isUSD;
	}
	/**
	 * Its title and aspiration go into the approval only for the saving portfolio type.
	 */
	protected SurveyRegisterInfo surveyRegisterInfo;

	@SuppressLint("ValidFragment")
	public ContractInvestingFragment(SurveyRegisterInfo surveyRegisterInfo){ this.surveyRegisterInfo = surveyRegisterInfo;}

	/**
	 * Null until the first successful contract-info reply, and set back to null if a reply carries
	 * no data.
	 */
	APIContractInfo.ContractData contractInfo = null;

	/**
	 * Returns true only when the agreement toggle is selected, the contract data is loaded and, in
	 * a reminder case, the reminder amount reaches the minimum and a date is set. Each failed
	 * check shows its own toast, and with no context it returns false silently.
	 */
	private boolean checkVerify() {
		if(getContext() == null) return false;
		if( !buttonCheck.isSelected()){
			AIMToast.makeText(getContext(), R.string.toast_contract_check, Toast.LENGTH_SHORT).show();	
			return false;
		}
		
		if(contractInfo == null){
			AIMToast.makeText(getContext(), R.string.toast_wrong, Toast.LENGTH_SHORT).show();	
			// Without loaded data there is nothing to approve, so the screen is closed as well as
			// refused.
			popFragment();
			return false; 
		}

		// Example: a reminder amount of 50000 with a minimum of 100000 is refused. Outside a
		// reminder case the amount is not checked.
		if( reminderData.is_reminder_case() && reminderData.getReminder_amount() < reminderData.getMin_reminder_amount()){
			String message = getString(R.string.app_period_warning_message);
			AIMToast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if( reminderData.is_reminder_case() && reminderData.getReminder_date() == 0){
			String message = getString(R.string.toast_select_date);
			AIMToast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	/**
	 * Returns true when the onboarding status index is below that of brokerage_acct_open. In that
	 * case it has already sent the approval and, on success, opens the brokerage account screen,
	 * so the caller must stop. Otherwise it returns false without any request.
	 */
	private boolean isShowMakeAccount(final AppState.PortfolioType portfolioType, final AppState.ContractType contractType) {
		if(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex() ){
			requestApprove(portfolioType, contractType, new Consumer<APIContractApprove.Response>() {
				@Override
				public void run(APIContractApprove.Response data) {
					if(getContext() == null) return;
					pushFragment(new MakeBrokerageAccountFragment());
				}
			});
			return true;
		} 
		return false;
	}
	private void requestApprove(final AppState.PortfolioType portfolioType, final AppState.ContractType contractType, final Consumer<APIContractApprove.Response> callback) {
		// A USD contract sends the USD amount string; any other currency sends the won amount.
		final boolean isUsd2 = contractInfo.currency_code.equals(AppState.Currency2.USD.toString());
		// The request form follows the portfolio type. Child adds personSimpleInfo after two null
		// values, saving with survey info adds the survey title and aspiration, and every other
		// case passes two nulls.
		String investment_amount = isUsd2 ? contractInfo.investment_amount_usd : contractInfo.investment_amount;
		(AppState.PortfolioType.child == portfolioType ?
				new APIContractApprove.Request(isUsd2, portfolioType.toString(), investment_amount, reminderData, contractType, null, null, personSimpleInfo) :
				(AppState.PortfolioType.saving == portfolioType && surveyRegisterInfo != null) ?
				new APIContractApprove.Request(isUsd2, portfolioType.toString(), investment_amount, reminderData, contractType, surveyRegisterInfo.title, surveyRegisterInfo.aspiration) :
                new APIContractApprove.Request(isUsd2, portfolioType.toString(), investment_amount, reminderData, contractType, null, null)
        ).send(new ApiClient.ResultCallback<APIContractApprove.Response>() {
            @Override
            public void onSuccess(int statusCode, APIContractApprove.Response responseData) {
                // Refreshes the onboarding status after a successful approval, before the caller's
                // callback runs.
                AIMBizLogic.updateUserOnboardingStatus(null);
                // The analytics event is picked from getContractType(), not from the contractType
                // argument. Initial, add and renew each log their own completion event, and any
                // other type logs none.
                if(getContractType() == AppState.ContractType.initial) {
                    AnalyticsTracker.logEvent(AppState.OnboardingStatus.contract_complete.toString(), null, getAIMBaseActivity());
                }
                if(getContractType() == AppState.ContractType.add) {
                    AnalyticsTracker.logEvent(AppState.OnboardingStatus.contract_add_complete.toString(), null, getAIMBaseActivity());
                }
                if(getContractType() == AppState.ContractType.renew) {
                    AnalyticsTracker.logEvent(AppState.OnboardingStatus.contract_renew_complete.toString(), null, getAIMBaseActivity());
                }
                // The caller's callback runs last and receives the response whose data.contract_id
                // the account screens use.
                if(null != callback) callback.run(responseData);
            }
            @Override
            public void onFailure(int statusCode, APIContractApprove.Response error) {
                if(getContext() == null) return;
                // A failure shows the server's error message and leaves the screen in place.
                AIMToast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
	}
	/**
	 * The local checks run first, so invalid input sends no request. isShowMakeAccount may then
	 * take over the flow entirely.
	 */
	private void sendApproveContract(AppState.ContractType contractType, final AppState.PortfolioType portfolioType) {
        if(!checkVerify()) return;
        if(isShowMakeAccount(portfolioType,contractType)) return;

        requestApprove(portfolioType, contractType, new Consumer<APIContractApprove.Response>() {
            @Override
            public void run(APIContractApprove.Response responseData) {
                // DivideTransferChecker decides from the currency flag and contract type whether
                // the separate account-information screen or the combined one follows. Both get
                // the new contract id and the close navigation action.
                if (DivideTransferChecker.INSTANCE.checkDivideTransfer(isUSD,contractType)) {
                    pushFragment(new AccountInformationFragment(AppState.NavigationAction.close)
                            .setContractId(responseData.data.contract_id));
                } else {
                    pushFragment(new CombineAccountInformationFragment(AppState.NavigationAction.close)
                            .setContractId(responseData.data.contract_id));
                }
            }
        });
	}
    /**
     * Opens the fee information screen only when hasPortfolio is false for this fragment's type,
     * contract data is loaded, and either exactly one portfolio exists or exactly two exist with a
     * free-trading one among them. In every other case, for example when a portfolio of this type
     * already exists, the inline fee info box is shown instead.
     */
    private void serviceFeeClick(){
        if(AppState.portfolioList.size() == 1 && !AppState.hasPortfolio(getPortfolioType()) && contractInfo != null){
            pushFragment(new SavingFeeInfoFragment(contractInfo));
        }else if(AppState.portfolioList.size() == 2 && AppState.hasFreeTradingPortfolio() && !AppState.hasPortfolio(getPortfolioType()) && contractInfo != null){
            pushFragment(new SavingFeeInfoFragment(contractInfo));
        }else{
            view.findViewById(R.id.info_box_service_fee).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fixed here. Every contract-info and approval request, the reminder setup and the analytics
     * event read the type through this method.
     */
    public AppState.ContractType getContractType() {
		return AppState.ContractType.initial;
	}
	/**
	 * Likewise, every request reads the portfolio type through this method rather than from a
	 * stored field.
	 */
	public AppState.PortfolioType getPortfolioType() {
		return AppState.PortfolioType.investment;
	}

	/**
	 * Must run before any contract-info reply arrives, since setResponseData and checkVerify use
	 * the views looked up here.
	 */
	public void initLayout(){
        headerView.setScrollView((ObservableScrollView)view.findViewById(R.id.scroll_view));
        headerView.setUnderHeader(view.findViewById(R.id.view_under_scroll_header));
        headerView.setTitle(R.string.title_contract_change);
        headerView.setIsBiggerUnderHeader(true, R.dimen.scroll_bigger_under_margin_top);
            textAgreeContract = (TextView) view.findViewById(R.id.text_term_title);
            // The terms title is built from HTML markup in a string resource.
            textAgreeContract.setText(Html.fromHtml(getString(R.string.i_agree_contract)));


		textManagementAmount = (TextView) view.findViewById(R.id.text_management_amount);
		textInvestmentMoney = (TextView) view.findViewById(R.id.text_investment_money);
		textTotalMoveAmount = (TextView) view.findViewById(R.id.text_total_move_amount);
		textTotalPeriod = (TextView) view.findViewById(R.id.text_total_period);

		textInvestmentMoneyUsd = (TextView) view.findViewById(R.id.text_investment_money_usd);
		layoutInvestmentMoneyUsd = view.findViewById(R.id.layout_investment_amount_usd);
		buttonCheck =  (Button) view.findViewById(R.id.button_check);

		view.findViewById(R.id.cell_contract_aim_fee).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                LinearLayout layoutAimFeeDetail = view.findViewById(R.id.layout_aim_fee_detail);
                // Each tap flips the fee detail between GONE and VISIBLE. The arrow icon is chosen
                // from the new state: down when hidden, up when shown.
                layoutAimFeeDetail.setVisibility(layoutAimFeeDetail.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                ImageView imageDropUpAndDownAimFee = view.findViewById(R.id.image_drop_up_and_donw_aim_fee);
                imageDropUpAndDownAimFee.setImageResource(
                        layoutAimFeeDetail.getVisibility() == View.GONE ? R.drawable.ico_drop_down : R.drawable.ico_drop_up);
            }
		});

		TextView textFriendBenefitMessage = view.findViewById(R.id.text_info_friend_benefit_message);

		// The message text comes from the text info that Asset holds for the current context.
		textFriendBenefitMessage.setText(Asset.data().getTextInfo(getContext()).text_info.friend_recommendation_promotion_contract_info);

        buttonNext = (Button) view.findViewById(R.id.button_next);
        setClickInfoBox();
	}
	private APIContractReminderCheck.ReminderData reminderData = new APIContractReminderCheck.ReminderData();
	private Double initAimFee;

	@Override
	public boolean onBackPressed() {
		// Before setAddPeriod has run there is no reminder layout, so the base behaviour applies.
		// After it, the reminder layout's isHideBottomView result decides.
		if( layoutAddPeriod == null ) return super.onBackPressed();
		return layoutAddPeriod.isHideBottomView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view field held by the base class after setContentView is given the contract
        // layout.
        super.setContentView(inflater, R.layout.fragment_new_contract);
		return view;
	}

	@Override
	public void onInfoClick() {
		super.onInfoClick();
		// The contents need the minimum amount and fee ratio, so no dialog opens without loaded
		// data.
		if (contractInfo == null) return;
		String[] titles = new String[]{
				getString(R.string.info_contract_title_investment_money),
				getString(R.string.info_contract_title_help_money),
				getString(R.string.info_foreigner_title),
		};
		// The minimum amount must be an integer string for parseInt. Integer division drops the
		// remainder, so "1000000" and "1005000" both give 100.
		String[] contents = new String[]{
				getString(R.string.info_contract_content_investment_money, "" + (Integer.parseInt(contractInfo.min_investment_amount) / 10000)),
				getString(R.string.info_contract_content_help_money, contractInfo.advisor_remuneration_ratio),
                getString(R.string.info_foreigner_content)
		};
		new CommonDialog(getAIMBaseActivity())
				.infoDialog()
				.setInfoMessageList(titles, null, contents)
				.show(true, "onInfoClick");
	}

	@Override
	public void popFragment() {
		super.popFragment();
	}

	/**
	 * Loads the contract terms for the given amount with the current type and currency flag. The
	 * result is ignored once the fragment is detached. Otherwise the data is applied and the
	 * content layout, hidden until then, is shown.
	 */
	public void sendRequest(final String money){
		new APIContractInfo.Request(money, getContractType(), getPortfolioType(), isUSD)
				.send( new ApiClient.ResultCallback<APIContractInfo.Response>() {
					@Override
					public void onSuccess(int statusCode, APIContractInfo.Response responseData) {
						if(!isAdded()) return;
						setResponseData(responseData.data, getPortfolioType());
						view.findViewById(R.id.layout_contract_content).setVisibility(View.VISIBLE);
					}
					@Override
					public void onFailure(int statusCode, APIContractInfo.Response error) {
						if(getContext() == null) return;
						// Two result codes get extra handling: a fixed toast for 800004, and a
						// full data reload through the host activity for 800026. Any failure,
						// handled or not, closes the screen afterwards.
						switch (error.result.code){
							case 800004 :
								AIMToast.makeText(getContext(), "진행중인 신규 계약을 완료해주세요.", Toast.LENGTH_SHORT).show();
								break;
							case 800026:
								if(getActivity() == null) break;
								((PortfolioMainActivity)getActivity()).requestFullDataAgain();
								break;
						}

						popFragment();
					}
                });
	}
    /**
     * Called at the end of setResponseData, so contractInfo is non-null here. For the initial
     * contract type the reminder layout is hidden but still configured.
     */
    protected void setAddPeriod(AppState.ContractType contractType){
        if( contractType == AppState.ContractType.initial ) {
            view.findViewById(R.id.layout_add_period_reminder).setVisibility(View.GONE);
        }
        // The amount and case flag are copied only in a reminder case. Otherwise reminderData
        // keeps what it held, which on the first load is the defaults of a new ReminderData.
        if( contractInfo.is_reminder_case ){
            reminderData.setReminder_amount( contractInfo.reminder_amount );
            reminderData.set_reminder_case( contractInfo.is_reminder_case );
        }
        // Without a reminder case, the date defaults to the integer parsed from the day-of-month
        // string of a new DateTime.
        reminderData.setReminder_date( contractInfo.is_reminder_case ? contractInfo.reminder_date : Integer.valueOf(new DateTime().dayOfMonth().getAsString()) );
        // The minimum amount is always copied, but checkVerify compares against it only in a
        // reminder case.
        reminderData.setMin_reminder_amount(contractInfo.min_reminder_amount);
        layoutAddPeriod = (AddPeriodReminderLayout) view.findViewById(R.id.layout_add_period_reminder);
        layoutAddPeriod.setEditFocus(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) return;
                // When the reminder input gains focus, the scroll view animates so the layout's
                // bottom edge lands just below the scroll title height. Example: a bottom of 1200
                // px and a title height of 150 px scroll to 1050.
                ObjectAnimator animator = ObjectAnimator.ofInt(
                        (ObservableScrollView) view.findViewById(R.id.scroll_view),
                        "scrollY", layoutAddPeriod.getBottom() - getResources().getDimensionPixelSize(R.dimen.scroll_title_height)
                );
                // Runs for 350 ms after a 50 ms delay. Losing focus does nothing.
                animator.setDuration(350).setStartDelay(50);
                animator.start();
            }
        });
        layoutAddPeriod.setCallback(new Consumer<Boolean>() {
            @Override
            public void run(Boolean arg) {

            }
        });
        // Passes the same reminderData instance that checkVerify and requestApprove later read.
        layoutAddPeriod.setData(ContractInvestingFragment.this, view, reminderData);

        AimerBenefitView layoutAimerBenefit = (AimerBenefitView) view.findViewById(R.id.layout_aimer_benefit);

        // The benefit section is filled from the same contract data.
        layoutAimerBenefit.setData(view, contractInfo);
    }
	/**
	 * Each info box is opened by its own trigger and closed by a tap on the box itself, since v is
	 * the tapped box. The fee trigger goes through serviceFeeClick, which may open a screen
	 * instead.
	 */
	public void setClickInfoBox() {
		view.findViewById(R.id.button_info_total_transfer_amount).setOnClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View v) {
				view.findViewById(R.id.info_box_total_transfer_amount).setVisibility(View.VISIBLE);
			}
		});
		view.findViewById(R.id.layout_aim_fee_title).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                serviceFeeClick();
            }
        });
		view.findViewById(R.id.layout_friend_recommend_benefit).setOnClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View v) {
				view.findViewById(R.id.info_friend_benefit).setVisibility(View.VISIBLE);
			}
		});
		view.findViewById(R.id.info_box_total_transfer_amount).setOnClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
		view.findViewById(R.id.info_box_service_fee).setOnClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
		view.findViewById(R.id.info_friend_benefit).setOnClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Runs on every successful load from setResponseData. setOnClickListener replaces a view's
	 * previous listener, so handlers do not pile up.
	 */
	public void setClickListener() {
		// 이용약관
		textAgreeContract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Once data is loaded, the terms document is passed through
				// contractInfo.fillHtmlText; before that it is shown unchanged.
				WebViewFragment.loadTermsInfo(getAIMBaseActivity(), AppState.TermsDocument.advisory_contract, new Function<String, String>() {
					public String call(String termsDocument) {
						if( contractInfo != null) {
							return contractInfo.fillHtmlText(termsDocument);
						}
						return termsDocument;
					}
				});
			}
		});
		// 한번에 체크하기
		buttonCheck.setOnClickListener(new OneClickListener() {
			@Override
			public void onOneClick(View v) {
				// The selected state is the agreement that checkVerify requires. Each tap toggles
				// it, and the text turns white when selected and grey when not.
				buttonCheck.setSelected(!buttonCheck.isSelected());
                buttonCheck.setTextColor(buttonCheck.isSelected() ? Color.WHITE : 0xffB9BFC1);
			}
		});
		// 버튼 클릭
		buttonNext.setOnClickListener(new OneClickListener() {
			@Override
			public void onOneClick(View v) {
                sendApproveContract(getContractType(),getPortfolioType());
			}
		});
		view.findViewById(R.id.button_change_deposit).setOnClickListener(new OneClickListener() {
			@Override
			public void onOneClick(View v) {
                pushUpFragment(new InputInvestMoneyFragment( contractInfo.contract_type, contractInfo.investment_amount, contractInfo.last_exchange_rate).setCallback((fragment, value, isUSD) -> {
                    fragment.popFragment();
                    setUSD(isUSD);
                    sendRequest(StringUtils.toDoubleStringPoint(value));
                }));
			}
		});
	}
	@Override
	public void setContent() {
		// initLayout must come first, since the reply handler writes into the views it looks up.
		initLayout();
		sendRequest(money);
        setStatusbarResID(R.color.statusbar_anv);
	}

	/**
	 * Stores the reply before checking it, so a null reply clears the loaded data and leaves the
	 * views as they were. The fee is later split into a net part, fee / 1.1, and the remainder: a
	 * fee of 11000 gives 10000 and 1000.
	 */
	public void setResponseData(APIContractInfo.ContractData contractData, AppState.PortfolioType portfolioType) {
		contractInfo = contractData;
		if(contractInfo == null) return;

		// Keeps the fee from the first reply; later reloads with other amounts do not change it.
		if(initAimFee == null) initAimFee = contractInfo.advisor_remuneration;
		setClickListener();
        textInvestmentMoney.setText(getString(R.string.format_won_2, StringUtils.toStringFrom1000(Double.parseDouble(contractInfo.investment_amount))));
		// This total uses the original fee before any discount: amount "1000000" with an original
		// fee of 11000 sums to 1011000 before formatting.
		textTotalMoveAmount.setText(getString(R.string.format_won_2, StringUtils.toStringFrom1000(Double.parseDouble(contractInfo.investment_amount) + contractInfo.advisor_remuneration_original)));
		textTotalPeriod.setText(contractInfo.contract_period_text);
        TextView aimFeeView = view.findViewById(R.id.text_aim_fee);

        // With a discount, the shown fee is the charged fee plus the discount, so 9000 + 2000
        // shows 11000, and the friend-recommendation row lists the 2000 discount and the 9000
        // final fee. Without a discount only the charged fee is shown.
        if( contractData.advisor_remuneration_discount > 0 ){
            double origin =  contractData.advisor_remuneration + contractData.advisor_remuneration_discount;
            aimFeeView.setText( getString(R.string.format_won_2, StringUtils.toStringFrom1000(origin)) );
            view.findViewById(R.id.layout_friend_recommend).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.text_friend_recommend_benefit)).setText( getString(R.string.format_won_2, StringUtils.toDoubleStringFrom1000(contractData.advisor_remuneration_discount)) );
            ((TextView)view.findViewById(R.id.text_final_aim_fee)).setText( getString(R.string.format_won_2, StringUtils.toDoubleStringFrom1000(contractData.advisor_remuneration)) );
        }else {
            aimFeeView.setText(getString(R.string.format_won_2, StringUtils.toStringFrom1000(contractData.advisor_remuneration)));
        }
        // 부가세 분배
        double amount = contractInfo.advisor_remuneration / 1.1d;
        ((TextView)view.findViewById(R.id.text_aim_fee_amount)).setText(StringUtils.toStringFrom1000(amount) + getString(R.string.won));
        ((TextView)view.findViewById(R.id.text_aim_fee_vat_amount)).setText(StringUtils.toStringFrom1000(contractInfo.advisor_remuneration - amount) + getString(R.string.won));

        TextView textInfoBoxServiceFeeMessage = view.findViewById(R.id.text_info_box_service_fee_message);
        textInfoBoxServiceFeeMessage.setText(getString(R.string.message_service_fee));

		// invest usd
		if(textInvestmentMoneyUsd != null ) {
			// The USD amount string must be numeric, since it is parsed whenever the view exists,
			// whatever the currency.
			String usd = getString(R.string.format_usd, StringUtils.toDoubleStringFrom1000Point(Double.parseDouble(contractInfo.investment_amount_usd)));
			textInvestmentMoneyUsd.setText(usd);
		}
		// The USD row shows only when currency_code equals USD.
		if(layoutInvestmentMoneyUsd != null ) layoutInvestmentMoneyUsd.setVisibility(contractInfo.currency_code.equals(AppState.Currency2.USD.toString()) ? View.VISIBLE : View.GONE);

		boolean isKRW = contractInfo.currency_code.equals(AppState.Currency2.KRW.toString());
		// Only add contracts in KRW show the combined cell. Its total uses the charged fee, not
		// the original one used above: amount "500000" with a fee of 9000 gives 509000.
		if(contractInfo.contract_type == AppState.ContractType.add ? isKRW : false) {
			TextView text = view.findViewById(R.id.layout_cell_amount_and_aim_fee_total_move_amount_text);
			text.setText(getString(R.string.format_won_2, StringUtils.toStringFrom1000(Double.parseDouble(contractInfo.investment_amount) + contractInfo.advisor_remuneration)));
			view.findViewById(R.id.layout_cell_amount_and_aim_fee).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.layout_cell_amount_and_aim_fee).setVisibility(View.GONE);
		}

        // The button text follows the isUSD field, not currency_code. Non-USD add contracts get
        // the add-only text; every other case gets the fee-transfer text.
        buttonNext.setText(
                (!isUSD && (contractInfo.contract_type == AppState.ContractType.add))
                        ? R.string.transfer_to_ibk_aim_only : R.string.aim_fee_transferring);

        // Reminder setup runs last, once contractInfo is known to be non-null.
        setAddPeriod(getContractType());
	}
	public void setUSD(boolean USD) {
		isUSD = USD;
	}
	/**
	 * Sends the same request as the one-argument form, but sets isUSD first and hands
	 * portfolioType to setResponseData; the request itself still uses getPortfolioType(). It never
	 * reveals the content layout, and on failure only 800004 gets a toast before the screen
	 * closes.
	 */
	public void sendRequest(final AppState.PortfolioType portfolioType, final String money, boolean isUSD){
		this.isUSD = isUSD;
		new APIContractInfo.Request(money, getContractType(), getPortfolioType(), this.isUSD)
				.send( new ApiClient.ResultCallback<APIContractInfo.Response>() {
					@Override
					public void onSuccess(int statusCode, APIContractInfo.Response responseData) {
						if(!isAdded()) return;
						setResponseData(responseData.data, portfolioType);
					}
					@Override
					public void onFailure(int statusCode, APIContractInfo.Response error) {
						if(getContext() == null) return;
						if( error.result.code == 800004) {
							AIMToast.makeText(getContext(), "진행중인 신규 계약을 완료해주세요.", Toast.LENGTH_SHORT).show();
						}
						popFragment();
					}
				});
	}
}
