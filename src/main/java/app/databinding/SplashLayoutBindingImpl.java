/*
 * Binds a layout whose root FrameLayout holds one included layout with the id fragment_container.
 * That included layout gets its own FragmentContainerBinding, which is handed to the superclass.
 * With no variables or observed fields, invalidateAll only marks the binding dirty and schedules a
 * rebind, and executeBindings just clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class SplashLayoutBindingImpl extends SplashLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    private final FrameLayout rootView;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the first
     * executeBindings; each read and write holds this object's lock.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds = new SparseIntArray();
        // The value is the slot in the array mapBindings fills; slot 0 is the root.
        viewIds.put(R.id.fragment_container, 1);
    }

    public SplashLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 sizes that array for the root plus fragment_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private SplashLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A layout without fragment_container leaves bindings[1] null, so the included binding is
        // null.
        super(bindingComponent, root, 0
                , (bindings[1] != null ? FragmentContainerBinding.bind((android.view.View) bindings[1]) : null)
        );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
