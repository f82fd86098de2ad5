/*
 * Concrete binding that fills FragmentAimLightContractBinding with the views of its layout and
 * binds no variables. The public constructor has ViewDataBinding.mapBindings collect fourteen
 * views into an array: slot 0 is the root FrameLayout and slots 1 to 13 are the ids listed in
 * sViewsWithIds. The private constructor casts those slots into the parent's view parameters. Its
 * dirty flag only records that a rebind is pending, and executeBindings clears it without touching
 * any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class ContractInfoBinding extends FragmentAimLightContractBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; these slot numbers must match the
        // indices read in the private constructor, so adding a view means editing both places.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_under_scroll_header, 1);
        sViewsWithIds.put(R.id.view_header, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.layout_contract_content, 4);
        sViewsWithIds.put(R.id.text_total_period, 5);
        sViewsWithIds.put(R.id.text_contract_period, 6);
        sViewsWithIds.put(R.id.text_management_amount, 7);
        sViewsWithIds.put(R.id.text_investment_money, 8);
        sViewsWithIds.put(R.id.layout_aim_fee, 9);
        sViewsWithIds.put(R.id.text_aim_fee, 10);
        sViewsWithIds.put(R.id.text_term_title, 11);
        sViewsWithIds.put(R.id.button_check, 12);
        sViewsWithIds.put(R.id.button_next, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ContractInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: one slot for the root plus the thirteen ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ContractInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local observable fields, and onFieldChange returns false regardless; the
        // arguments follow the parent's parameter order rather than slot order, for example slot
        // 12 (button_check) comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (co.garrivio.android.scene.base.HeaderView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then associates this binding with root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single bit; any nonzero value makes
                // hasPendingBindings report true.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any id and any value and returns true without storing anything.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables or expressions, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1 marks a full invalidation
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
