/*
 * Connects the apply-complete screen layout to its fragment. Construction maps seventeen views
 * into slots, passes all but the root to the superclass, and schedules a full rebind. Setting the
 * fragment variable marks a dirty bit and requests a rebind. executeBindings later reads and
 * clears the bits under the lock. When either bit is set, it points the confirm button's click
 * listener at the fragment through one reused listener object, or clears the listener when there
 * is no fragment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class FragmentIoaApplyCompleteBindingImpl extends FragmentIoaApplyCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 16 are views found by id; slot 0 is the root, and slot 1 holds the Button
        // passed first to the superclass, which does not appear in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 2);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_scroll, 3);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_title_one_text, 4);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_title_two_text, 5);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_layout, 6);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_account_text, 7);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_account_name_value_text, 8);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_account_bank_info_value_text, 9);
        sViewsWithIds.put(R.id.line1, 10);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_amount_text, 11);
        sViewsWithIds.put(R.id.line2, 12);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_amount_value_text, 13);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_day_text, 14);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_info_day_value_text, 15);
        sViewsWithIds.put(R.id.fragment_ioa_apply_complete_explain_text, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private IoaApplyCompleteClickListener cachedClickListener;

    public FragmentIoaApplyCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentIoaApplyCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects, in its parameter order
        // rather than in slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (co.garrivio.android.scene.base.HeaderView) bindings[2]
            );
        // The button and the root have their tags cleared now that mapBindings has placed them in
        // their slots.
        this.fragmentIoaApplyCompleteConfirmBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; bit 0x1 is set by setFragment, and
                // executeBindings tests both with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the binding variable id of the fragment
        if (6 == variableId) {
            // A value that is neither null nor an IOAApplyCompleteFragment throws
            // ClassCastException here; any other id returns false without storing anything.
            setFragment((co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 6 so observers of this binding see the new fragment, then requests
        // the rebind that reads it.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared inside the lock, so a setFragment call during the bind
            // sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (fragment != null) {
                    // Example: after construction the flags are 0x2, and setFragment makes them
                    // 0x3. With a non-null fragment, the cached listener is created once, pointed
                    // at that fragment and returned. With a null fragment, the listener variable
                    // stays null.
                    fragmentOnClickAndroidViewViewOnClickListener = (((cachedClickListener == null) ? (cachedClickListener = new IoaApplyCompleteClickListener()) : cachedClickListener).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes any earlier click listener, so a cleared fragment leaves the
            // button without a handler.
            this.fragmentIoaApplyCompleteConfirmBtn.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class IoaApplyCompleteClickListener implements android.view.View.OnClickListener{
        /**
         * Current click target; each rebind replaces it through setValue, so one listener instance
         * serves all rebinds.
         */
        private co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            fragment.onClick(arg0);
        }

        public IoaApplyCompleteClickListener setValue(co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment value) {
            this.fragment = value;
            // Returning null for a null value makes the caller install no listener, rather than
            // one that would call a null fragment.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
