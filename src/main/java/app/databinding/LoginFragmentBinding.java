/*
 * Binds a layout whose root is a ConstraintLayout and passes nine of its views to the superclass
 * constructor, wrapping one of them in its own FragmentContainerBinding. viewsWithIds maps each
 * view id to a slot in the array that mapBindings fills, and the constructor reads the views back
 * from those slots. No variables or observable fields are bound, so the dirty flag only records
 * that a full rebind was requested, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.R;

public class LoginFragmentBinding extends ActivityInitMessageBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 holds the root, so the ids take slots 1 to 9 and the public constructor asks
        // mapBindings for 10 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 1);
        viewsWithIds.put(R.id.guide_03, 2);
        viewsWithIds.put(R.id.guide_11, 3);
        viewsWithIds.put(R.id.button_beta_login, 4);
        viewsWithIds.put(R.id.spinner_change_server, 5);
        viewsWithIds.put(R.id.image_device, 6);
        viewsWithIds.put(R.id.text_title, 7);
        viewsWithIds.put(R.id.button_join, 8);
        viewsWithIds.put(R.id.button_login, 9);
    }

    /**
     * -1 has every bit set, so the binding reports pending bindings from construction until the
     * first executeBindings.
     */
    private long dirtyFlags = -1;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public LoginFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in a different order from their slots: the first argument
        // is slot 4 (button_beta_login) and the second is slot 8 (button_join). Slot 1 becomes a
        // nested binding, or null if that view was not found.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]
                , bindings[1] != null ? FragmentContainerBinding.bind((View) bindings[1]) : null
                , (Guideline) bindings[2]
                , (Guideline) bindings[3]
                , (ImageView) bindings[6]
                , (Spinner) bindings[5]
                , (TextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's own tag and then calling setRootTag leaves the root tagged with this
        // binding, so later lookups on the view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


}
