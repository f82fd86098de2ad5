/*
 * Concrete binding for the home screen layout, which binds one value: a userName string shown in
 * fragmentMainHomeUserNameText. The constructor collects thirty-nine view slots with mapBindings,
 * passes them to the parent constructor, and schedules a first bind. setVariable or setUserName
 * store the string, set a dirty bit and request a rebind. executeBindings later takes the
 * accumulated bits under the lock and writes the text when either the userName bit or the
 * full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;

public class FragmentMainHomeBindingImpl extends FragmentMainHomeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids registered here start at slot 2. Slot 0 is the root, and slot 1 is the user-name
        // text, which mapBindings finds by its binding tag rather than through this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_main_home_top_line_layout, 2);
        sViewsWithIds.put(R.id.fragment_main_home_bell, 3);
        sViewsWithIds.put(R.id.fragment_main_home_current_asset_value_and_portfolio, 4);
        sViewsWithIds.put(R.id.fragment_main_home_current_asset_value_layout, 5);
        sViewsWithIds.put(R.id.fragment_main_home_current_value_text, 6);
        sViewsWithIds.put(R.id.fragment_main_home_question_mark_btn, 7);
        sViewsWithIds.put(R.id.fragment_main_home_portfolio_layout, 8);
        sViewsWithIds.put(R.id.fragment_main_home_portfolio_viewpager, 9);
        sViewsWithIds.put(R.id.fragment_main_home_page_indicator, 10);
        sViewsWithIds.put(R.id.fragment_main_home_portfolio_yield_layout, 11);
        sViewsWithIds.put(R.id.fragment_main_home_invest_portfolio_text_layout, 12);
        sViewsWithIds.put(R.id.fragment_main_home_invest_portfolios_layout, 13);
        sViewsWithIds.put(R.id.fragment_main_home_invest_portfolios_text, 14);
        sViewsWithIds.put(R.id.fragment_main_home_smart_portfolio_yield_title_layout, 15);
        sViewsWithIds.put(R.id.fragment_main_home_yield_portfolio_text, 16);
        sViewsWithIds.put(R.id.fragment_main_home_yield_portfolio_type_text, 17);
        sViewsWithIds.put(R.id.fragment_main_home_smart_portfolio_yield_layout, 18);
        sViewsWithIds.put(R.id.fragment_main_home_personal_portfolio_yield_title_layout, 19);
        sViewsWithIds.put(R.id.fragment_main_home_personal_portfolio_yield_layout, 20);
        sViewsWithIds.put(R.id.fragment_main_home_promotion, 21);
        sViewsWithIds.put(R.id.fragment_main_home_1_promotion, 22);
        sViewsWithIds.put(R.id.fragment_main_home_1_promotion_title, 23);
        sViewsWithIds.put(R.id.fragment_main_home_1_promotion_content, 24);
        sViewsWithIds.put(R.id.fragment_main_home_1_promotion_img, 25);
        sViewsWithIds.put(R.id.fragment_main_home_2_promotion, 26);
        sViewsWithIds.put(R.id.fragment_main_home_2_promotion_title, 27);
        sViewsWithIds.put(R.id.fragment_main_home_2_promotion_content, 28);
        sViewsWithIds.put(R.id.fragment_main_home_2_promotion_img, 29);
        sViewsWithIds.put(R.id.fragment_main_home_content_layout, 30);
        sViewsWithIds.put(R.id.fragment_main_home_see_all_text, 31);
        sViewsWithIds.put(R.id.fragment_main_home_contents_view_pager, 32);
        sViewsWithIds.put(R.id.fragment_main_home_portfolio_explanation_layout, 33);
        sViewsWithIds.put(R.id.fragment_main_home_portfolio_explanation_view_pager, 34);
        sViewsWithIds.put(R.id.fragment_main_home_product_page_indicator, 35);
        sViewsWithIds.put(R.id.fragment_main_home_aimer_interview_layout, 36);
        sViewsWithIds.put(R.id.fragment_main_home_aimer_interview_title, 37);
        sViewsWithIds.put(R.id.fragment_main_home_aimer_interview_view_pager, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public FragmentMainHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots: the root in slot 0, the user-name text in slot 1, and the views with ids in
        // slots 2 to 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentMainHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts a slot to the type the parent constructor expects, in that
        // constructor's order. For example, fragment_main_home_bell was mapped to slot 3 and
        // arrives as the ImageButton bindings[3]. A slot whose view is not of the cast type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (androidx.viewpager2.widget.ViewPager2) bindings[38]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.viewpager2.widget.ViewPager2) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.rd.PageIndicatorView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.viewpager2.widget.ViewPager2) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.rd.PageIndicatorView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the binding tag that let mapBindings find this view, leaving the view's tag free
        // for other use.
        this.fragmentMainHomeUserNameText.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the full-rebind bit. It replaces the initial all-ones value
                // without setting the userName bit, which is enough because executeBindings tests
                // both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True while any bit is set, that is after construction, invalidateAll or
                // setUserName, until executeBindings runs.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id leaves variableSet false so callers can tell the variable does not belong
        // to this layout. A non-String value for id 19 throws ClassCastException in the cast
        // below, while null is accepted.
        boolean variableSet = true;
        // 19 is the id of the userName variable
        if (19 == variableId) {
            setUserName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserName(@Nullable java.lang.String UserName) {
        // The value is stored before the bit is set. The lock covers only the flag, so concurrent
        // setters OR in their bits without losing each other's.
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks on this binding with the same id 19 used by
        // setVariable. requestRebind then defers the view update.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock. Bits that a setter sets
            // after this point stay for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        // 0x3L covers flag 0 (userName changed) and flag 1 (full rebind). For example, after only
        // invalidateAll the flags are 0x2L, and 0x2 & 0x3 = 0x2, so the text is still written even
        // if userName is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text has the same
            // contents as the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentMainHomeUserNameText, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userName
        flag 1 (0x2L): null
    flag mapping end*/
}
