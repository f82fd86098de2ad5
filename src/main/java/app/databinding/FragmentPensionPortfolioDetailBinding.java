/*
 * Shows five String variables in five text views of a portfolio detail screen. Each setter stores
 * its value, ORs its own bit into mDirtyFlags under the lock, notifies listeners and requests a
 * rebind. executeBindings later snapshots and clears the flags, then calls setText only for views
 * whose bit or the invalidate-all bit 0x20 is set. The constructor resolves all twenty view slots
 * once and hands most of them to the superclass as its fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.garrivio.android.R;

/**
 * Concrete binding for fragment_pension_portfolio_detail. Its five String variables are shown in
 * five text views.
 */
public class FragmentPensionPortfolioDetailBinding extends PensionPortfolioDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get the fixed slots 6 to 19. Slot 0 is the root
        // and slots 1 to 5 are the bound text views, which mapBindings locates through their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.img_main_graph_up_down_earn_money, 8);
        sViewsWithIds.put(R.id.text_portfolio_message, 9);
        sViewsWithIds.put(R.id.pie_asset_type_graph, 10);
        sViewsWithIds.put(R.id.pie_asset_percent_container, 11);
        sViewsWithIds.put(R.id.guege_stock_developed, 12);
        sViewsWithIds.put(R.id.guege_stock_emerging, 13);
        sViewsWithIds.put(R.id.guege_bond_developed, 14);
        sViewsWithIds.put(R.id.guege_bond_emerging, 15);
        sViewsWithIds.put(R.id.guege_usd_cash, 16);
        sViewsWithIds.put(R.id.guege_alternative, 17);
        sViewsWithIds.put(R.id.assets, 18);
        sViewsWithIds.put(R.id.text_no_data_explain, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentPensionPortfolioDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the root, five bound views and fourteen id-mapped views, which are
        // indices 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentPensionPortfolioDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange always returns false.
        // Each cast must match the view type at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (co.garrivio.android.scene.base.view.GuegeBarView) bindings[17]
            , (co.garrivio.android.scene.base.view.GuegeBarView) bindings[14]
            , (co.garrivio.android.scene.base.view.GuegeBarView) bindings[15]
            , (co.garrivio.android.scene.base.view.GuegeBarView) bindings[12]
            , (co.garrivio.android.scene.base.view.GuegeBarView) bindings[13]
            , (co.garrivio.android.scene.base.view.GuegeBarView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (co.garrivio.android.scene.donutchart.PieGraph) bindings[10]
            , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (co.garrivio.android.scene.base.HeaderView) bindings[6]
            );
        // The binding tags on the bound views are cleared once mapBindings has used them.
        // setRootTag then ties the root to this binding.
        this.fragmentMainHomeCurrentValueText.setTag(null);
        this.fragmentMainHomeUserNameText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.textMainGraphEarnMoney.setTag(null);
        this.textTotalAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 sits just above the five variable bits 0x1 to 0x10, so the next
                // executeBindings refreshes all five text views.
                mDirtyFlags = 0x20L;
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
        // Any id other than the five listed leaves every field unchanged and returns false. A
        // non-String value for a listed id throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setAccountnumber((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setCurrentportfoliovaluekrw((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setProfitkrw((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setTotalorderamount((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setUsername((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccountnumber(@Nullable java.lang.String AccountNumber) {
        this.mAccountNumber = AccountNumber;
        synchronized(this) {
            // The bit is ORed inside the lock, so it cannot be lost to an executeBindings that is
            // reading and clearing mDirtyFlags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Bits and property ids pair up as 0x1 with 1, 0x2 with 3, 0x4 with 12, 0x8 with 18 and
        // 0x10 with 20.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCurrentportfoliovaluekrw(@Nullable java.lang.String CurrentPortfolioValueKrw) {
        this.mCurrentPortfolioValueKrw = CurrentPortfolioValueKrw;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setProfitkrw(@Nullable java.lang.String ProfitKrw) {
        this.mProfitKrw = ProfitKrw;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setTotalorderamount(@Nullable java.lang.String TotalOrderAmount) {
        this.mTotalOrderAmount = TotalOrderAmount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setUsername(@Nullable java.lang.String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that runs during the view
        // updates then leaves a fresh bit for a later pass, and that bit is not erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is the variable's own bit plus the invalidate-all bit 0x20.
        if ((dirtyFlags & 0x21L) != 0) {
            // Example: after only setAccountnumber, dirtyFlags is 0x1, so only the 0x21 test
            // passes and only mboundView2 changes. After invalidateAll it is 0x20, and all five
            // tests pass. Null values are passed to setText as they are.
            TextViewBindingAdapter.setText(this.mboundView2, mAccountNumber);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.fragmentMainHomeCurrentValueText, mCurrentPortfolioValueKrw);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.textMainGraphEarnMoney, mProfitKrw);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.textTotalAmount, mTotalOrderAmount);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.fragmentMainHomeUserNameText, mUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
