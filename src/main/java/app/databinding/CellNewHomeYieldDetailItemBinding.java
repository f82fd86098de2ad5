/*
 * Declares typed view fields and three bindable string values (title, subtitle, yield) for the
 * cell_new_home_yield_detail_item layout. The class is abstract: the setters that push a new value
 * into the views are left to a subclass, while the getters here return the last stored field.
 * Every inflate and bind overload funnels into the data binding library with this layout's
 * resource ID. When the caller gives no binding component, the default one is supplied, and the
 * result is cast back to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class CellNewHomeYieldDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final View cellNewHomeYieldDetailBottomLine;

  @NonNull
  public final ConstraintLayout cellNewHomeYieldDetailMoveLayout;

  @NonNull
  public final ImageView cellNewHomeYieldDetailRightArrowImg;

  @NonNull
  public final TextView cellNewHomeYieldDetailSubtitleText;

  @NonNull
  public final TextView cellNewHomeYieldDetailTitle2Text;

  @NonNull
  public final ConstraintLayout cellNewHomeYieldDetailTitleAndInfoLayout;

  @NonNull
  public final ImageView cellNewHomeYieldDetailTitleExplain2Img;

  @NonNull
  public final ImageView cellNewHomeYieldDetailTitleExplainImg;

  @NonNull
  public final ConstraintLayout cellNewHomeYieldDetailTitleLayout;

  @NonNull
  public final ConstraintLayout cellNewHomeYieldDetailTitleSubtitleLayout;

  @NonNull
  public final TextView cellNewHomeYieldDetailTitleText;

  @NonNull
  public final TextView cellNewHomeYieldDetailYieldText;

  /**
   * These are the values handed to the subclass setters; they start null until a setter runs, and
   * the getters return them as stored.
   */
  @Bindable
  protected String subtitle;

  @Bindable
  protected String title;

  @Bindable
  protected String yield;

  /**
   * Receives views the subclass has already located. It passes the binding component, root and
   * count of observed local fields up to ViewDataBinding, then stores the twelve view references
   * unchanged.
   */
  protected CellNewHomeYieldDetailItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View cellNewHomeYieldDetailBottomLine,
      ConstraintLayout cellNewHomeYieldDetailMoveLayout,
      ImageView cellNewHomeYieldDetailRightArrowImg,
      TextView cellNewHomeYieldDetailSubtitleText, TextView cellNewHomeYieldDetailTitle2Text,
      ConstraintLayout cellNewHomeYieldDetailTitleAndInfoLayout,
      ImageView cellNewHomeYieldDetailTitleExplain2Img,
      ImageView cellNewHomeYieldDetailTitleExplainImg,
      ConstraintLayout cellNewHomeYieldDetailTitleLayout,
      ConstraintLayout cellNewHomeYieldDetailTitleSubtitleLayout,
      TextView cellNewHomeYieldDetailTitleText, TextView cellNewHomeYieldDetailYieldText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellNewHomeYieldDetailBottomLine = cellNewHomeYieldDetailBottomLine;
    this.cellNewHomeYieldDetailMoveLayout = cellNewHomeYieldDetailMoveLayout;
    this.cellNewHomeYieldDetailRightArrowImg = cellNewHomeYieldDetailRightArrowImg;
    this.cellNewHomeYieldDetailSubtitleText = cellNewHomeYieldDetailSubtitleText;
    this.cellNewHomeYieldDetailTitle2Text = cellNewHomeYieldDetailTitle2Text;
    this.cellNewHomeYieldDetailTitleAndInfoLayout = cellNewHomeYieldDetailTitleAndInfoLayout;
    this.cellNewHomeYieldDetailTitleExplain2Img = cellNewHomeYieldDetailTitleExplain2Img;
    this.cellNewHomeYieldDetailTitleExplainImg = cellNewHomeYieldDetailTitleExplainImg;
    this.cellNewHomeYieldDetailTitleLayout = cellNewHomeYieldDetailTitleLayout;
    this.cellNewHomeYieldDetailTitleSubtitleLayout = cellNewHomeYieldDetailTitleSubtitleLayout;
    this.cellNewHomeYieldDetailTitleText = cellNewHomeYieldDetailTitleText;
    this.cellNewHomeYieldDetailYieldText = cellNewHomeYieldDetailYieldText;
  }

  /**
   * Left to the concrete binding; the parameter is nullable, so an implementation has to accept
   * null.
   */
  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setYield(@Nullable String yield);

  @Nullable
  public String getYield() {
    return yield;
  }

  @NonNull
  public static CellNewHomeYieldDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellNewHomeYieldDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no parent layout params until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNewHomeYieldDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding. The explicit type argument
    // only types the result; which binding comes back depends on the layout ID passed.
    return ViewDataBinding.<CellNewHomeYieldDetailItemBinding>inflateInternal(inflater, R.layout.cell_new_home_yield_detail_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CellNewHomeYieldDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<CellNewHomeYieldDetailItemBinding>inflateInternal(inflater, R.layout.cell_new_home_yield_detail_item, null, false, component);
  }

  public static CellNewHomeYieldDetailItemBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellNewHomeYieldDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the given layout ID. The cast here therefore
    // assumes the view was inflated from cell_new_home_yield_detail_item.
    return (CellNewHomeYieldDetailItemBinding)bind(component, view, R.layout.cell_new_home_yield_detail_item);
  }
}
