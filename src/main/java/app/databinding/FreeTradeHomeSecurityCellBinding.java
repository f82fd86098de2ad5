/*
 * Data-binding class for the cell_free_trade_home_security layout, holding eight child views of
 * the cell. These include the title, ticker, price and change-rate texts and a plain View field
 * named viewOptionClickArea. The constructor hands the binding component, root and local field
 * count to ViewDataBinding, then stores the views. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. DataBindingUtil's default
 * component is supplied when the caller gives none.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

/**
 * Declared abstract, so inflate and bind return instances of a concrete subclass that passes in
 * these views.
 */
public abstract class FreeTradeHomeSecurityCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCellFreeTradeHomeSecurityChangeRateArrow;

  @NonNull
  public final LinearLayout layoutCellFreeTradeHomeSecurityRate;

  @NonNull
  public final ConstraintLayout layoutHomeSecurityChange;

  @NonNull
  public final TextView textCellFreeTradeHomeSecurityChangeRate;

  @NonNull
  public final TextView textCellFreeTradeHomeSecurityPrice;

  @NonNull
  public final TextView textCellFreeTradeHomeSecurityTicker;

  @NonNull
  public final TextView textCellFreeTradeHomeSecurityTitle;

  /**
   * Typed as a plain View, so any view type under this id fits this field.
   */
  @NonNull
  public final View viewOptionClickArea;

  /**
   * The views arrive already found, and this constructor does no lookup or null check itself. The
   * NonNull marks on the fields rest on the caller passing non-null views.
   */
  protected FreeTradeHomeSecurityCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCellFreeTradeHomeSecurityChangeRateArrow,
      LinearLayout layoutCellFreeTradeHomeSecurityRate, ConstraintLayout layoutHomeSecurityChange,
      TextView textCellFreeTradeHomeSecurityChangeRate, TextView textCellFreeTradeHomeSecurityPrice,
      TextView textCellFreeTradeHomeSecurityTicker, TextView textCellFreeTradeHomeSecurityTitle,
      View viewOptionClickArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCellFreeTradeHomeSecurityChangeRateArrow = imgCellFreeTradeHomeSecurityChangeRateArrow;
    this.layoutCellFreeTradeHomeSecurityRate = layoutCellFreeTradeHomeSecurityRate;
    this.layoutHomeSecurityChange = layoutHomeSecurityChange;
    this.textCellFreeTradeHomeSecurityChangeRate = textCellFreeTradeHomeSecurityChangeRate;
    this.textCellFreeTradeHomeSecurityPrice = textCellFreeTradeHomeSecurityPrice;
    this.textCellFreeTradeHomeSecurityTicker = textCellFreeTradeHomeSecurityTicker;
    this.textCellFreeTradeHomeSecurityTitle = textCellFreeTradeHomeSecurityTitle;
    this.viewOptionClickArea = viewOptionClickArea;
  }

  @NonNull
  public static FreeTradeHomeSecurityCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument component overload, so the cell is inflated with no parent and
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FreeTradeHomeSecurityCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout params for the cell's top view without
    // the cell being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FreeTradeHomeSecurityCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads pass the cell layout id, so inflateInternal inflates
    // exactly this layout and returns its binding cast to this type.
    return ViewDataBinding.<FreeTradeHomeSecurityCellBinding>inflateInternal(inflater, R.layout.cell_free_trade_home_security, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FreeTradeHomeSecurityCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FreeTradeHomeSecurityCellBinding>inflateInternal(inflater, R.layout.cell_free_trade_home_security, null, false, component);
  }

  /**
   * For a view already inflated from the cell layout, using the default component.
   */
  public static FreeTradeHomeSecurityCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FreeTradeHomeSecurityCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this type.
    return (FreeTradeHomeSecurityCellBinding)bind(component, view, R.layout.cell_free_trade_home_security);
  }
}
