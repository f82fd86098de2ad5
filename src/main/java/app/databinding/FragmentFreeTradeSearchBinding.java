/*
 * Concrete binding for the free trade search screen that fills FreeTradeSearchBinding with views
 * found by ViewDataBinding.mapBindings and keeps two RecyclerViews in step with two list
 * variables. setLatelyList and setSearchlist each store a list, set a dirty bit and request a
 * rebind. executeBindings then snapshots and clears the flags under the lock and passes only the
 * changed list to FreeTradeBindings for its RecyclerView. The view model is stored but plays no
 * part in rebinding. Every read and write of the dirty flags is synchronized on the binding
 * itself, so concurrent setters merge their bits rather than overwrite each other.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.support.FreeTradeBindings;
import app.viewmodel.FreeTradingViewModel;

import co.garrivio.android.R;
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesList;

import java.util.ArrayList;

public class FragmentFreeTradeSearchBinding extends FreeTradeSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0, 1 and 2 are not in this map: they hold the root and the two RecyclerViews, and
        // these are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_free_trade_search_layout_top, 3);
        sViewsWithIds.put(R.id.fragment_free_trade_search_text_title, 4);
        sViewsWithIds.put(R.id.fragment_free_trade_search_layout_search, 5);
        sViewsWithIds.put(R.id.fragment_free_trade_search_img_icon_search, 6);
        sViewsWithIds.put(R.id.fragment_free_trade_search_edit_free_trade_search, 7);
        sViewsWithIds.put(R.id.fragment_free_trade_search_layout_text_remove, 8);
        sViewsWithIds.put(R.id.fragment_free_trade_search_img_text_remove, 9);
        sViewsWithIds.put(R.id.fragment_free_trade_search_text_cancel, 10);
        sViewsWithIds.put(R.id.fragment_free_trade_search_scroll_view, 11);
        sViewsWithIds.put(R.id.fragment_free_trade_search_layout_lately_search_result, 12);
        sViewsWithIds.put(R.id.fragment_free_trade_search_text_lately_search_result, 13);
        sViewsWithIds.put(R.id.fragment_free_trade_search_text_lately_search_result_remove_all, 14);
        sViewsWithIds.put(R.id.fragment_free_trade_search_layout_search_result, 15);
        sViewsWithIds.put(R.id.fragment_free_trade_search_layout_exsit_search_result, 16);
        sViewsWithIds.put(R.id.fragment_free_trade_search_text_search_result, 17);
        sViewsWithIds.put(R.id.fragment_free_trade_search_text_no_search_result, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentFreeTradeSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root, two RecyclerViews and the sixteen ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentFreeTradeSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order; for example slot 7,
        // the search edit text, comes first.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[2]
            , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            );
        // Only the two RecyclerViews and the root have their tags cleared, and these are exactly
        // the views absent from sViewsWithIds.
        this.fragmentFreeTradeSearchRecyclerviewLatelySearchResult.setTag(null);
        this.fragmentFreeTradeSearchRecyclerviewSearchResult.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings pushes both lists even
        // while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks in executeBindings, so a full invalidation rebinds
                // both lists.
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
        // Returns whether the id matched one of the three variables; an unknown id leaves the
        // binding unchanged and yields false.
        boolean variableSet = true;
            if (8 == variableId) {
                // A value that is not an ArrayList throws ClassCastException at this cast.
                setLatelyList((ArrayList<String>) variable);
            }
            else if (14 == variableId) {
                setSearchlist((ArrayList<APIFreeTradingSecuritiesList.SearchResultItem>) variable);
            }
            else if (21 == variableId) {
                setViewmodel((FreeTradingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLatelyList(@Nullable ArrayList<String> LatelyList) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.latelyList = LatelyList;
        synchronized(this) {
            // 0x4 falls inside the 0xc mask in executeBindings but not the 0x9 mask, so only the
            // lately-search list is rebound for this change.
            mDirtyFlags |= 0x4L;
        }
        // Informs the property-change callbacks registered on this binding, using the same id that
        // setVariable matches.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSearchlist(@Nullable ArrayList<APIFreeTradingSecuritiesList.SearchResultItem> Searchlist) {
        this.searchlist = Searchlist;
        synchronized(this) {
            // 0x1 falls only inside the 0x9 mask, so only the search-result list is rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable FreeTradingViewModel Viewmodel) {
        // Stores the view model without setting a dirty bit or requesting a rebind, so
        // executeBindings never reacts to it.
        this.viewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed together under the lock, so a setter that runs after this
        // point sets fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The lists are read into locals once, so each helper receives the value current for this
        // pass even if a setter replaces a field meanwhile.
        java.util.ArrayList<APIFreeTradingSecuritiesList.SearchResultItem> searchlist = this.searchlist;
        java.util.ArrayList<String> latelyList = this.latelyList;
        // 0xc is 0x4 | 0x8; after only setLatelyList, dirtyFlags is 0x4, 0x4 & 0xc is 4 so this
        // runs, while 0x4 & 0x9 is 0 and the next block is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            FreeTradeBindings.bindLatelySearchResultItem(this.fragmentFreeTradeSearchRecyclerviewLatelySearchResult, latelyList);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs on 0x1 from setSearchlist or on 0x8 from invalidateAll; the list may be null,
            // and FreeTradeBindings decides how that is handled.
            FreeTradeBindings.bindSearchResultItem(this.fragmentFreeTradeSearchRecyclerviewSearchResult, searchlist);
        }
    }
    // dirty flag; 0x1 searchlist, 0x4 latelyList, 0x8 full invalidation
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
