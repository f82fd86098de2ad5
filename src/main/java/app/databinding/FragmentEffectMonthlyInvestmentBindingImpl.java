/*
 * Binds an investment-effect screen whose one variable is a fragment, and routes the next button's
 * clicks to that fragment's onClick. mapBindings fills a thirteen-slot array from the id map and
 * the button's binding tag, and the constructor casts each slot for the superclass. setFragment
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes the bits
 * atomically and, when either is set, points a reused listener at the fragment or clears the
 * button's listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.ioa.EffectMonthlyInvestmentFragment;

/**
 * Binds the fragment variable: clicks on buttonNext are routed to the fragment's onClick.
 */
public class FragmentEffectMonthlyInvestmentBindingImpl extends FragmentEffectMonthlyInvestmentBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 12 come from ids, and slot 1, the next button, is found by its binding tag
        // instead. Each slot must agree with its cast; for example the seekbar id maps to slot 5
        // and is cast to SeekBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.fragment_effect_monthly_investment_text, 4);
        sViewsWithIds.put(R.id.fragment_effect_monthly_investment_seekbar, 5);
        sViewsWithIds.put(R.id.fragment_effect_monthly_investment_barchart, 6);
        sViewsWithIds.put(R.id.fragment_effect_monthly_investment_mature_account_img, 7);
        sViewsWithIds.put(R.id.fragment_effect_monthly_investment_mature_account_text, 8);
        sViewsWithIds.put(R.id.fragment_effect_monthly_investment_mature_account_value_text, 9);
        sViewsWithIds.put(R.id.fragment_effect_monthly_saving_mature_account_img, 10);
        sViewsWithIds.put(R.id.fragment_effect_monthly_saving_mature_account_text, 11);
        sViewsWithIds.put(R.id.fragment_effect_monthly_saving_mature_account_value_text, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // listeners
    private OnClickListenerImpl mFragmentOnClickAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 marks the fragment as changed and bit 0x2 marks invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEffectMonthlyInvestmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slots 0 to 12, so any new slot above 12 requires a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentEffectMonthlyInvestmentBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: the BarChart from slot 6 is second, and the
        // scroll view (3) and header (2) come last. The two image ids in slots 7 and 10 are cast
        // only to View, so any view type works there.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (com.github.mikephil.charting.charts.BarChart) bindings[6]
                , (android.view.View) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.SeekBar) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (ObservableScrollView) bindings[3]
                , (HeaderView) bindings[2]
        );
        // Removes the binding tags mapBindings used to locate the button and the root.
        this.buttonNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and schedules the first executeBindings,
        // which leaves the button listener null until a fragment arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops any pending 0x1, which is harmless because executeBindings
            // treats both bits the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one stored; for any other id the false result means this
        // layout does not declare it.
        if (6 == variableId) {
            setFragment((EffectMonthlyInvestmentFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable EffectMonthlyInvestmentFragment Fragment) {
        // The field is written before the lock, and the flag bit set inside it is what makes the
        // next executeBindings see the new fragment.
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks of variable 6 before scheduling the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means a concurrent setFragment sets new bits and
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EffectMonthlyInvestmentFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnClickAndroidViewViewOnClickListener = null;

        // Either bit in 0x3 triggers the rebind; for example flags 0x1 from setFragment alone
        // rebinds the listener just as 0x2 does.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                // The listener is created once and then reused, and setValue re-points it at each
                // new fragment.
                fragmentOnClickAndroidViewViewOnClickListener = ((mFragmentOnClickAndroidViewViewOnClickListener == null) ? (mFragmentOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnClickAndroidViewViewOnClickListener).setValue(fragment);
            }
            // A null fragment leaves the local listener null, so the button loses any earlier
            // click handler.
            this.buttonNext.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private EffectMonthlyInvestmentFragment value;
        /**
         * Returns itself for direct use as the listener, or null when value is null.
         */
        public OnClickListenerImpl setValue(EffectMonthlyInvestmentFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only after setValue with a non-null fragment, because executeBindings
            // installs this listener only then.
            this.value.onClick(arg0);
        }
    }
}
