/*
 * Concrete binding with no variables that locates views and passes them to
 * FragmentStepChildAssetMgtBinding. mapBindings fills a six-slot array. Slot 0 is the root, and
 * slot 1 is an inner LinearLayout kept only in this class. Slot 2 is an included layout that gets
 * wrapped in its own OnboardingChildStepBinding. executeBindings only clears the dirty flag, since
 * there is nothing to bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public class StepLayoutBinding extends FragmentStepChildAssetMgtBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // layout_step holds the included layout; its slot 2 is passed to
        // OnboardingChildStepBinding.bind in the constructor.
        viewsWithIds.put(R.id.layout_step, 2);
        viewsWithIds.put(R.id.view_header, 3);
        viewsWithIds.put(R.id.scroll_step_view, 4);
        viewsWithIds.put(R.id.button_ok, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slot 1 has no ID entry above; its tag is cleared in the constructor.
     */
    @NonNull
    private final LinearLayout innerLayout;

    private long dirtyFlags = -1;
    public StepLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the inner layout and the four IDs listed in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    private StepLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the included view was not found, the superclass receives null instead of a nested
        // binding rather than construction failing.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , bindings[2] != null ? OnboardingChildStepBinding.bind((android.view.View) bindings[2]) : null
                , (ObservableScrollView) bindings[4]
                , (HeaderView) bindings[3]
        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);

        setRootTag(root);
        // Requests the first binding pass.
        invalidateAll();
    }

}
