/*
 * Shows an order-confirmation screen that lists pending trades (a normal order or a sample
 * portfolio order), their estimated total and a notice, and approves the order after terms
 * agreement and a PIN check. initLayout builds the list with its header and footer views, then
 * sendRequest fills orderList and orderCode from the server, and OrderAdapter renders one row per
 * entry. The confirm button reads that shared state. For a sample order it only runs the callback.
 * For a normal order it requires a non-empty code and a selected agreement button, then checks the
 * PIN, sends the approval and, on success, runs the callback and removes all fragments.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.BiConsumer;
import app.support.CollectionUtils2;
import app.support.CommonDialog;
import app.support.Consumer;
import app.support.StringUtils;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.SecurityInfo;
import co.garrivio.android.data.TextInfo;
import co.garrivio.android.model.api.order.APIOrderApproveUser;
import co.garrivio.android.model.api.order.APIOrderInfo;
import co.garrivio.android.model.api.order.APIOrderTradeSample;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.observable.ObservableListView;
import co.garrivio.android.scene.fragment.webview.WebViewFragment;

import java.util.ArrayList;

public class OrderConfirmFragment extends AIMBaseFragment {
	private ObservableListView listView = null;
	private OrderAdapter adapter = null;
	/**
	 * Replaced wholesale by each successful response; the adapter reads it by position, so
	 * notifyDataSetChanged must follow every replacement.
	 */
	private ArrayList<APIOrderInfo.OrderListData> orderList = new ArrayList<>();
	/**
	 * Starts empty so that a confirm click before the order-info request succeeds is refused with
	 * a toast instead of approving a blank code.
	 */
	private String orderCode = "";
	/**
	 * Must be chosen through setType before setContent runs, because the header text, the request
	 * sent and the confirm behaviour all branch on it.
	 */
	private OrderType type = OrderType.normal;
	private View buttonAgree = null;
	private View header;
	private View totalView;
	private View noticeView;
	/**
	 * Run after the sample dialog's OK or after the OK on the approval-success dialog; it stays
	 * null when the no-argument constructor is used.
	 */
	Task callback = null;

	public enum OrderType {
		sample,normal
	}

	@SuppressLint("ValidFragment")
	public OrderConfirmFragment(Task callback){
		super();
		this.callback = callback;
	}
	@SuppressLint("ValidFragment")
	public OrderConfirmFragment(){
		super();
	}
	/**
	 * Returns this so the type can be chained onto construction before the fragment is shown.
	 */
	public OrderConfirmFragment setType(OrderType type){
		this.type = type;
		return this;
	}

	/**
	 * Caches one row's child views in the cell's tag so recycled cells skip repeated findViewById
	 * calls.
	 */
	class ViewHolder{
		TextView textOrderTitle;
		TextView textOrderMoney;
		TextView textOrderStock;
		TextView textSellMark;
		TextView textSubMessage;
		View imageLogo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.setContentView(inflater, R.layout.fragment_order_confirm);
		
		// Returns the inherited view field filled by the base setContentView call; every later
		// lookup in this class goes through it.
		return view;
	}

    @Override
    public void popFragment() {
        // A sample order closed before onboarding reaches management_amount_complete asks
        // PortfolioMainActivity to force-show its center view; the normal pop still follows.
        if(type == OrderType.sample && getActivity() instanceof PortfolioMainActivity && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
            ((PortfolioMainActivity) getActivity()).setForceShowCenter(true);
        }
        super.popFragment();
    }

    @Override
	public void setContent() {
		initLayout();

		//set status bar color
		setStatusbarResID(R.color.statusbar_anv);
	}


	/**
	 * layout 셋팅
	 */
	private void initLayout(){
		// FLAG_SECURE keeps the order details out of screenshots and non-secure displays while
		// this fragment's window is up.
		getAIMBaseActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SECURE);
		
		listView = ((ObservableListView)view.findViewById(R.id.list_view));
		headerView.setListView(listView);
		headerView.setUnderHeader(this.view.findViewById(R.id.view_under_scroll_header));
		headerView.setIsBiggerUnderHeader(true,R.dimen.scroll_bigger_under_margin_top);
		adapter = new OrderAdapter();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		header = inflater.inflate(R.layout.header_order_confirm, null);

		// Header views appear in the order they are added, so this spacer sits above the name
		// header and the total view added in setListHeaderView.
		View dummyView = inflater.inflate(R.layout.header_list_dummy, null);
		listView.addHeaderView(dummyView);


		// Headers and footers are added before setAdapter, which older ListView versions require.
		setListHeaderView();
		setListFooterView();
		listView.setAdapter(adapter);

		// Called after the headers exist because it looks up the total-price text inside the list
		// and later writes into header, totalView and noticeView.
		sendRequest();

		// 주문하기 버튼
		this.view.findViewById(R.id.button_order_confirm)
		.setOnClickListener(new OneClickListener() {
			
			@Override
			public void onOneClick(View v) {
				if(getContext() == null){
					return;
				}

				// For a sample order, OK in the dialog runs the callback and pops this fragment
				// 700 ms later on the main looper. With no callback, OK does nothing and the
				// screen stays open.
				if(type == OrderType.sample){
					CommonDialog dialog = new CommonDialog(((AIMBaseActivity)(getActivity()))).titleTwoButton(new CommonDialog.OkCancelListener() {
						@Override
						public void okClick() {
							if(callback == null){
								return;
							}
							callback.run();
							 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									OrderConfirmFragment.this.popFragment(OrderConfirmFragment.this);
								}
							}, 700);
						}

						@Override
						public void cancelClick() {

						}
					}).setMessage(getString(R.string.dialog_title_order_info)
							, getString(R.string.dialog_message_order_info));
					dialog.show(true,"button_order_confirm");
					return;
				}

				if(orderCode != null && orderCode.isEmpty()){
					AIMToast.makeText(getContext(), R.string.toast_wrong_order_id, Toast.LENGTH_SHORT).show();
					return;
				}

				// Blocks approval until the user has ticked agreement; the state can come from the
				// toggle, the terms page result or an already-accepted response.
				if(!buttonAgree.isSelected()){
					AIMToast.makeText(getContext(), R.string.toast_qi_agree, Toast.LENGTH_SHORT).show();
					return;
				}

				
				// PIN 체크
		        AIMBizLogic.processCheckCurrentPin(((AIMBaseActivity)(getActivity())), AppState.AuthAction.order_confirm, getString(R.string.order_confirm_title), getString(R.string.content_confirm_order), new BiConsumer<AIMBaseFragment, String>() {
					@Override
					public void run(AIMBaseFragment f, String pin) {
						// The PIN screen f is popped first, so any result dialog opens over this
						// fragment.
						f.popFragment();
						String v = Asset.data().getTextInfo(getContext()).text_info.order_info_notice_message;
						// Sends true when a notice message exists and null otherwise, never false.
						Boolean isInvestInfoChecked = (v != null && v.length() > 0)?true:null;
						
						new APIOrderApproveUser.Request(orderCode,isInvestInfoChecked).send(new ApiClient.ResultCallback<APIOrderApproveUser.Response>() {
							@Override
							public void onFailure(int arg0,
									APIOrderApproveUser.Response response) {
								// Stays silent when the activity is gone, the response is null or
								// it has no message. Otherwise it shows the message, and OK clears
								// every fragment from the activity.
								if(getAIMBaseActivity() == null 
										|| response == null
										|| response.getErrorMessage().isEmpty()) {
									return;
								}
								new CommonDialog(getAIMBaseActivity())
								.titleOneButton(new CommonDialog.OkCancelListener() {
									@Override
									public void okClick() {
										getAIMBaseActivity().removeAllFragment();
									}

									@Override
									public void cancelClick() {
									}
								}).setMessage(getString(R.string.order_confirm_title)
										, response.getErrorMessage()).show(false,"order_fail_refund");
							}
							
							@Override
							public void onSuccess(int arg0,
									APIOrderApproveUser.Response res) {
								if(getAIMBaseActivity() == null || res == null) {
									return;
								}

								// Analytics fire only while onboarding is still before
								// first_trade_approved; this code does not advance the onboarding
								// status itself.
								if(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
									AnalyticsTracker.logEvent("InF_New_Button_OnBoard_OrderList", null, getContext());
									AnalyticsTracker.logEvent(AppState.OnboardingStatus.first_trade_approved.toString(), null, getContext());
								}
								// OK runs the callback before removeAllFragment, so the caller can
								// react while the fragment stack still exists.
								new CommonDialog(getAIMBaseActivity()).titleOneButton(new CommonDialog.OkCancelListener() {
									@Override
									public void okClick() {
										if(callback != null){
											callback.run();
										}

										getAIMBaseActivity().removeAllFragment();
									}

									@Override
									public void cancelClick() {
									}
								}).setMessage(getString(R.string.title_order_complete)
										, getString(R.string.content_order_complete)).show(false,"onSuccess");
							}
						});
					}
				}, true);

				
			};
		});

		buttonAgree = this.view.findViewById(R.id.button_agree);
		buttonAgree.setOnClickListener(new OneClickListener() {
			
			@Override
			protected void onOneClick(View v) {
				// Flips the agreement state; the confirm handler reads it through isSelected.
				buttonAgree.setSelected(!buttonAgree.isSelected());
			}
		});

		this.view.findViewById(R.id.button_qi_terms).setOnClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View v) {
				WebViewFragment.loadTermsInfo(getAIMBaseActivity(), AppState.TermsDocument.qi_service, "", new Consumer<Boolean>() {
					@Override
					public void run(Boolean result) {
						// The terms page's result sets the state directly, so a false result also
						// unticks a previously ticked box.
						buttonAgree.setSelected(result);
					}
				});
			}
		});

	}

	private void sendRequest() {
		// Found through the list, where the total view was added as a header in setListHeaderView.
		final TextView estimatedTotalPrice = ((TextView) listView.findViewById(R.id.text_estimated_total_price));
		if(type == OrderType.normal){
			new APIOrderInfo.Request()
					.send(new ApiClient.ResultCallback<APIOrderInfo.Response>() {

						@Override
						public void onSuccess(int statusCode, APIOrderInfo.Response response) {
							orderList = response.data.order_list;
							orderCode = response.data.order_code;
							adapter.notifyDataSetChanged();
							estimatedTotalPrice.setText(response.data.getTotalPriceText());
							OrderConfirmFragment.this.view.findViewById(R.id.view_qi_agree_term)
									.setVisibility((response.data.is_qi_accepted)? View.GONE : View.VISIBLE);

							buttonAgree.setSelected(response.data.is_qi_accepted);

							// An exchange-only order relabels the total as an exchange amount and
							// retitles the header; the return skips the withdraw handling below.
							if(response.data.is_only_exchange){
								((TextView)(totalView.findViewById(R.id.text_estimated_exchange)))
										.setText(R.string.exchange_estimated_amount);

								((TextView)totalView.findViewById(R.id.text_estimated_total_price))
										.setText(response.data.getExchangeAmount());

								((TextView)header.findViewById(R.id.text_name)).setText(R.string.title_order_confirm_exchange);
								return;
							}

							if(response.data.rebalancing_type!=null && response.data.rebalancing_type.equals(AppState.WithdrawType.withdraw.toString())) {
								((TextView)header.findViewById(R.id.text_name)).setText(R.string.title_order_confirm_withdraw);
								TextInfo info =  Asset.data().getTextInfo(getContext()).text_info;
								if(info.order_info_notice_message != null) {
									info.order_info_notice_message = info.order_info_notice_message.split("\n")[0];
									((TextView)(noticeView.findViewById(R.id.text_order_notice_message))).setText(info.order_info_notice_message);
								}
							}
						}

						// 주문 조회 시 오류 발생
						@Override
						public void onFailure(int statusCode, APIOrderInfo.Response response) {
							// A detached fragment shows nothing; otherwise a non-empty server
							// message becomes a short toast.
							if(getContext() == null){
								return;
							}

							if (!response.getErrorMessage().isEmpty()) {
								AIMToast.makeText(getContext(), response.getErrorMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		if(type == OrderType.sample){
			// The sample flow never reaches the agreement check, so its row is hidden. A failed
			// sample request is ignored, leaving the list empty and the total blank.
			view.findViewById(R.id.view_qi_agree_term).setVisibility(View.GONE);
			new APIOrderTradeSample.Request(AppState.portfolioType.toString())
					.send(new ApiClient.ResultCallback<APIOrderTradeSample.Response>() {

						@Override
						public void onSuccess(int statusCode, APIOrderTradeSample.Response response) {
							orderList = response.data.order_list;
							orderCode = response.data.order_code;
							adapter.notifyDataSetChanged();
							estimatedTotalPrice.setText(response.data.getTotalPriceText());
						}

						@Override
						public void onFailure(int statusCode, APIOrderTradeSample.Response response) {

						}
					});
		}
	}

	private void setListFooterView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// The notice footer is stored in a field so a withdraw response can later replace its
		// text; a spacer footer is added after it.
		noticeView = inflater.inflate(R.layout.cell_order_footer_notice, null);
		listView.addFooterView(noticeView);
		TextInfo info =  Asset.data().getTextInfo(getContext()).text_info;
		String v = info.order_info_notice_message;
		// A null or empty notice leaves the layout's own text in place.
		if(v != null && v.length() > 0){
			((TextView)(noticeView.findViewById(R.id.text_order_notice_message))).setText(info.order_info_notice_message);
		}

		View dummyView = inflater.inflate(R.layout.footer_list_dummy, null);
		listView.addFooterView(dummyView);

	}

	/**
	 * 주문 전체 예상 금액 뷰
	 */
	private void setListHeaderView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if(type == OrderType.normal) {
			// Html.fromHtml lets markup in the formatted string resource, which includes the
			// user's name, render as styled text.
			String sourceString = getString(R.string.title_order_confirm_user_name, AppState.NAME);
			((TextView) header.findViewById(R.id.text_name)).setText(Html.fromHtml(sourceString));
			listView.addHeaderView(header);
		}

		if (type == OrderType.sample) {
			((TextView) header.findViewById(R.id.text_name)).setText(R.string.sample_order_list_message);
			((TextView) header.findViewById(R.id.text_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			listView.addHeaderView(header);
		}

		// Added after the name header so the total sits below it; it stays blank until a response
		// sets the price.
		totalView = inflater.inflate(R.layout.cell_order_header_total, null);
		listView.addHeaderView(totalView);
		((TextView)totalView.findViewById(R.id.text_estimated_total_price)).setText("");


	}

	class OrderAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View cell, ViewGroup parent) {
			ViewHolder viewHolder;
			// A null cell means nothing is being recycled, so one is inflated and its holder is
			// attached as the tag.
			if(cell == null){
				viewHolder = new ViewHolder();
				cell = LayoutInflater.from(getContext()).inflate(R.layout.cell_order_confirm, null);
				viewHolder.textOrderTitle = (TextView)cell.findViewById(R.id.text_order_title);
				viewHolder.textOrderMoney = (TextView)cell.findViewById(R.id.text_order_money);
				viewHolder.textOrderStock = (TextView)cell.findViewById(R.id.text_order_stock);
				viewHolder.textSellMark = (TextView)cell.findViewById(R.id.text_sell_mark);
				viewHolder.textSubMessage = (TextView)cell.findViewById(R.id.text_sub_message);
				viewHolder.imageLogo = cell.findViewById(R.id.image_logo);

				cell.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder)cell.getTag();
			}

			viewHolder.textOrderTitle.setText(orderList.get(position).security_name);
			viewHolder.textOrderStock.setText(getString(R.string.format_quatity, "" + orderList.get(position).quantity));
			// Only a side equal to the buy value gets the buy color, label and background; any
			// other side is shown as a sell.
			viewHolder.textOrderStock.setTextColor(orderList.get(position).side.equals(AppState.OrderSide.buy.toString()) ? 0xff48c9cf : 0xff5a68dc);
			viewHolder.textSellMark.setText((orderList.get(position).side.equals(AppState.OrderSide.buy.toString())
					? R.string.order_buy : R.string.order_sell));
			viewHolder.textSellMark.setBackgroundResource((orderList.get(position).side.equals(AppState.OrderSide.buy.toString())
					? R.drawable.rect_radius_100_abl : R.drawable.rect_radius_100_acp));
			viewHolder.textSubMessage.setText(orderList.get(position).security_description);
			String pricesttring = getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(orderList.get(position).price));
			viewHolder.textOrderMoney.setText(pricesttring);

			// Picks the security-info entries whose symbol matches this row's security_symbol;
			// only the first match's image name is used, resolved as a drawable in the app's
			// package.
			ArrayList<SecurityInfo> logoImages = CollectionUtils2.filter(Asset.data().getSecurityInfo(getContext()).getSecurity_info(), new CollectionUtils2.Predicate<SecurityInfo>() {
				@Override
				public boolean match(SecurityInfo item) {
					return item.symbol.equals(orderList.get(position).security_symbol);
				}
			});
			
			// An empty match list makes get(0) throw, which lands in the catch and shows the
			// generic logo.
			try {
				if(getActivity() != null){
					viewHolder.imageLogo.setBackgroundResource(getResources().getIdentifier(logoImages.get(0).image, "drawable", getActivity().getPackageName()) );
				}
				
			} catch (Exception e) {
				viewHolder.imageLogo.setBackgroundResource(R.drawable.main_logo_etc);
			}

			// Rows past the first visible position play the fall-down animation, e.g. with first
			// visible 3, position 5 animates. Other rows get the transparent animation, which
			// replaces any earlier animation on a recycled cell.
			if(position > listView.getFirstVisiblePosition()){
				Animation fall_down = AnimationUtils.loadAnimation(
						getContext(), R.anim.item_animation_fall_down);
				cell.startAnimation(fall_down);
			}
			else{
				cell.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.transparent));
			}

			return cell;
		}

	}

}
