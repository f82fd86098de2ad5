/*
 * Concrete binding that only locates views and has no bound variables or expressions. Construction
 * runs mapBindings over the inflated tree to fill a sixteen-slot array. Slots 1 to 15 go to the
 * superclass as typed views, and slot 0 is kept as the root layout. The dirty-flag methods satisfy
 * ViewDataBinding: invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings just clears the flag because nothing is written into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public class FragmentChildAccountMakeBindingImpl extends FragmentChildAccountMakeBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps each view ID to its slot in the bindings array. The slot numbers must match the
        // indices read in the private constructor; for example, scroll_view at 2 becomes the
        // ObservableScrollView argument.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(co.garrivio.android.R.id.view_header, 1);
        viewsWithIds.put(co.garrivio.android.R.id.scroll_view, 2);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_name_text, 3);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_name_edit, 4);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_birthday_text, 5);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_birthday_edit, 6);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_email_text, 7);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_email_edit, 8);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_phone_text, 9);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_phone_edit, 10);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_account_text, 11);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_child_account_edit, 12);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_upload_family_relationship_certificate, 13);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_family_relationship_certificate_img, 14);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_child_account_make_next_btn, 15);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;
    public FragmentChildAccountMakeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array: slot 0 for the root plus the 15 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables to track separately.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any ID without storing the value, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the only work, because no view reads bound data.
            this.dirtyFlags = 0;
        }
    }
    private FragmentChildAccountMakeBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observed local fields. Each cast must match the
        // view type in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[14]
                , (android.widget.EditText) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.EditText) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.EditText) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.EditText) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.EditText) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.Button) bindings[15]
                , (android.widget.Button) bindings[13]
                , (ObservableScrollView) bindings[2]
                , (HeaderView) bindings[1]
        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout gave the root; setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

}
