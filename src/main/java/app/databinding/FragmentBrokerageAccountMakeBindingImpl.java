/*
 * Resolves the eight identified views of the brokerage-account layout and hands them to the parent
 * binding. It keeps a dirty flag so that ViewDataBinding can schedule passes. mapBindings fills a
 * nine-slot array in one walk of the tree. The constructor passes those slots up, clears the
 * root's tag, records this binding on the root and invalidates. Because no layout variables exist,
 * each binding pass only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class FragmentBrokerageAccountMakeBindingImpl extends FragmentBrokerageAccountMakeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 8 and slot 0 holds the root FrameLayout, which gives the array
        // size of 9 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.image_info_01, 3);
        sViewsWithIds.put(R.id.image_info_02, 4);
        sViewsWithIds.put(R.id.text_html, 5);
        sViewsWithIds.put(R.id.button_in_next, 6);
        sViewsWithIds.put(R.id.button_in_next_use_existing_account, 7);
        sViewsWithIds.put(R.id.main_chatbot_floating_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentBrokerageAccountMakeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBrokerageAccountMakeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, slot 6 comes first for buttonInNext and slot 1 comes last for viewHeader.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (co.garrivio.android.scene.base.view.CBFloatingBtnView) bindings[8]
            , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (co.garrivio.android.scene.base.HeaderView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to root so that
        // DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-bits starting value to 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means invalidateAll has run since the last executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is cleared, because there is no variable whose value could be written to a
        // view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
