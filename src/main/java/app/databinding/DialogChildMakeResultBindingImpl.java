/*
 * Implements the binding for a dialog layout with a title, content text, five result text views
 * and cancel and ok buttons, none of them tied to variables. The constructor gathers the views
 * through mapBindings into a ten-slot array and passes them on. Slot 0 holds the root FrameLayout
 * and slots 1 to 9 hold the nine mapped ids. The dirty-flag methods then keep mDirtyFlags nonzero
 * only until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class DialogChildMakeResultBindingImpl extends DialogChildMakeResultBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_dialog_title, 1);
        sViewsWithIds.put(R.id.text_dialog_content, 2);
        sViewsWithIds.put(R.id.dialog_child_make_result_name, 3);
        sViewsWithIds.put(R.id.dialog_child_make_result_birthday, 4);
        sViewsWithIds.put(R.id.dialog_child_make_result_email, 5);
        sViewsWithIds.put(R.id.dialog_child_make_result_phone, 6);
        sViewsWithIds.put(R.id.dialog_child_make_result_account, 7);
        sViewsWithIds.put(R.id.button_cancel, 8);
        sViewsWithIds.put(R.id.button_ok, 9);
    }
    private final android.widget.FrameLayout mboundView0;

    public DialogChildMakeResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogChildMakeResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass constructor in its parameter order rather than slot order.
        // The button_cancel view at slot 8 and button_ok at slot 9 come first, and the title at
        // slot 1 comes last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use. The
        // result is true from construction until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
