/*
 * Concrete binding for fragment_ioa_content whose only bound behavior routes clicks on the next
 * button to the fragment's onClick. setFragment stores the fragment, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later snapshots and clears the flags, then installs or
 * removes the click listener when bit 0x1 or the invalidate-all bit 0x2 is set. One
 * NextClickListener is created lazily and kept, so a rebind only swaps the fragment it forwards
 * to.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.ioa.IOAContentFragment;

public class FragmentIoaContentBindingImpl extends FragmentIoaContentBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots start at 2 here because slot 1 goes to the button, which has no entry in this
        // table.
        viewsWithIds.put(co.garrivio.android.R.id.view_header, 2);
        viewsWithIds.put(co.garrivio.android.R.id.scroll_view, 3);
        viewsWithIds.put(co.garrivio.android.R.id.fragment_ioa_content_main_img, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // listeners
    private NextClickListener nextClickListener;

    /**
     * -1 sets every bit, so the first executeBindings treats everything as changed.
     */
    private long dirtyFlags = -1;
    public FragmentIoaContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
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
            // 0x2 is the invalidate-all bit. executeBindings tests with mask 0x3, so this bit
            // alone forces the listener to be reapplied.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the same ID that setFragment passes to notifyPropertyChanged. Any other ID is
        // rejected, and false tells the caller nothing was set.
        if (6 == variableId) {
            setFragment((IOAContentFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable IOAContentFragment Fragment) {
        this.fragment = Fragment;
        // Flag updates are synchronized because executeBindings reads and clears the flags under
        // the same lock.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a local snapshot and zeroes the field in one locked step. Changes made after
            // this point mark the binding dirty again instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IOAContentFragment fragment = this.fragment;
        // Stays null when the fragment is null, which clears the button's click listener below.
        FragmentIoaContentBindingImpl.NextClickListener nextListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if(fragment != null) {
                // the listener instance is reused across rebinds
                NextClickListener listener = this.nextClickListener;
                if (listener == null) {
                    listener = new NextClickListener();
                    this.nextClickListener = listener;
                }
                // setValue returns the listener itself for a non-null fragment. For example, after
                // setFragment(f), 0x1 & 0x3 is nonzero and the button gets a listener forwarding
                // to f.
                nextListener = listener.setValue(fragment);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonNext.setOnClickListener(nextListener);
        }
    }
    // Listener Stub Implementations
    public static class NextClickListener implements android.view.View.OnClickListener{
        private IOAContentFragment value;
        /**
         * Returns null for a null value, so callers install no listener rather than one with
         * nothing to forward to.
         */
        public NextClickListener setValue(IOAContentFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Hands the clicked view to the fragment's own onClick.
            this.value.onClick(view); 
        }
    }
    private FragmentIoaContentBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (ObservableScrollView) bindings[3]
                , (HeaderView) bindings[2]
        );

        // The button's tag was used when mapBindings placed it in slot 1 and is cleared now that
        // the reference is held.
        this.buttonNext.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

}
