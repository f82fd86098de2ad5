/*
 * A screen header that inflates R.layout.view_header, binds its back, info, sub-info, inbox and
 * existing-user-login controls, and sets title text, colors and icons from XML attributes. Each
 * constructor runs init, which reads the attributes in setAttrData, binds the children in setView,
 * then stacks a 12 dp top strip and the inflated header inside this FrameLayout. Click handlers
 * only forward to listener fields, so listeners may be set at any time after construction. In
 * scroll mode a separate scroll title bar follows an attached scroll, list or recycler view. Each
 * offset goes through setTitleMargin, which slides that bar up, fades the main title in and pulls
 * an optional under-header view up to a floor.
 */
package co.garrivio.android.scene.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.view.observable.ObservableListView;
import co.garrivio.android.scene.base.view.observable.ObservableRecyclerView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public class HeaderView extends FrameLayout {
    /**
     * Receives each scroll change after the header has moved itself; list and recycler sources
     * pass a null view and zeros for left, oldLeft and oldTop.
     */
    public interface ScrollListener {
        void onScrolLChanged(ObservableScrollView view, int left, int top, int oldLeft, int oldTop);
        void onEndScroll(ObservableScrollView view);
    }

    public interface OnInfoClickListener {
        void onInfoClick();
    }

    public interface OnSubInfoClickListener {
        void onSubInfoClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnExistingUserLoginClickListener {
        void onExistingUserLoginClick();
    }

    /**
     * These values match the integer read for the back-button attribute; setView shows the title
     * logo only when that value is 2, which is MENU_STYLE.
     */
    public static final int BACK_STYLE = 0;
    public static final int CLOSE_STYLE = 1;
    public static final int MENU_STYLE = 2;

    /**
     * BLACK_TYPE gives white title text; any other value gives black text. The back and info icons
     * are also picked by this value.
     */
    public static final int BLACK_TYPE = 0;
    public static final int WHITE_TYPE = 1;

    /**
     * Last style passed to setBackButton; setBackButtonColor reuses it to pick the icon again.
     */
    public int buttonStyle = 0;

    protected Context context = null;
    protected View view = null;
    protected ImageButton buttonBack = null;
    protected ImageButton buttonInfo = null;
    protected ImageButton buttonSubInfo = null;
    protected FrameLayout layoutLottieInfo = null;
    protected AppCompatImageView lottieInfo = null;
    protected TextView textTitle = null;
    protected TextView existingUserLoginText = null;
    protected OnBackClickListener backListener = null;
    protected OnInfoClickListener infoListener = null;
    protected OnSubInfoClickListener subInfoListener = null;
    protected OnExistingUserLoginClickListener existingUserLoginClickListener = null;

    /**
     * The XML value; each setView run reapplies this value, not buttonStyle.
     */
    protected int backButtonType = BACK_STYLE;

    protected int titleColor = 0;
    protected int backgroundColor = 0;
    protected boolean isScrollMode = false;
    protected int backgroundType = BLACK_TYPE;
    protected String title = "";
    protected boolean isShowInfo = false;
    protected boolean isShowLottieInfo = false;

    protected boolean isExistingUserLoginVisible = false;

    public HeaderView(Context context) {
        super(context);

        init(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private ObservableScrollView scrollView = null;
    private ObservableListView listView = null;
    private ObservableRecyclerView recyclerView = null;
    private TextView textScrollTitle = null;
    private TextView fequentlyBtn = null;
    private LinearLayout layoutScrollTitle = null;
    private View scrollUnderHeader = null;
    /**
     * Resting top margin of the scroll title bar in pixels, read lazily; 0 means it has not been
     * read yet and causes a read on next use.
     */
    private int scrollTitleLayoutTop = 0;
    private boolean isBiggerUnderHeader = false;
    /**
     * Holds a dimension resource id, not a pixel count; setTitleMargin resolves it only while
     * isBiggerUnderHeader is true.
     */
    private int underHeaderMarginTopValue = 0;

    private ScrollListener listener = null;


    /**
     * A 12 dp strip added above the header and painted with backgroundColor.
     */
    private View topDummyView = null;



    /**
     * Indexes are positions in R.styleable.HeaderView. This must run before setView, which
     * only reads these fields.
     */
    private void setAttrData(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);

        isScrollMode = a.getBoolean(4, false);
        titleColor = a.getColor(9, Color.WHITE);
        backgroundColor = a.getColor(2, Color.WHITE); //background color
        title = a.getString(8);
        backButtonType = a.getInt(0, 0);
        backgroundType = a.getInt(1, 0);
        isShowInfo = a.getBoolean(5, false);
        isShowLottieInfo = a.getBoolean(6, false);
        isExistingUserLoginVisible = a.getBoolean(3, false);
        a.recycle();
    }

    private void setTitilLayoutTop() {
        // Reads whatever topMargin is current, so it must run before any scroll has changed it, or
        // a shifted value is cached as the resting position.
        scrollTitleLayoutTop = ((FrameLayout.LayoutParams)layoutScrollTitle.getLayoutParams()).topMargin;
    }


    private void setView() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.topMargin = (int) DisplayHelper.instance().dp2px(12f);
        view.setLayoutParams(param);
        layoutScrollTitle = view.findViewById(R.id.layout_scroll_title_text);
        textScrollTitle = view.findViewById(R.id.text_scroll_title);
        buttonBack = view.findViewById(R.id.button_back);
        buttonInfo = view.findViewById(R.id.button_info);
        buttonSubInfo = view.findViewById(R.id.button_sub_info);
        layoutLottieInfo = view.findViewById(R.id.layout_lottie_info);
        fequentlyBtn = view.findViewById(R.id.text_frequently_asked_questions);
        lottieInfo = view.findViewById(R.id.lottie_info);
        textTitle = view.findViewById(R.id.header_title);
        existingUserLoginText = view.findViewById(R.id.text_existing_user_login);

        // Only the back button goes through OneClickListener, so its taps share that class's
        // static debounce; the other controls fire on every tap.
        buttonBack.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (backListener == null) {
                    return;
                }

                backListener.onBackClick();
            }
        });


        // Set from the XML flag only; no method here changes it later, and a setView rerun applies
        // the flag again.
        if (isExistingUserLoginVisible) {
            existingUserLoginText.setVisibility(View.VISIBLE);
        } else {
            existingUserLoginText.setVisibility(View.GONE);
        }
        existingUserLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (existingUserLoginClickListener == null) {
                    return;
                }
                existingUserLoginClickListener.onExistingUserLoginClick();
            }
        });


        // In scroll mode the main title starts fully transparent beside the visible scroll title
        // bar; setTitleMargin raises its alpha as the content scrolls.
        if (isScrollMode) {
            layoutScrollTitle.setVisibility(View.VISIBLE);
            layoutScrollTitle.setBackgroundColor(backgroundColor);
            textTitle.setAlpha(0);
        } else {
            layoutScrollTitle.setVisibility(View.GONE);
            textTitle.setAlpha(1);
        }
        textTitle.setText(title);

        textTitle.setTextColor(backgroundType == BLACK_TYPE ? Color.WHITE : Color.BLACK);
        // 2 is MENU_STYLE, so the logo shows only for the menu-style header.
        if(backButtonType == 2){
            view.findViewById(R.id.title_logo).setVisibility(VISIBLE);
        }else{
            view.findViewById(R.id.title_logo).setVisibility(GONE);
        }

        textScrollTitle.setText(title);
        textScrollTitle.setTextColor(backgroundType == BLACK_TYPE ? Color.WHITE : Color.BLACK);

        buttonInfo.setVisibility(isShowInfo ? View.VISIBLE : View.GONE);
        layoutLottieInfo.setVisibility(isShowLottieInfo ? View.VISIBLE : View.GONE);
        buttonInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoListener == null)
                    return;

                infoListener.onInfoClick();
            }
        });
        buttonSubInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subInfoListener == null) return;

                subInfoListener.onSubInfoClick();
            }
        });

        // Both the info button and this layout call infoListener, so either one gives the same
        // callback.
        layoutLottieInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoListener == null)
                    return;

                infoListener.onInfoClick();
            }
        });

        buttonInfo.setImageResource(backgroundType == BLACK_TYPE ? R.drawable.btn_info_agy : R.drawable.btn_info_abk);

        // Passes the XML style, so a setView rerun through setBackgroundType replaces any style
        // set earlier with setBackButton.
        setBackButton(backButtonType);
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {

        super.attachViewToParent(child, index, params);
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public TextView getFequentlyBtn() {
        return fequentlyBtn;
    }

    public Drawable getInfoButtonResource() {
        return buttonInfo.getDrawable();
    }

    /**
     * With null attrs this returns right after inflating. setView never binds the children,
     * nothing is added to this layout and the child fields stay null, so the setters that use them
     * need attrs.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_header, null);

        if (attrs == null) return;
        setAttrData(attrs);

        setView();

        // The strip is added before the header so the header sits below it in child order.
        topDummyView = new View(context);
        topDummyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayHelper.instance().dp2px(12f)));
        addView(topDummyView);

        postDelayed(new Runnable() { //레이아웃 측정 후 타이틀 위치를 읽음
            @Override
            public void run() {
                // Skips the delayed read when setTitleMargin has already cached the value during
                // an early scroll.
                if (scrollTitleLayoutTop == 0) {
                    setTitilLayoutTop();
                }
            }
        }, 200);
        addView(view);
        // The same 12 dp top margin as the strip's height puts the header just below it.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)view.getLayoutParams();
        param.topMargin = (int) DisplayHelper.instance().dp2px(12f);
        view.setLayoutParams(param);

        // The strip exists only at this point, so the XML color is applied again here to reach it.
        setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setBackButton(int style) {
        buttonStyle = style;

        // Example: BLACK_TYPE with CLOSE_STYLE picks btn_close_aw. A value outside 0 to 2 is
        // stored but leaves the current icon unchanged.
        if (buttonStyle == BACK_STYLE) {
            buttonBack.setImageResource(backgroundType == BLACK_TYPE ?  R.drawable.btn_back_aw : R.drawable.btn_back_abk);
        } else if (MENU_STYLE == buttonStyle) {
            buttonBack.setImageResource(R.drawable.btn_menu_abk);
        } else if (CLOSE_STYLE == buttonStyle) {
            buttonBack.setImageResource(backgroundType == BLACK_TYPE ?  R.drawable.btn_close_aw : R.drawable.btn_close_abk);
        }
    }

    public void setBackButtonColor(int type) {
        // Only the back icon is picked again for the current buttonStyle; the title colors and the
        // info icon stay as they are, and only setBackgroundType repaints them.
        backgroundType = type;

        if (buttonStyle == BACK_STYLE) {
            buttonBack.setImageResource(backgroundType == BLACK_TYPE ?  R.drawable.btn_back_aw : R.drawable.btn_back_abk);
        } else if (MENU_STYLE == buttonStyle) {
            buttonBack.setImageResource(R.drawable.btn_menu_abk);
        } else if (CLOSE_STYLE == buttonStyle) {
            buttonBack.setImageResource(backgroundType == BLACK_TYPE ?  R.drawable.btn_close_aw : R.drawable.btn_close_abk);
        }
    }

    public void setBackButtonImage(int resource) {
        buttonBack.setImageResource(resource);
    }

    public void setBackButtonVisible(boolean visible) {
        if (buttonBack == null)
            return;

        // INVISIBLE keeps the button's space in the layout; GONE is never used here.
        buttonBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackListener(OnBackClickListener listener) {
        backListener = listener;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;

        if (topDummyView != null) {
            topDummyView.setBackgroundColor(backgroundColor);
        }

        view.findViewById(R.id.layout_scroll_title_text).setBackgroundColor(backgroundColor);
        view.findViewById(R.id.layout_header_title).setBackgroundColor(backgroundColor);
    }

    public void setBackgroundType(int type) {
        // Reruns setView, which finds the children again, registers new click handlers and
        // reapplies the XML visibility flags, title text, logo and back style.
        backgroundType = type;

        setView();
    }

    public void setExistingUserLoginClickListener(OnExistingUserLoginClickListener existingUserLoginClickListener) {
        this.existingUserLoginClickListener = existingUserLoginClickListener;
    }

    public void setInfoButtonResource(int resId) {
        buttonInfo.setImageResource(resId);
    }

    public void setInfoListener(OnInfoClickListener listener) {
        infoListener = listener;
    }

    public void setInfoSubButtonResource(int resId) {
        buttonSubInfo.setImageResource(resId);
    }

    public void setInfoSubVisible(int visibility) {
        buttonSubInfo.setVisibility(visibility);
    }

    public void setInfoVisible(int visibility) {
        buttonInfo.setVisibility(visibility);
    }

    public void setIsBiggerUnderHeader(boolean setIsBiggerUnderHeader, int dimensionID){
        this.isBiggerUnderHeader = setIsBiggerUnderHeader;
        // dimensionID must be a dimension resource id, because setTitleMargin passes it to
        // getDimensionPixelSize.
        this.underHeaderMarginTopValue = dimensionID;
    }

    public void setListView(ObservableListView listView) {
        // Scroll sources attach only in scroll mode; otherwise the call is ignored and the title
        // never moves.
        if (!isScrollMode) return;
        this.listView = listView;

        listView.setListener(listviewScrollChanged);
    }

    public void setLottieInfoAnimationStatus(boolean isPlay){
        // When isPlay is false the badge becomes INVISIBLE and keeps its space.
        lottieInfo.setImageResource(isPlay ? R.drawable.btn_main_inbox_on : R.drawable.btn_main_inbox_off);
        setLottieInfoLayoutVisible(isPlay ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLottieInfoLayoutVisible(int visibility){
        // Searches this view's tree, which reaches the inflated header's children only after init
        // has added it.
        findViewById(R.id.layout_no_read_inbox_count).setVisibility(visibility);
    }

    public void setLottieInfoVisible(int visibility) {
        layoutLottieInfo.setVisibility(visibility);
    }

    /**
     * The count is shown as a plain decimal number with no cap.
     */
    public void setNoReadInBoxCount(int count){
        ((TextView)findViewById(R.id.text_no_read_inbox_count)).setText(String.valueOf(count));
    }

    public void setRecyclerView(ObservableRecyclerView recyclerView) {
        if (!isScrollMode) return;
        this.recyclerView = recyclerView;

        recyclerView.setListener(recyclerViewScrollChanged);
    }

    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setScrollTitleVisible(int visibility) {
        layoutScrollTitle.setVisibility(visibility);
    }

    public void setScrollView(ObservableScrollView scrollview) {
        if (!isScrollMode) return;
        if (scrollLinstener == null) return;

        this.scrollView = scrollview;

        scrollview.setOnScrollListener(scrollLinstener);
    }

    public void setSubInfoListener(OnSubInfoClickListener listener) {
        subInfoListener = listener;
    }

    public void setTextScrollTitleGravity(int gravity){
        // Padding is cleared so that gravity alone places the text.
        textScrollTitle.setGravity(gravity);
        textScrollTitle.setPadding(0,0,0,0);
    }

    /**
     * Resolves the string with the context stored by init.
     */
    public void setTitle(int redId) {
        setTitle(context.getString(redId));
    }

    public void setTitleColor(int color){
        textTitle.setTextColor(color);
        textScrollTitle.setTextColor(color);
    }

    public void setTitleMargin(int scrollY) {
        // Example: with a resting top T of 100 px and scrollY 40, the bar's topMargin becomes 60
        // and the title alpha becomes 1 − 60/100 = 0.4. scrollY 0 gives alpha 0, and scrollY 100
        // gives alpha 1 with the bar at the top.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)layoutScrollTitle.getLayoutParams();

        // Covers scrolls that happen before the delayed read in init has run.
        if(scrollTitleLayoutTop == 0) {
            setTitilLayoutTop();
        }

        param.topMargin = scrollTitleLayoutTop - scrollY;
        layoutScrollTitle.setLayoutParams(param);

        textTitle.setAlpha(1.0f - (scrollTitleLayoutTop - scrollY) / (float) scrollTitleLayoutTop);

        // Without an under-header view only the title moves.
        if (scrollUnderHeader == null) return;

        FrameLayout.LayoutParams setParam = (FrameLayout.LayoutParams)scrollUnderHeader.getLayoutParams();
        int defaultMarginTop;
        // Example: default margin 200 px, title_height 56 px, scrollY 180 gives 20, which is
        // raised to 56, so the view stops at the title bar's height.
        if(isBiggerUnderHeader){ defaultMarginTop = getResources().getDimensionPixelSize(underHeaderMarginTopValue); }
        else{ defaultMarginTop = getResources().getDimensionPixelSize(R.dimen.scroll_under_margin_top); }

        int minHeight = getResources().getDimensionPixelSize(R.dimen.title_height);

        setParam.topMargin = defaultMarginTop - scrollY;

        if (setParam.topMargin <= minHeight) {
            setParam.topMargin = minHeight;
        }

        scrollUnderHeader.setLayoutParams(setParam);
    }

    public void setTitle(String title) {
        this.title = title;

        textTitle.setText(title);
        textScrollTitle.setText(title);
    }

    public void setTitle(String title, boolean marquee){
        this.title = title;

        textTitle.setText(title);
        textScrollTitle.setText(title);
        // The marquee can only be switched on here; passing false leaves any earlier ellipsize and
        // selection as they were.
        if(marquee) {
            textTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textTitle.setSelected(true);
        }
    }

    public void setTitle(CharSequence charSequence){
        // The views keep the CharSequence with its styling, but the field keeps plain text, so a
        // later setView rerun writes unstyled text.
        this.title = charSequence.toString();

        textTitle.setText(charSequence);
        textScrollTitle.setText(charSequence);
    }

    public void setUnderHeader(View view) {
        scrollUnderHeader = view;
    }

    public void setlayoutAlpha(float alpha){
        view.findViewById(R.id.layout_scroll_title_text).setAlpha(alpha);
        view.findViewById(R.id.layout_header_title).setAlpha(alpha);
    }

    public void showfequentlyBtn(){
        fequentlyBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Each listener moves the header first and then forwards to the outer ScrollListener.
     */
    private ObservableScrollView.OnScrollListener scrollLinstener = new ObservableScrollView.OnScrollListener() {
        @Override
        public void onEndScroll(ObservableScrollView view) {
            if (listener != null) {
                listener.onEndScroll(view);
            }
        }

        @Override
        public void onScrollChanged(ObservableScrollView view, int left, int top, int oldLeft, int oldTop) {
            setTitleMargin(top);

            if (listener != null) {
                listener.onScrolLChanged(view, left, top, oldLeft, oldTop);
            }
        }
    };

    /**
     * List and recycler views report only a vertical offset, so the other arguments are passed as
     * null and zeros.
     */
    private ObservableListView.ScrollChanged listviewScrollChanged = new ObservableListView.ScrollChanged() {
        @Override
        public void onScrollChanged(int top) {

            setTitleMargin(top);

            if (listener != null) {
                listener.onScrolLChanged(null, 0, top, 0, 0);
            }
        }
    };

    private ObservableRecyclerView.ScrollChanged recyclerViewScrollChanged = new ObservableRecyclerView.ScrollChanged() {
        @Override
        public void onScrollChanged(int top) {
            setTitleMargin(top);

            if (listener != null) {
                listener.onScrolLChanged(null, 0, top, 0, 0);
            }
        }
    };
}
