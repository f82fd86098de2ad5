/*
 * Fills every view field of FragmentPhoneIdentifierNewBinding from a fifteen-slot array that
 * mapBindings builds from the root using sViewsWithIds. Slot 0 is the FrameLayout root, and slots
 * 1 and 2 are turned into bindings of two included layouts when present. Slots 3 to 14 go to the
 * superclass constructor. No variables are bound, so the dirty flag only records whether
 * executeBindings has run since the last invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.R;

public class FragmentPhoneIdentifierNewBindingImpl extends FragmentPhoneIdentifierNewBinding  {

    /**
     * Null, so mapBindings gets no include table for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are mapped to slots 3 to 14; slots 1 and 2 are not in this map and are read
        // separately as included layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 3);
        sViewsWithIds.put(R.id.scroll_phone_identifier, 4);
        sViewsWithIds.put(R.id.text_phone_sub_title, 5);
        sViewsWithIds.put(R.id.phone_identifier_new_news_agency, 6);
    sViewsWithIds.put(R.id.phone_identifier_new_phone_number_layout, 7);
        sViewsWithIds.put(R.id.edit_phone_number, 8);
    sViewsWithIds.put(R.id.phone_identifier_new_person_number_layout, 9);
        sViewsWithIds.put(R.id.edit_front_number, 10);
        sViewsWithIds.put(R.id.edit_second_number, 11);
        sViewsWithIds.put(R.id.edit_name, 12);
        sViewsWithIds.put(R.id.text_request_certification_number_terms_of_services, 13);
        sViewsWithIds.put(R.id.button_next, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @Nullable
    private final LayoutSelectTelecomBinding includedLayoutOne;
    @Nullable
    private final LayoutRequestCertificationNumberBinding includedLayoutTwo;

    public FragmentPhoneIdentifierNewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the highest mapped slot, 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneIdentifierNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so the count is 0. The casts follow the superclass parameter order,
        // for example slot 14 for the next button comes first; each index must match sViewsWithIds
        // or the wrong view is stored.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (co.garrivio.android.scene.base.HeaderView) bindings[3]
            );
        // Left null when slot 1 is empty; otherwise the view in that slot is bound through the
        // included layout's own bind.
        this.includedLayoutOne = bindings[1] != null ? LayoutSelectTelecomBinding.bind((android.view.View) bindings[1]) : null;
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Same rule for slot 2: null when the slot is empty, otherwise bound through its own bind.
        this.includedLayoutTwo = bindings[2] != null ? LayoutRequestCertificationNumberBinding.bind((android.view.View) bindings[2]) : null;

        // Records this binding on the root view after the root's own layout tag was cleared above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the dirty flag to 1 and then requesting a rebind schedules one
                // executeBindings pass.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so nothing is stored; true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Not Used
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
