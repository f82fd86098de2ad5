/*
 * Shows the largest benefit a contract can yield as the sum of a minimum brokerage fee and two
 * fees derived from the contract's investment amount and rates read from text info. Each setData
 * overload, one per contract type, fills four TextViews and then wires click handlers: a banner in
 * the passed-in outer view toggles a detail section, and three fee rows each open an explanatory
 * info box. The rates are kept in info and read again when an info box is built, so setData must
 * run before any fee row is clicked. At most one info box, held in boxView, is shown at a time.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.AnalyticsTracker;
import app.support.DisplayHelper;
import app.support.StringUtils;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.TextInfo;
import co.garrivio.android.model.api.contract.APIContractInfo;
import co.garrivio.android.model.api.contract.APIContractList;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.OneClickListener;

public class AimerBenefitView extends FrameLayout {
	/**
	 * Rates loaded by setData; getInfoView formats them into the info box text.
	 */
	private TextInfo info;
	private Context context = null;
	/**
	 * The info box currently shown, if any; it is removed before a new one is added and when the
	 * banner is toggled.
	 */
	private View boxView;

	public AimerBenefitView(Context context) {
		super(context);
		init(context);
	}

	public AimerBenefitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AimerBenefitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
	}

	public void setData(View view, APIContractInfo.ContractData contract) {
		info = Asset.data().getTextInfo(getContext()).text_info;
		// Investment amount times two rates; with an amount of "1000000" and rates 0.001 and 0.5
		// this gives 500. The amount must be a numeric string, because Double.parseDouble throws
		// otherwise.
		double stockTransactionFee = Double.parseDouble(
				contract.investment_amount
						
		) * info.brokerage_based_transaction_fee
				 * info.aim_cooperation_transaction_fee;
		double exchangeFee = Double.parseDouble(
				contract.investment_amount
						
		) * info.bank_based_fee *info.aim_preferential_rate;
	
		// Total shown as the maximum benefit; for example a minimum fee of 1500 plus 500 plus 200
		// gives 2200.
		double maxAmount = contract.brokerage_service_minimum_fee
				+ stockTransactionFee + exchangeFee;

		// A single space is placed before the formatted benefit text.
		String message = " "
				+ context.getString(R.string.aimer_max_benefit_amount, StringUtils.toStringFrom1000(maxAmount));
		((TextView) findViewById(R.id.text_aimer_max_benefit_amount))
				.setText(message);
		((TextView) findViewById(R.id.text_securities_firm_fee)).setText(context
				.getString(R.string.format_won_2, StringUtils.toStringFrom1000(contract.brokerage_service_minimum_fee)));

		((TextView) findViewById(R.id.text_stock_transaction_fee))
				.setText(
						context.getString(R.string.format_won_2, StringUtils.toStringFrom1000(stockTransactionFee))
						);
		
		((TextView) findViewById(R.id.text_exchange)).setText(context
				.getString(R.string.format_won_2, StringUtils.toStringFrom1000(exchangeFee)));

		// Clicking the banner first closes any open info box, then flips the arrow image's
		// selected state. The icon and the detail visibility both read that new state, so the flip
		// has to come before them: selected means a drop-up icon and a visible detail, unselected
		// means a drop-down icon and a hidden detail.
		view.findViewById(R.id.layout_aimer_benefit_banner)
				.setOnClickListener(v -> {
					if (boxView != null) {
						boxView.setVisibility(View.GONE);
						removeView(boxView);
					}

					view.findViewById(R.id.image_drop_up_and_donw_benefit)
							.setSelected(
									!view.findViewById(
											R.id.image_drop_up_and_donw_benefit)
											.isSelected());

					((ImageView) view
							.findViewById(R.id.image_drop_up_and_donw_benefit))
							.setImageResource(
									view.findViewById(
											R.id.image_drop_up_and_donw_benefit)
											.isSelected() ? R.drawable.ico_drop_up
											: R.drawable.ico_drop_down);

					view.findViewById(R.id.layout_aimer_benefit_detail)
							.setVisibility(
									view.findViewById(
											R.id.image_drop_up_and_donw_benefit)
											.isSelected() ? View.VISIBLE
											: View.GONE);
				});

		// Fee rows get their listener on every setData call, which replaces the earlier one.
		setInfoClickListener();
	}

	/**
	 * Unlike the other overload, this one opens with the detail expanded, and it treats a null
	 * investment amount as zero for both derived fees.
	 */
	public void setData(View view, APIContractList.Contract contract) {
		view.findViewById(R.id.image_drop_up_and_donw_benefit).setSelected(true);
		((ImageView) view
				.findViewById(R.id.image_drop_up_and_donw_benefit))
				.setImageResource(
						R.drawable.ico_drop_up);
		view.findViewById(R.id.layout_aimer_benefit_detail)
				.setVisibility(View.VISIBLE);

		info = Asset.data().getTextInfo(getContext()).text_info;
		double stockTransactionFee = contract.getInvestment_amount() == null ? 0 : Double.parseDouble(
				contract.getInvestment_amount()
						
		) * info.brokerage_based_transaction_fee
				* info.aim_cooperation_transaction_fee;
		double exchangeFee = contract.getInvestment_amount() == null ? 0 : Double.parseDouble(
				contract.getInvestment_amount()
						
		) * info.bank_based_fee * info.aim_preferential_rate;

		// A null minimum fee counts as 0 in the total; the other two fees are still added.
		double maxAmount =	(contract.getBrokerage_service_minimum_fee() == null ? 0 : contract.getBrokerage_service_minimum_fee()) + stockTransactionFee + exchangeFee;

		String message = " "
				+ context.getString(R.string.aimer_max_benefit_amount, StringUtils.toStringFrom1000(maxAmount));
		((TextView) findViewById(R.id.text_aimer_max_benefit_amount))
				.setText(message);
		// Null-to-zero again, here for the securities firm fee row on its own.
		double securitiesFirmFee = contract.getBrokerage_service_minimum_fee() == null ? 0
				: contract.getBrokerage_service_minimum_fee();
		((TextView) findViewById(R.id.text_securities_firm_fee)).setText(context
				.getString(R.string.format_won_2, StringUtils.toStringFrom1000(securitiesFirmFee)));

		((TextView) findViewById(R.id.text_stock_transaction_fee))
				.setText(
						context.getString(R.string.format_won_2, StringUtils.toStringFrom1000(stockTransactionFee))
						);
		
		((TextView) findViewById(R.id.text_exchange)).setText(context
				.getString(R.string.format_won_2, StringUtils.toStringFrom1000(exchangeFee)));

		view.findViewById(R.id.layout_aimer_benefit_banner)
				.setOnClickListener(v -> {
					if (boxView != null) {
						boxView.setVisibility(View.GONE);
						removeView(boxView);
					}

					view.findViewById(R.id.image_drop_up_and_donw_benefit)
							.setSelected(
									!view.findViewById(
											R.id.image_drop_up_and_donw_benefit)
											.isSelected());

					((ImageView) view
							.findViewById(R.id.image_drop_up_and_donw_benefit))
							.setImageResource(
									view.findViewById(
											R.id.image_drop_up_and_donw_benefit)
											.isSelected() ? R.drawable.ico_drop_up
											: R.drawable.ico_drop_down);

					view.findViewById(R.id.layout_aimer_benefit_detail)
							.setVisibility(
									view.findViewById(
											R.id.image_drop_up_and_donw_benefit)
											.isSelected() ? View.VISIBLE
											: View.GONE);
				});

		setInfoClickListener();
	}

	/**
	 * The three rows share one listener, which finds the box type from the clicked row's tag. Each
	 * tag must therefore be the name of an InfoType constant.
	 */
	private void setInfoClickListener() {
		findViewById(R.id.layout_securities_firm_fee)
				.setOnClickListener(infoListener);
		findViewById(R.id.layout_stock_transaction_fee)
				.setOnClickListener(infoListener);
		findViewById(R.id.layout_exchange)
				.setOnClickListener(infoListener);
	}

	/**
	 * Removing the previous box first keeps the one-box rule. The new box closes itself when
	 * tapped, and each opening is logged with the InfoType name as info_type. InfoType.valueOf
	 * throws IllegalArgumentException for a tag that matches no constant, and a null tag becomes
	 * the string "null".
	 */
	private OnClickListener infoListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (boxView != null) {
				boxView.setVisibility(View.GONE);
				removeView(boxView);
			}

			boxView = getInfoView(v);
			boxView.setVisibility(View.VISIBLE);
			boxView.setOnClickListener(new OneClickListener() {
				@Override
				protected void onOneClick(View v) {
					v.setVisibility(View.GONE);
					removeView(v);
				}
			});

			Bundle param = new Bundle();
			param.putString("info_type",
					InfoType.valueOf(String.valueOf(v.getTag())).toString());
			AnalyticsTracker.logEvent("contract_benefit_info", param, ActivityManager.instance().getCurrentActivity());
		}
	};

	/**
	 * The box is inflated without a parent and then added to this FrameLayout. Adding it gives it
	 * default FrameLayout.LayoutParams, which is why the cast and the top-margin change after it
	 * work.
	 */
	private View getInfoView(View view) {
		InfoType infoType = InfoType.valueOf(String.valueOf(view.getTag()));
		View infoView = LayoutInflater.from(context).inflate(
				R.layout.view_info_box, null);
		addView(infoView);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoView
				.getLayoutParams();
		params.topMargin = (int) DisplayHelper.instance().dp2px(
				infoType.getMarginTopDP());
		infoView.setLayoutParams(params);

		// Stock transaction and exchange boxes swap the plain message for a format that inserts
		// the two current rates from info, so info must already be loaded.
		String content = context.getString(infoType.getMessage());
		if (infoType.toString().equals(InfoType.stock_transaction_fee.toString())) {
			content = context.getString(R.string.stock_transaction_fee_content,
					"" + info.brokerage_based_transaction_fee
							,
					"" + info.aim_cooperation_transaction_fee
							);
		}
		else if (infoType.toString().equals(InfoType.exchange.toString())) {
			content = context.getString(R.string.exchange_content,
					"" + info.bank_based_fee
							,
					"" + info.aim_preferential_rate
							);
		}
		String title = context.getString(infoType.getTitle());

		((TextView) infoView.findViewById(R.id.text_message)).setText(content);
		((TextView) infoView.findViewById(R.id.text_title)).setText(title);
		return infoView;
	}

	/**
	 * Constant names must match the tags on the three fee rows. Each switch covers all three
	 * constants, so its default branch is not reached.
	 */
	public enum InfoType {
		securities_firm_fee, 
		stock_transaction_fee, 
		exchange;

		public int getMessage() {
			switch (this) {
			case securities_firm_fee:
				return R.string.securities_firm_fee_content;

			case stock_transaction_fee:
				return R.string.stock_transaction_fee_content;

			case exchange:
				return R.string.exchange_content;

			default:
				return R.string.message_advisor_fee;
			}
		}

		public int getTitle() {
			switch (this) {
			case securities_firm_fee:
				return R.string.securities_firm_fee;

			case stock_transaction_fee:
				return R.string.stock_transaction_fee;

			case exchange:
				return R.string.exchange;

			default:
				return R.string.title_advisor_fee;
			}
		}

		/**
		 * Every constant yields 80 dp, which becomes pixels through DisplayHelper.dp2px.
		 */
		public int getMarginTopDP() {
			switch (this) {
			case securities_firm_fee:
				return 80;

			case stock_transaction_fee:
				return 80;

			case exchange:
				return 80;

			default:
				return 80;
			}
		}
	}
}
