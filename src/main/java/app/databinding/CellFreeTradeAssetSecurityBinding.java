/*
 * Holds final references to the eight views of an asset-security cell, which the subclass supplies
 * once through the constructor. inflate builds the layout under the default binding component and
 * returns the binding that ViewDataBinding creates for it.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

/**
 * Data-binding access to the views of cell_free_trade_asset_security. It declares no variables.
 */
public abstract class CellFreeTradeAssetSecurityBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is final and assigned only in the constructor, so it points at
   * the same view for the binding's whole life.
   */
  @NonNull
  public final ImageView imgCellFreeTradeAssetSecurityChangeRateArrow;

  @NonNull
  public final LinearLayout layoutFreeTradeAssetSecurity;

  @NonNull
  public final TextView textCellFreeTradeAssetSecurityChange;

  @NonNull
  public final TextView textCellFreeTradeAssetSecurityChangeRate;

  @NonNull
  public final TextView textCellFreeTradeAssetSecurityPrice;

  @NonNull
  public final TextView textCellFreeTradeAssetSecurityQuantity;

  @NonNull
  public final TextView textCellFreeTradeAssetSecurityTicker;

  @NonNull
  public final TextView textCellFreeTradeAssetSecurityTitle;

  /**
   * Parameters follow the order in which the fields are declared. Because six of them are
   * TextViews, passing two of those in swapped order still compiles but wires the wrong views.
   * _localFieldCount goes to ViewDataBinding as the number of observed fields.
   */
  protected CellFreeTradeAssetSecurityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCellFreeTradeAssetSecurityChangeRateArrow,
      LinearLayout layoutFreeTradeAssetSecurity, TextView textCellFreeTradeAssetSecurityChange,
      TextView textCellFreeTradeAssetSecurityChangeRate, TextView textCellFreeTradeAssetSecurityPrice,
      TextView textCellFreeTradeAssetSecurityQuantity, TextView textCellFreeTradeAssetSecurityTicker,
      TextView textCellFreeTradeAssetSecurityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCellFreeTradeAssetSecurityChangeRateArrow = imgCellFreeTradeAssetSecurityChangeRateArrow;
    this.layoutFreeTradeAssetSecurity = layoutFreeTradeAssetSecurity;
    this.textCellFreeTradeAssetSecurityChange = textCellFreeTradeAssetSecurityChange;
    this.textCellFreeTradeAssetSecurityChangeRate = textCellFreeTradeAssetSecurityChangeRate;
    this.textCellFreeTradeAssetSecurityPrice = textCellFreeTradeAssetSecurityPrice;
    this.textCellFreeTradeAssetSecurityQuantity = textCellFreeTradeAssetSecurityQuantity;
    this.textCellFreeTradeAssetSecurityTicker = textCellFreeTradeAssetSecurityTicker;
    this.textCellFreeTradeAssetSecurityTitle = textCellFreeTradeAssetSecurityTitle;
  }

  @NonNull
  public static CellFreeTradeAssetSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null when attachToRoot is false; with attachToRoot true, the inflated cell is
    // added to root, as LayoutInflater does.
    return ViewDataBinding.<CellFreeTradeAssetSecurityBinding>inflateInternal(inflater, R.layout.cell_free_trade_asset_security, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
