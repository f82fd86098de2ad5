package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.CommonDialog;
import app.support.ColorUtils;
import app.support.DisplayHelper;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.main.APIMainInfoChild;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.PermissionRequestInfo;
import co.garrivio.android.scene.base.ViewPagerAdapter;
import co.garrivio.android.scene.base.view.AIMTabLayout;
import co.garrivio.android.scene.base.view.CustomViewPager;
import co.garrivio.android.scene.base.view.bottom.AIMBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMEstherBottomView;
import co.garrivio.android.scene.fragment.tab.main.MainAssetTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainChildAssetTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainMyAimTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainPortfolioTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainTabBaseFragment;

/**
 * '내 아임' / '내 자산' / '내 포트폴리오' 3개의 탭을 담당하는 Fragment
 * <p>
 * 탭별 좌우 슬라이드가 가능한 ViewPager 안에서 각 탭의 View를 관리한다.
 */
public class MainPortfolioDetailFragment extends AIMBaseFragment {

	private AppState.PortfolioType portfolioType = null;
	private APIMainInfo.MainData mainData = null;
	private APIMainInfoChild.ChildPortfolio childData = null;

	private int startPosition = Asset.data().getConfigInfo(getContext()).main_viewpager_start_position;
	private CustomViewPager viewPager = null;
	private ViewPagerAdapter adapter = null;

	private LinearLayout layoutBackground = null;
	private AIMTabLayout tabLayout = null;
	private AIMEstherBottomView layoutEstherBottomView = null;
	public View layoutContractEnd = null;
	/**
	 * <p>
	 * 스크롤 되고 있는 view pager의 이전 페이지와 다음 페이지의 배경 색상을 스크롤 비율에 따라 자연스럽게
	 * 바꿔주기 위해 각 페이지의 배경 색상 값을 가지고 있는 변수.
	 * 탭에 변화가 생겨서, 배경색이 바뀔 때는, 색상 값을 변경해 줘야함.
	 * <p>
	 */
	private int[] backgroundColorList = {
			/** 내 아임, 내 자산 화면 배경색상 : 흰색 */
			0xffffffff,
			0xfffdfdfd,
			/** 내 포트폴리오 화면 배경색상 : 흰색 */
			0xfffdfdfd
	};

	/*
	 * ViewPage 가 load 중인지 아닌지 flag.
	 * */
	private boolean isLoading = true;
	/**
	 * ViewPager control 리스너
	 */
	private AIMTabLayout.TabLayoutPageChangeListener changeListener = new AIMTabLayout.TabLayoutPageChangeListener() {

		// Restores the selected tab to full opacity, since onPageScrolled fades page views while
		// dragging, then marks only that tab as selected.
		@Override
		public void onPageSelected(int position) {
			if( ((MainTabBaseFragment)adapter.getItem(position)).getOriginView() != null )
			/* 선택한 탭 의 view 의 alpha 값을 복원 해 주는 부분 */
			((MainTabBaseFragment)adapter.getItem(position)).getOriginView().setAlpha(1.0f);
			/* 선택 된 탭 의 position 정보 각 탭으로 전달 */
			for(int i=0; i<adapter.getCount(); i++)
				((MainTabBaseFragment)adapter.getItem(i)).setSelectPage(position == i);
			/* 탭 전환 시 열려 있는 모달을 닫아 다른 tap 과의 스크롤이 막히지 않도록 한다.
			 * */
			CommonDialog.dismiss();
		}

		// Dragging clears the selection on every tab. onPageSelected sets it again once a page
		// settles.
		@Override
		public void onPageScrollStateChanged(int state) {

			/*
			viewpager 드래그 시작 시 모든 탭의 선택 상태를 해제 하는 부분
			*/
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				for (int i = 0; i < adapter.getCount(); i++) {
					((MainTabBaseFragment) adapter.getItem(i)).setSelectPage(false);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// setViewPager sets adapter to null while it rebuilds the pages. Scroll callbacks that
			// arrive in that window are ignored.
			if (adapter == null)
				return;

			((MainTabBaseFragment) adapter.getItem(position)).isScrollLastPage();

			// An offset of 0 means the page has settled. Returning here also keeps position + 1
			// within the three entries of backgroundColorList.
			if (positionOffset == 0.0f) return;

			// ViewPager가 스크롤 되고 있을 때, 이전 페이지와 다음 페이지의 배경 색상을 비율에 따라 부드럽게 바꿔준다.
			layoutBackground.setBackgroundColor(ColorUtils.fadeColor(backgroundColorList[position], backgroundColorList[position + 1], positionOffset));

			((MainTabBaseFragment) adapter.getItem(position)).getOriginView().setAlpha(1.0f - positionOffset);
			((MainTabBaseFragment) adapter.getItem(position + 1)).getOriginView().setAlpha(positionOffset);
		}
	};

	/**
	 * Maps a page index to its analytics button name. Indices outside 0–2 give an empty string.
	 */
	private String getTabButtonName(int position) {
		String tabName = "";

		switch (position) {
			case 0:
				tabName = "_tab_myaim";
				break;
			case 1:
				tabName = "_tab_portfolio_value";
				break;
			case 2:
				tabName = "_tab_portfolio_asset";
				break;
		}

		return tabName;
	}

	/**
	 * esther bottom view 를 보여주기 위한 callback
	 */
	private Task estherCallback = new Task() {
		@Override
		public void run() {
			showEstherBottomView();
		}
	};

	/**
	 * 실질적인 contract end 상태 여부
	 */
	private boolean isRenewContract() {
		// The contract-end overlay is hidden first, so every check starts hidden. Only the
		// is_renew_expiration case shows it again.
		layoutContractEnd.setVisibility(View.GONE);
		// Child portfolios read childData and all others read mainData, so the matching one must
		// be set before this runs. A null remaining-days value means no renewal state.
		if (portfolioType == AppState.PortfolioType.child) {
			if (childData.getChild_portfolio().getContract_remain_days() == null) return false;
		} else {
			if (mainData.contract_remain_days == null) return false;
		}

		if (AppState.isSoldOut) // sold out 이면 만기 처리 케이스가 아니다.
			return false;

		if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
			// 만기처리는 첫 매수가 승인된 이후에만 처리
			return false;
		}

		if (AppState.is_renew_expiration) { // 만기처리 케이스 show
			setContractEnd();
			return true;
		} else if (AppState.is_require_renew_contract) { // 만기처리 집중기간 케이스
			return true;
		} else
			return false;
	}

