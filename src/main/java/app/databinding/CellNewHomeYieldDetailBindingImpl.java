/*
 * Binds three strings to the text views of one list cell and updates only the views whose value
 * changed. Each setter stores its string, sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the same lock and writes each value
 * through TextViewBindingAdapter.setText. The title string feeds two text views, and the yield and
 * subtitle strings feed one each.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.garrivio.android.R;

public class CellNewHomeYieldDetailBindingImpl extends CellNewHomeYieldDetailItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression take slots 5 to 12 of the bindings
        // array. Slots 0 to 4 are the root and the four text views, which are found through their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_title_and_info_layout, 5);
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_title_subtitle_layout, 6);
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_title_explain_img, 7);
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_title_layout, 8);
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_title_explain_2_img, 9);
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_move_layout, 10);
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_right_arrow_img, 11);
        sViewsWithIds.put(R.id.cell_new_home_yield_detail_bottom_line, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellNewHomeYieldDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots, one for each index 0 to 12 used below, and mapBindings fills
        // them in a single walk of the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CellNewHomeYieldDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, which is why onFieldChange has nothing to
        // handle. The casts must follow the superclass constructor's parameter order slot by slot.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.cellNewHomeYieldDetailSubtitleText.setTag(null);
        this.cellNewHomeYieldDetailTitle2Text.setTag(null);
        this.cellNewHomeYieldDetailTitleText.setTag(null);
        this.cellNewHomeYieldDetailYieldText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call a cell would show no text until one of the setters ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning here instead of OR-ing drops any pending single-value bits. That does
                // no harm, because 0x8 is part of every mask tested in executeBindings.
                mDirtyFlags = 0x8L;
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

    // variable ids: 17 title, 22 yield, 16 subtitle
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast accepts null but throws ClassCastException for a value that is not a String. An
        // unknown id returns false and changes nothing.
        if (17 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setYield((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses to read and clear the flags,
            // so a value set during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setYield(@Nullable java.lang.String Yield) {
        this.yield = Yield;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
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
            // Reading the flags and zeroing them in one locked step means a setter that runs while
            // the views are being written starts a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String yieldText = this.yield;
        java.lang.String subtitle = this.subtitle;
        // 0xc is the subtitle bit 0x4 plus the invalidate bit 0x8. After only setSubtitle the
        // flags are 0x4, so this block runs and the other two are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.cellNewHomeYieldDetailSubtitleText, subtitle);
        }
        // 0x9 covers title (0x1) and invalidate (0x8), and the one title string is written to two
        // text views.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.cellNewHomeYieldDetailTitle2Text, title);
            TextViewBindingAdapter.setText(this.cellNewHomeYieldDetailTitleText, title);
        }
        // 0xa covers yield (0x2) and invalidate (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.cellNewHomeYieldDetailYieldText, yieldText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): yield
        flag 2 (0x4L): subtitle
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
