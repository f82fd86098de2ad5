/*
 * Implements the PIN login binding for a layout with no bound variables or expressions. It maps
 * twelve view ids to slots in an array filled by mapBindings and passes those views to the
 * ActivityPinLoginBinding constructor. Its only state is a dirty-flag word, mDirtyFlags, which
 * invalidateAll, hasPendingBindings and executeBindings share under the instance lock. Rebinding
 * just clears the flag, because there is nothing to write to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class ActivityPinLoginBindingImpl extends ActivityPinLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the index in the bindings array where mapBindings puts the view with that
        // id. Index 0 is the root view, which is why the array size passed to mapBindings is 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.text_title_logo_for_certification_pass, 2);
        sViewsWithIds.put(R.id.button_reset_pin, 3);
        sViewsWithIds.put(R.id.layout_fingerprint_message, 4);
        sViewsWithIds.put(R.id.text_fingerprint_input, 5);
        sViewsWithIds.put(R.id.layout_wrong_messge, 6);
        sViewsWithIds.put(R.id.text_wrong_result, 7);
        sViewsWithIds.put(R.id.text_sub_wrong_result, 8);
        sViewsWithIds.put(R.id.text_password_input, 9);
        sViewsWithIds.put(R.id.layout_pin_numbers, 10);
        sViewsWithIds.put(R.id.layout_pin_key_pad, 11);
        sViewsWithIds.put(R.id.debug_move_intro_button, 12);
    }
    private final android.widget.FrameLayout mboundView0;

    public ActivityPinLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPinLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order; for
        // example, slot 3 (button_reset_pin) comes first. The local field count of 0 matches
        // onFieldChange, which never watches anything.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[12]
            , (bindings[1] != null) ? FragmentContainerBinding.bind((View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (co.garrivio.android.scene.base.view.PinKeyPadLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag on the root FrameLayout and then calling setRootTag stores this binding
        // on root, so it can be fetched again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 marks a pending rebind. It replaces the all-ones initial value of
                // mDirtyFlags, so the flag stays nonzero until executeBindings runs.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is kept: the value is dropped and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