	@SuppressLint("ValidFragment")
	public MainPortfolioDetailFragment(AppState.PortfolioType portfolioType) {
		this.portfolioType = portfolioType;
	}

	@SuppressLint("ValidFragment")
	public MainPortfolioDetailFragment(AppState.PortfolioType portfolioType, APIMainInfo.MainData mainData) {
		this(portfolioType);
		this.mainData = mainData;
	}

	/**
	 * 자녀 한정 생성자
	 */
	@SuppressLint("ValidFragment")
	public MainPortfolioDetailFragment(AppState.PortfolioType portfolioType, APIMainInfoChild.ChildPortfolio childPortfolio) {
		this(portfolioType);
		this.childData = childPortfolio;
	}

	/**
	 * setViewPager assigns tabLayout, which onViewCreated uses right after initLayout returns.
	 */
	private void initLayout() {
		layoutEstherBottomView = view.findViewById(R.id.layout_esther_bottom_view);
		setViewPager();
		layoutBackground = view.findViewById(R.id.layout_background);

		layoutContractEnd = view.findViewById(R.id.layout_contract_end);

		getAIMBaseActivity().setStatusBarColor(R.color.statusbar_white);

		view.findViewById(R.id.main_bg_img).setBackgroundColor(0xfffdfdfd);
		layoutBackground.setBackgroundColor(0xfffdfdfd);
	}

