/*
 * Binds a layout whose only tracked view is its ConstraintLayout root. Because viewsWithIds is
 * null, mapBindings is asked for a single slot, slot 0, which holds the root. With no variables or
 * observable fields, the only state is a dirty flag that invalidateAll sets to 1 and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class RootConstraintBinding extends FragmentMainMyTabBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts at -1, so hasPendingBindings is true before the first executeBindings.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;


    public RootConstraintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private RootConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives no views, only the component, the root and zero observable
        // fields.
        super(bindingComponent, root, 0);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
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
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }


}
