/*
 * Shows three string values in three text views of a portfolio card layout and rewrites only the
 * text views whose value changed. Each setter stores its string, sets its own bit in mDirtyFlags,
 * notifies property listeners and requests a rebind. executeBindings later takes and clears all
 * bits under the lock, then sets each text view whose bit or the invalidate-all bit 0x8 is
 * present. The seven views found by id are passed to the parent, and no value is ever written to
 * them here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class ViewPortfolioCardBindingImpl extends ViewPortfolioCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id-mapped views take slots 4 to 10. Slots 1 to 3 are the three text views that
        // receive values, and mapBindings finds those through their binding tags instead of
        // through this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_portfolio_card_layout, 4);
        sViewsWithIds.put(R.id.view_portfolio_card_bg_img, 5);
        sViewsWithIds.put(R.id.view_portfolio_card_comming_soon_text, 6);
        sViewsWithIds.put(R.id.view_portfolio_card_comming_soon_sub_text, 7);
        sViewsWithIds.put(R.id.view_portfolio_card_beta_img, 8);
        sViewsWithIds.put(R.id.view_portfolio_card_type_layout, 9);
        sViewsWithIds.put(R.id.view_portfolio_card_person_name_text, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewPortfolioCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewPortfolioCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parent constructor's parameter order, not by index.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The three value-bearing text views have their binding tags cleared once they are mapped,
        // the same as the root.
        this.viewPortfolioCardTitleText.setTag(null);
        this.viewPortfolioCardTypeText.setTag(null);
        this.viewPortfolioCardValueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all flag. It is included in every mask tested in
                // executeBindings, so all three texts are rewritten on the next pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id is compared as a plain int. A value that is not a String throws
        // ClassCastException, and an unknown id leaves every field untouched and returns false.
        if (2 == variableId) {
            setCurrentPortoflioValue((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setPortfolioType((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setPortfolioTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentPortoflioValue(@Nullable java.lang.String CurrentPortoflioValue) {
        // Stores the value first so that executeBindings reads it. Only bit 0x1 is set, so only
        // the value text is rewritten, and listeners get the same id that setVariable matches.
        this.currentPortfolioValue = CurrentPortoflioValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPortfolioType(@Nullable java.lang.String PortfolioType) {
        // Sets only bit 0x2, which marks the type text alone.
        this.portfolioType = PortfolioType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setPortfolioTitle(@Nullable java.lang.String PortfolioTitle) {
        // Sets only bit 0x4, which marks the title text alone.
        this.portfolioTitle = PortfolioTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one synchronized block means that a setter running
        // after this point marks a fresh bit for the next pass, and that bit is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The strings are read outside the lock, and a null value is passed to setText as it is.
        java.lang.String currentPortoflioValue = this.currentPortfolioValue;
        java.lang.String portfolioType = this.portfolioType;
        java.lang.String portfolioTitle = this.portfolioTitle;
        // 0xc is title's 0x4 plus 0x8. For example, after only setPortfolioType the flags are 0x2:
        // 0x2 & 0xc and 0x2 & 0x9 are both 0, while 0x2 & 0xa is 0x2, so only the type text is
        // set.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewPortfolioCardTitleText, portfolioTitle);
        }
        // 0xa combines portfolioType's 0x2 with the invalidate-all 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewPortfolioCardTypeText, portfolioType);
        }
        // 0x9 combines currentPortfolioValue's 0x1 with the invalidate-all 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewPortfolioCardValueText, currentPortoflioValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentPortoflioValue
        flag 1 (0x2L): portfolioType
        flag 2 (0x4L): portfolioTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
