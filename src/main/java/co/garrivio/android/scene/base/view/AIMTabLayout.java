/*
 * Draws a row of equal-width tab titles above a ViewPager, with an underbar view that slides
 * between tab centres as pages scroll. setViewPager must come first: it registers this view as the
 * pager's page-change listener, and setupWithViewPager returns at once while no pager is set.
 * setupWithViewPager then rebuilds one tab per adapter title from the colour, size and underbar
 * settings given by the setters, so most of those setters only show on the next setup call. Page
 * events go first to an optional TabLayoutPageChangeListener; this view then recolours titles or
 * moves the underbar. textViewList and the colour and size lists are all indexed by tab position.
 */
package co.garrivio.android.scene.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.support.AppState;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AIMTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener
{
    private Context context = null;
    private View view = null;

    private ViewPagerAdapter adapter = null;
    private ViewPager viewPager = null;
    private TabLayoutPageChangeListener listener = null;

    private int unSelectColor = 0x4DFFFFFF; // white, 30% alpha
    /**
     * Both defaults are copied into selectList and unSelectList by setupWithViewPager only while
     * those lists are empty, so setTextColor(int, int) after that first fill, or after arrays were
     * set, changes nothing shown.
     */
    private int selectColor = 0xFFFFFFFF;
    /**
     * Used as the underbar's width in pixels as given, while the height below is in dp and goes
     * through dp2px.
     */
    private int underbarWidth = 40;
    private int underbarDpHeight = 1;
    private boolean isSelectBold = false;

    /**
     * Per-tab views and colours, read by index i for each title in setupWithViewPager and
     * onPageSelected, so colour arrays given to setTextColor need at least one entry per title.
     */
    private ArrayList<TextView> textViewList = new ArrayList<>();
    private List<Integer> selectList = new ArrayList<>();
    private List<Integer> unSelectList = new ArrayList<>();

    /**
     * True from a tab tap until the pager's scroll state next becomes 0, read through getIsClick.
     */
    private boolean isClick = false;

    public boolean getIsClick() {
        return isClick;
    }

    /**
     * When true, the first tab is also drawn in its unselected colour at setup.
     */
    private boolean isClear = false;
    /**
     * 0 means the underbar takes the first tab's selected colour.
     */
    private int underbarColor = 0;

    private OneClickListener clickListener = null;

    private int defaultTextSize = 16;
    /**
     * Per-tab sizes in dip; when empty at setup it is filled with defaultTextSize, one entry per
     * adapter page.
     */
    private List<Integer> textSizeList = new ArrayList<>();

    /**
     * 0 means no drawable; any other value replaces the solid underbar colour at setup.
     */
    private int underbarIndicatorResId = 0;

    public interface TabLayoutPageChangeListener
    {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    public AIMTabLayout(Context context) {
        super(context);
        init(context);
    }

    public AIMTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public AIMTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by each constructor; the inflated layout holds the title row and the underbar that
     * the rest of the class finds by id.
     */
    public void init(Context context)
    {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_tab_aim, null);

        addView(this.view);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        if( listener != null )
            listener.onPageScrollStateChanged(state);

        // State 0 is the pager's idle state, so the tap flag lasts only for the scroll the tap
        // started.
        if( state == 0 ) this.isClick = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if( listener != null )
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);

        setUnderbarLocation(position, positionOffset);
    }

    /**
     * Centres the underbar on one tab without interpolation; unlike the two-argument overload it
     * has no guards, so it needs laid-out tabs and a valid position.
     */
    public void setUnderbarLocation(int position)
    {
        // Half of tab 0's width is used for every tab, which holds because setup gives all tabs
        // the same width.
        int halfWidth = ( (LinearLayout) view.findViewById(R.id.layout_tab_title) ).getChildAt(0).getWidth() / 2;

        // position
        int[] location = new int[2];

        ( (LinearLayout) view.findViewById(R.id.layout_tab_title) ).getChildAt(position).getLocationOnScreen(location);
        int middle = location[ 0 ] + halfWidth;

        FrameLayout.LayoutParams params = (LayoutParams) view.findViewById(R.id.view_tab_underbar).getLayoutParams();
        // Shifting left by half the underbar width puts its centre on the tab centre.
        params.leftMargin = middle - ( params.width / 2 );

        view.findViewById(R.id.view_tab_underbar).setLayoutParams(params);
    }

    public void setUnderbarLocation(int position, float positionOffset)
    {
        if( view == null ) return;
        if( ( (LinearLayout) view.findViewById(R.id.layout_tab_title) ).getChildCount() == 0 ) return;
        if( textViewList.isEmpty() ) return;
        // Needs a tab to the right of position; on the last page this returns and leaves the
        // underbar where the previous call put it.
        if( textViewList.size() <= position + 1 ) return;

        int halfWidth = ( (LinearLayout) view.findViewById(R.id.layout_tab_title) ).getChildAt(0).getWidth() / 2;

        // position
        int[] location = new int[2];

        ( (LinearLayout) view.findViewById(R.id.layout_tab_title) ).getChildAt(position).getLocationOnScreen(location);
        int leftMiddle = location[ 0 ] + halfWidth;

        ( (LinearLayout) view.findViewById(R.id.layout_tab_title) ).getChildAt(position + 1).getLocationOnScreen(location);
        int rightMiddle = location[ 0 ] + halfWidth;

        FrameLayout.LayoutParams params = (LayoutParams) view.findViewById(R.id.view_tab_underbar).getLayoutParams();
        // Interpolates from the left tab's centre toward the right one's by positionOffset, then
        // shifts by half the bar. Example: leftMiddle 100, rightMiddle 300, offset 0.25, width 40
        // gives 300 - (int)(200 * 0.75) - 20 = 130, centring the bar at 150.
        params.leftMargin = rightMiddle - ( (int) ( ( rightMiddle - leftMiddle ) * ( 1 - positionOffset ) ) ) - ( params.width / 2 );

        view.findViewById(R.id.view_tab_underbar).setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position)
    {
        if( listener != null )
            listener.onPageSelected(position);

        // Resets every title to its unselected colour and plain typeface, then marks only the
        // selected one; this also clears the bold set by setupWithViewPager for isMain.
        for( int i = 0; i < textViewList.size(); i++ )
        {
            textViewList.get(i).setTextColor(unSelectList.get(i));
            textViewList.get(i).setTypeface(Typeface.DEFAULT);
        }

        textViewList.get(position).setTextColor(selectList.get(position));
        if(isSelectBold) textViewList.get(position).setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setUnderbarVisible(int visible)
    {
        view.findViewById(R.id.view_tab_underbar).setVisibility(visible);
    }

    public void setChangeListener(TabLayoutPageChangeListener listener)
    {
        this.listener = listener;
    }

    public void setClickListener(OneClickListener listener) { this.clickListener = listener; }

    public void setUnderbarWidth(int underbarWidth)
    {
        this.underbarWidth = underbarWidth;
    }

    public void setUnderbarColor(int underbarColor)
    {
        this.underbarColor = underbarColor;
    }

    public void setIsClear(boolean isClear) {this.isClear = isClear;}

    public void setIsSelectBold(boolean isSelectBold) {this.isSelectBold = isSelectBold;}

    /**
     * Must run before setupWithViewPager, which does nothing while no pager is set.
     */
    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    public void setupWithViewPager(ViewPagerAdapter adapter, Boolean isMain){

        if(viewPager == null) return;

        this.adapter = adapter;

        ((LinearLayout) view.findViewById(R.id.layout_tab_title)).removeAllViews();
        textViewList.clear();

        // Lists are filled only when empty, so arrays given before setup are kept as they are; the
        // fill count is the adapter's page count, while the tab loop below runs over the title
        // list.
        if(selectList.isEmpty()){
            for( int i = 0; i < adapter.getCount(); i++ )
            {
                selectList.add(selectColor);
                unSelectList.add(unSelectColor);
            }
        }
        if(textSizeList.isEmpty()){
            for( int i = 0; i < adapter.getCount(); i++ )
                textSizeList.add(defaultTextSize);
        }

        // Each tab gets an equal share of the screen width, e.g. 1080 px over 3 titles gives 360
        // px; integer division drops any remainder.
        int width = DisplayHelper.instance().getWidthPixels() / adapter.getTitleList().size();

        for( int i = 0; i < adapter.getTitleList().size(); i++ )
        {
            final View tabView = LayoutInflater.from(context).inflate(R.layout.view_tab_aim, null);
            TextView textView = tabView.findViewById(R.id.text_tab_title);

            textView.setText(adapter.getPageTitle(i));
            // Tab 0 starts in its selected colour unless isClear is set.
            textView.setTextColor(i == 0 ? selectList.get(i) : unSelectList.get(i));
            if(isClear) textView.setTextColor(unSelectList.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
            textViewList.add(textView);

            if(!textSizeList.isEmpty())
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeList.get(i));

            // The tag carries the tab index read back in the click handler.
            tabView.setTag(i);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the page here drives onPageSelected and onPageScrolled, which
                    // recolour the titles and move the underbar.
                    viewPager.setCurrentItem((int) v.getTag());
                    isClick = true;

                    if( clickListener != null )
                        clickListener.onClick(v);
                }
            });
            ((LinearLayout) view.findViewById(R.id.layout_tab_title)).addView(tabView);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            tabView.findViewById(R.id.layout_tab).setLayoutParams(params);
        }

        FrameLayout.LayoutParams params = (LayoutParams) view.findViewById(R.id.view_tab_underbar).getLayoutParams();
        params.width = underbarWidth;
        params.height = (int) DisplayHelper.instance().dp2px(underbarDpHeight);

        view.findViewById(R.id.view_tab_underbar).setLayoutParams(params);
        view.findViewById(R.id.view_tab_underbar).setBackgroundColor(underbarColor == 0 ? selectList.get(0) : underbarColor);

        if(underbarIndicatorResId!=0)
        {
            view.findViewById(R.id.view_tab_underbar).setBackgroundColor(0x00_FF_FF_FF);
            view.findViewById(R.id.view_tab_underbar).setBackgroundResource(underbarIndicatorResId);
        }

        // Tab 1 is bolded by default, so isMain needs at least two titles here.
        int defaultTabPosition  = 1;

        // once onboarding has reached first trade approval, use the configured start tab
        if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex() ) {
            defaultTabPosition = Asset.data().getConfigInfo(context).main_viewpager_start_position;
        }

        // Only the typeface changes here; colours still follow the first-tab rule above, and the
        // next onPageSelected resets this bold.
        if(isMain) textViewList.get(defaultTabPosition).setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Replaces the adapter's titles with the given string resources; the adapter must already be
     * set by setupWithViewPager, and the tab row shows the new titles only after setup runs again.
     */
    public void setTabText(Integer[] textId){

        this.adapter.getTitleList().clear();

        for( int i = 0; i < textId.length; i++ )
        {
            final View tabView = LayoutInflater.from(context).inflate(R.layout.view_tab_aim, null);
            TextView textView = tabView.findViewById(R.id.text_tab_title);

            textView.setText(context.getString(textId[i]));
            this.adapter.addTitleList(context.getString(textId[i]));
        }
    }

    public void setTextColor(int selectId, int unSelectId){

        selectColor = selectId;
        unSelectColor = unSelectId;
    }

    /**
     * Replaces the per-tab colour lists, which setup then keeps as given, so each array needs an
     * entry for every title.
     */
    public void setTextColor(Integer[] selectTintArray, Integer[] unSelectTintArray){

        selectList = Arrays.asList(selectTintArray);
        unSelectList = Arrays.asList(unSelectTintArray);
    }

    /**
     * Per-tab sizes in dip, kept by setup as given, so the array needs an entry for every title.
     */
    public void setTextSize(Integer[] textSizeArray){

        textSizeList = Arrays.asList(textSizeArray);
    }

    /**
     * Size in dip applied to every tab, and copied into the per-tab list when that list is empty
     * at setup.
     */
    public void setTextSize(int textSize){

        defaultTextSize = textSize;
    }

    public void setUnderbarDpHeight(int height){

        underbarDpHeight = height;
    }

    public void setUnderbarIndicatorResId(int indicatorResId) { underbarIndicatorResId = indicatorResId; }
}
