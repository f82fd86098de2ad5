/*
 * Concrete binding for fragment_exchange_rate_explain. The constructor asks mapBindings to collect
 * fifteen slots from the view tree, using sViewsWithIds to place each view that has an id. It then
 * casts each slot to the parent's field types in the parent's parameter order. There are no
 * variables or expressions, so the dirty flag only records whether the initial bind pass has run,
 * and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;

public class FragmentExchangeRateExplainBindingImpl extends FragmentExchangeRateExplainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indices read in the constructor below. For example,
        // fragment_exchange_rate_link_1 is slot 11 while content_4_image_4 is slot 12, which is
        // why the super call reads bindings[12] before bindings[11].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.fragment_exchange_rate_explain_youtube_play_layout, 3);
        sViewsWithIds.put(R.id.fragment_exchange_rate_explain_youtube_thumbnail_image, 4);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_1_image, 5);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_2_image, 6);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_3_image, 7);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_4_image, 8);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_4_image_2, 9);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_4_image_3, 10);
        sViewsWithIds.put(R.id.fragment_exchange_rate_link_1, 11);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_4_image_4, 12);
        sViewsWithIds.put(R.id.fragment_exchange_rate_content_4_image_5, 13);
        sViewsWithIds.put(R.id.fragment_exchange_rate_link_2, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public FragmentExchangeRateExplainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root in slot 0 plus the fourteen views with ids in slots 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentExchangeRateExplainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[2]
            , (co.garrivio.android.scene.base.HeaderView) bindings[1]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared and then replaced by
        // setRootTag's reference to this binding.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with the single full-rebind flag. requestRebind then defers
                // executeBindings rather than calling it directly.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 as the local field count, so no observed field exists whose
        // change could require a rebind.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
