package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for cell_pension_detail_item with no view fields and no variables. Only the root is
 * reachable, through getRoot.
 */
public abstract class CellPensionDetailItemBinding extends ViewDataBinding {
  protected CellPensionDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