	/**
	 * 만기 처리 팝업 set
	 */
	private void setContractEnd() {
		layoutContractEnd.setVisibility(View.VISIBLE);
		// The overlay consumes every touch so views beneath it get none. Touches are still
		// forwarded to the ViewPager, so tabs can be swiped.
		layoutContractEnd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				viewPager.onTouchEvent(event);
				return true;
			}
		});
		layoutContractEnd.findViewById(R.id.btn_contract_end_info_action).setOnClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View v) {
				// Renewal starts only when the host is PortfolioMainActivity. Under any other host
				// the click does nothing.
				if (getActivity() instanceof PortfolioMainActivity) {
					((PortfolioMainActivity)getActivity()).startRenewContract(false);
				}
			}
		});
	}

	/**
	 * This is used when mainData came through the constructor. Pages are built after 450 ms, and
	 * isLoading is cleared 100 ms after that, so popFragment is ignored for roughly 550 ms.
	 */
	private void setData() {
		headerView.setTitle(mainData.portfolio_title);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				setViewPager();
				updateData();
				isRenewContract();//현재 만기처리 상태인지 check.
				// Jumps without animation, after the rebuild, because the earlier adapter was just
				// replaced.
				viewPager.setCurrentItem(startPosition, false);

				tabLayout.setUnderbarVisible(View.VISIBLE);
				/**
				 * 화면 구성 후 잠시 뒤에 로딩 flag 를 해제한다.
				 * */
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						isLoading = false;
					}
				}, 100);
			}
		}, 450);
	}

	/**
	 * viewpager set
	 */
	private void setViewPager() {
		// Drops the previous adapter and its pages, because this method runs from initLayout and
		// again once data is available. The old pages are removed from the child fragment manager
		// too, since the new adapter would otherwise find them under its own page tags and show
		// them instead of the pages that get the data.
		if (viewPager != null) {
			List<Fragment> oldPages = adapter.getFragmentList();
			adapter = null;
			viewPager.removeAllViews();
			viewPager.setAdapter(null);
			for (Fragment page : oldPages) {
				getChildFragmentManager().beginTransaction().remove(page).commitNowAllowingStateLoss();
			}
		}

		viewPager = view.findViewById(R.id.view_pager_main_detail);
		// With exactly three pages, this keeps every tab alive, so updateData, alpha changes and
		// permission results reach all of them.
		viewPager.setOffscreenPageLimit(3);

		tabLayout = view.findViewById(R.id.tab_layout);
		tabLayout.setIsClear(true);

		adapter = new ViewPagerAdapter(getChildFragmentManager());

		// Page order must stay aligned with backgroundColorList, getTabButtonName and the 0–2
		// range accepted by setStartPosition.
		adapter.addFragment(new MainMyAimTabFragment(), getString(R.string.my_aim_title));
		if (portfolioType == AppState.PortfolioType.child) // 자녀 포트폴리오 일때 처리
			adapter.addFragment(new MainChildAssetTabFragment(portfolioType).setParentFragment(this), getString(R.string.my_asset));
		else adapter.addFragment(new MainAssetTabFragment(portfolioType).setParentFragment(this), getString(R.string.my_asset));
		adapter.addFragment(new MainPortfolioTabFragment(portfolioType), getString(R.string.my_portfolio));

		viewPager.setAdapter(adapter);

		tabLayout.setViewPager(viewPager);
		tabLayout.setUnderbarWidth((int)DisplayHelper.instance().dp2px(60f));
		tabLayout.setUnderbarColor(0xff48c9cf);
		tabLayout.setUnderbarDpHeight(3);
		tabLayout.setUnderbarIndicatorResId(R.drawable.rect_main_tab_underbar);

		// 현재 선택된 탭과 선택되지 않은 탭의 색상, 선택된 텍스트 Bold 설정
		Integer[] normalTextColor = {0xff000000, 0xff000000, 0xff000000};
		Integer[] selectedTextColor = {0x4d000000, 0x4d000000, 0x4d000000};
		tabLayout.setTextColor(normalTextColor, selectedTextColor);
		tabLayout.setIsSelectBold(true);
		Integer[] selectedTextSize = {14, 14, 14};
		tabLayout.setTextSize(selectedTextSize);

		tabLayout.setupWithViewPager(adapter, true);
		tabLayout.setClickListener(new OneClickListener() {
			@Override
			protected void onOneClick(View view) {
				if (getActivity() == null) return;

				// The tag is the page index, which getTabButtonName turns into the logged name.
				int id = (int) view.getTag(); // Tab 이 만들어질때 set 한 tag 를 가져온다.
				AnalyticsTracker.buttonLogEvent(getAIMBaseActivity().getScreenName(getActivity().getClass().getSimpleName(), false),
						getTabButtonName(id),
						getContext());
			}
		});
		tabLayout.setChangeListener(changeListener);
	}

	private void showEstherBottomView() {
		layoutEstherBottomView.showView();
		layoutEstherBottomView.setButtonListener(new AIMBottomView.OneButtonClickListener() {
			@Override
			public void onClick(Button v) {
				layoutEstherBottomView.hideView();
			}
		});
	}

	/**
	 * esther bottom view 가 보이고 있으면 뒤로가기 시 view 만 닫는다.
	 */
	@Override
	public boolean onBackPressed() {
		// While the bottom sheet is visible, back only hides it and returns false without calling
		// super.
		if(layoutEstherBottomView != null) {
			if (layoutEstherBottomView.getVisibility() == View.VISIBLE) {
				layoutEstherBottomView.hideView();
				return false;
			}
		}
		return super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setContentView(inflater, R.layout.fragment_main_portfolio_detail);
		return view;
	}


	@Override
	public void onInfoClick() {
		super.onInfoClick();
		pushUpFragment(new InBoxFragment(((PortfolioMainActivity)getAIMBaseActivity()).getInboxData()));
	}

	/**
	 * 자식 Fragment로 부터 현재 Fragment로 Return 된 경우, Update 시켜준다.
	 */
	@Override
	public void onReturn() {
		super.onReturn();
		updateData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initLayout();

		tabLayout.setUnderbarVisible(View.INVISIBLE);
		// Without preloaded mainData the screen fetches its data. Otherwise it builds from the
		// constructor data.
		if (mainData == null) sendRequest();
		else setData();

		setCbFloatingBtnView();
	}

	/**
	 * 권한 요청이 실패되었을 때, 각 tap 으로 전달
	 */
	@Override
	public void permissionRequestFailed(PermissionRequestInfo permissionRequestInfo) {
		super.permissionRequestFailed(permissionRequestInfo);
		for (int i =0; i<adapter.getCount(); i++)
			((MainTabBaseFragment)adapter.getItem(i)).permissionFailed();
	}

	/**
	 * 권한 요청 완료되었을 때, 각 tap 으로 전달
	 */
	@Override
	protected void permissionRequestSuccess(PermissionRequestInfo info) {
		super.permissionRequestSuccess(info);
		for (int i =0; i<adapter.getCount(); i++)
			((MainTabBaseFragment)adapter.getItem(i)).permissionSuccess();
	}
	/**
	 * ViewPager 가 로딩 중이 아닐 때만 pop 되도록 한다.
	 */
	@Override
	public void popFragment() {
		// Pop requests are ignored until loading finishes. After a pop, each tab's clear is
		// called.
		if (isLoading) return;
		super.popFragment();
		for (int i = 0; i < adapter.getCount(); i++)
			((MainTabBaseFragment)adapter.getItem(i)).clear();
	}

	@Override
	public void setContent() {
		setStatusbarResID(R.color.statusbar_white);
	}

	private void sendRequest() {
		if (getContext() == null) return;
		// The saved server-error flag is sent with the request and reset to false after a usable
		// response.
		new APIMainInfo.Request(
				portfolioType.toString(), AppState.getBoolean(getContext(), AppState.PreferenceKey.is_server_error_experience)).send(new ApiClient.ResultCallback<APIMainInfo.Response>() {
			@Override
			public void onSuccess(int requestCode, APIMainInfo.Response response) {
				if (getActivity() == null || getContext() == null) return;
				// When viewPager is null or the response is null, nothing is built, so in those
				// cases isLoading stays true and popFragment keeps returning early.
				if (response != null && viewPager != null) {
					AppState.putPreferenceBoolean(getContext(), AppState.PreferenceKey.is_server_error_experience, false);
					mainData = response.data;
					headerView.setTitle(mainData.portfolio_title);
					setViewPager();
					updateData();
					isRenewContract();//현재 만기처리 상태인지 check.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							viewPager.setCurrentItem(startPosition, false);

							tabLayout.setUnderbarVisible(View.VISIBLE);

							// Here the loading flag is cleared together with the start-tab jump,
							// 100 ms after the pages are built.
							isLoading = false;
						}
					}, 100);
				}
			}

			@Override
			public void onFailure(int requestCode, APIMainInfo.Response response) {
				isLoading = false;
			}
		});
	}

	// 포트폴리오 진입화면 갱신 처리.
	public void updateData() {
		((PortfolioMainActivity)getAIMBaseActivity()).inboxListRequest();
		// Child portfolios pass mainData, childData and the type to every tab. Other portfolios
		// pass only mainData.
		for (int i =0; i<adapter.getCount(); i++){
			if (portfolioType == AppState.PortfolioType.child)
				((MainTabBaseFragment)adapter.getItem(i)).updateData(mainData, childData, portfolioType);
			else
				((MainTabBaseFragment)adapter.getItem(i)).updateData(mainData);
			((MainTabBaseFragment)adapter.getItem(i)).setSelectPage(viewPager.getCurrentItem() == i);
		}
	}

	/**
	 * Renewal refresh repeats the full fetch and rebuild path of sendRequest.
	 */
	public void updateDataForRenew() {
		sendRequest();
	}



	/**
	 * ViewPager 의 시작 탭 위치 설정 (0 ~ 2 범위만 반영)
	 */
	public MainPortfolioDetailFragment setStartPosition(int startPosition) {
		// Values outside 0–2 leave the configured start position unchanged.
		if (startPosition >= 0 && startPosition <= 2)
			this.startPosition = startPosition;

		return this;
	}
}
