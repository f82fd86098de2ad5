/*
 * Connects the IOA setting screen's fragment to click handling for its FAQ and next buttons.
 * setFragment stores the fragment, sets dirty bit 0x1 and asks for a rebind. When the fragment bit
 * or the invalidate bit is set, executeBindings gives both buttons one shared OnClickListenerImpl
 * that forwards each click to the fragment's onClick. The constructor ends in invalidateAll, so
 * the first pass always sets the listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class FragmentIoaSettingBindingImpl extends FragmentIoaSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views referenced only by id fill slots 4 to 16. Slots 0 to 3 are the root, the two buttons,
    // and the view the constructor wraps in LayoutPeriodAddBottomViewBinding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_header, 4);
    sViewsWithIds.put(R.id.fragment_ioa_setting_sub_title_text, 5);
    sViewsWithIds.put(R.id.fragment_ioa_setting_period_and_amount_cell, 6);
    sViewsWithIds.put(R.id.fragment_ioa_setting_period_and_amount_cell_period_layout, 7);
    sViewsWithIds.put(R.id.fragment_ioa_setting_period_and_amount_cell_period_layout_period_text, 8);
    sViewsWithIds.put(R.id.fragment_ioa_setting_period_and_amount_cell_period_layout_amount_edit, 9);
    sViewsWithIds.put(R.id.fragment_ioa_setting_account_cell, 10);
    sViewsWithIds.put(R.id.fragment_ioa_setting_account_cell_name_layout, 11);
    sViewsWithIds.put(R.id.fragment_ioa_setting_account_cell_name_value_text, 12);
    sViewsWithIds.put(R.id.cell_new_home_yield_detail_title_explain_img, 13);
    sViewsWithIds.put(R.id.fragment_ioa_setting_account_cell_number_value_text, 14);
    sViewsWithIds.put(R.id.fragment_ioa_setting_term_user_service_layout, 15);
    sViewsWithIds.put(R.id.fragment_ioa_setting_term_user_service_layout_user_service_btn, 16);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Null when slot 3 of the bindings array is empty; otherwise it is a binding over that view.
   */
  @Nullable
  private final LayoutPeriodAddBottomViewBinding mboundView3;
  /**
   * Cached so that every executeBindings pass reuses one listener object and only swaps the
   * fragment it points to.
   */
  @Nullable
  private OnClickListenerImpl mOldFragmentOnClickAndroidViewViewOnClickListener;
  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x2 before
   * any pass.
   */
  private long mDirtyFlags = -1L;

  public FragmentIoaSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentIoaSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.EditText) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.Button) bindings[16]
        , (co.garrivio.android.scene.base.HeaderView) bindings[4]
        );
    this.fragmentIoaSettingFaqBtn.setTag(null);
    this.fragmentIoaSettingNextBtn.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // bind runs only when mapBindings placed a view in slot 3.
    this.mboundView3 = bindings[3] != null ? LayoutPeriodAddBottomViewBinding.bind((android.view.View) bindings[3]) : null;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x2 drops a pending 0x1 bit, but both bits are inside the 0x3 mask, so the next
      // pass still rebinds the listeners.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // variable id 6 is the fragment
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // A value of another type throws ClassCastException. Null is accepted and clears the listeners
    // on the next pass.
    if (6 == variableId) {
      setFragment((co.garrivio.android.scene.fragment.ioa.IOASettingFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable
      co.garrivio.android.scene.fragment.ioa.IOASettingFragment Fragment) {
    this.mFragment = Fragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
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
      dirtyFlags = mDirtyFlags;
      // Zeroing the flags inside the lock means a setFragment call made during this pass triggers
      // a new rebind rather than being missed.
      mDirtyFlags = 0;
    }
    co.garrivio.android.scene.fragment.ioa.IOASettingFragment fragment = mFragment;
    android.view.View.OnClickListener fragmentOnClickAndroidViewViewOnClickListener = null;
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null fragment the listener stays null, so both buttons lose their click listeners.
      if (fragment != null) {
        // read fragment::onClick
        fragmentOnClickAndroidViewViewOnClickListener = ((mOldFragmentOnClickAndroidViewViewOnClickListener == null) ? (mOldFragmentOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOldFragmentOnClickAndroidViewViewOnClickListener).setValue(fragment);
      }
    }
    // Both buttons share one listener, so the fragment's onClick receives the clicked view and has
    // to tell the two apart itself.
    if ((dirtyFlags & 0x3L) != 0) {
      this.fragmentIoaSettingFaqBtn.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
      this.fragmentIoaSettingNextBtn.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private co.garrivio.android.scene.fragment.ioa.IOASettingFragment value;

    @Override
    public void onClick(android.view.View arg0) {
      // Calls whatever fragment setValue stored last. executeBindings installs this instance only
      // while that fragment is non-null.
      value.onClick(arg0);
    }

    public OnClickListenerImpl setValue(co.garrivio.android.scene.fragment.ioa.IOASettingFragment value) {
      this.value = value;
      // Returning null for a null fragment lets executeBindings clear the listeners instead of
      // installing one that would call onClick on null.
      return value == null ? null : this;
    }
  }
}
