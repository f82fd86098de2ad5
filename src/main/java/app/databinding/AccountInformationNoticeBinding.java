/*
 * Binds a notice screen whose one variable is a fragment, so that the OK button's clicks reach
 * that fragment's close method. mapBindings gathers the root and ten views into an array by slot,
 * and the constructor passes them to the superclass in its parameter order. setFragment and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits under the lock and, if either bit is set, installs or removes the shared click
 * listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.fragment.account.AccountInformationNoticeFragment;

/**
 * Binds the fragment variable: clicks on fragmentButtonOk are routed to the fragment's close.
 */
public class AccountInformationNoticeBinding extends AccountInformationNoticeFragmentBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array, and each slot must match
        // the cast the constructor applies; for example view_header goes to slot 2 and is cast to
        // HeaderView. Slot 0 is the root. Slot 1, the OK button, is not listed because mapBindings
        // finds it by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 2);
        sViewsWithIds.put(R.id.fragment_img_ico_notice, 3);
        sViewsWithIds.put(R.id.fragment_text_title, 4);
        sViewsWithIds.put(R.id.fragment_text_advance_notice, 5);
        sViewsWithIds.put(R.id.fragment_text_sub_1, 6);
        sViewsWithIds.put(R.id.fragment_text_sub_2, 7);
        sViewsWithIds.put(R.id.fragment_text_sub_3, 8);
        sViewsWithIds.put(R.id.fragment_text_sub_4, 9);
        sViewsWithIds.put(R.id.fragment_text_sub_5, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // listeners
    private OnClickListenerImpl mFragmentCloseAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 marks the fragment as changed and bit 0x2 marks invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AccountInformationNoticeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 through 10, so adding a higher
        // slot means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AccountInformationNoticeBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the superclass parameter order, not in slot order: the title in slot 4 comes
        // after sub_5 in slot 10. The 0 is the number of observed local fields, which is why
        // onFieldChange has nothing to watch.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (HeaderView) bindings[2]
        );
        // Clears the binding tags that mapBindings used to find the button and the root.
        this.fragmentButtonOk.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and schedules the first executeBindings,
        // which leaves the button without a listener while no fragment is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1 bit, which loses nothing because either bit
            // leads to the same work.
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
        // Only variable id 6 is stored; any other id is ignored, and the false result tells the
        // caller this layout has no such variable.
        if (6 == variableId) {
            setFragment((AccountInformationNoticeFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable AccountInformationNoticeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that variable 6 changed; requestRebind then
        // schedules executeBindings.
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
            // Copying and clearing the flags in one locked step means a setFragment during the
            // rest of the method sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountInformationNoticeFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentCloseAndroidViewViewOnClickListener = null;

        // 0x3 tests both bits, so both setFragment (0x1) and invalidateAll (0x2) rebind the
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                // One listener is created on first need and then reused, and setValue points it at
                // the current fragment.
                fragmentCloseAndroidViewViewOnClickListener = ((mFragmentCloseAndroidViewViewOnClickListener == null) ? (mFragmentCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentCloseAndroidViewViewOnClickListener).setValue(fragment);
            }
            // With a null fragment the listener stays null, which removes any click handler from
            // the button.
            this.fragmentButtonOk.setOnClickListener(fragmentCloseAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private AccountInformationNoticeFragment value;
        /**
         * Returns itself for direct use as the listener, or null when value is null.
         */
        public OnClickListenerImpl setValue(AccountInformationNoticeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this listener only after setValue with a non-null fragment,
            // so value is set whenever a click arrives.
            this.value.close(arg0);
        }
    }
}
