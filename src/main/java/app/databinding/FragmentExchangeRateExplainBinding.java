/*
 * Declares the fourteen views of fragment_exchange_rate_explain as public final fields for
 * fragment code to use. They are a header, an observable scroll view, a video thumbnail and its
 * play layout, eight content images and two link texts. Static inflate and bind factories pass
 * R.layout.fragment_exchange_rate_explain to ViewDataBinding, which builds the concrete subclass.
 * That subclass resolves each view from the tree and feeds them into the protected constructor in
 * the parameter order declared here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public abstract class FragmentExchangeRateExplainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentExchangeRateContent1Image;

  @NonNull
  public final ImageView fragmentExchangeRateContent2Image;

  @NonNull
  public final ImageView fragmentExchangeRateContent3Image;

  @NonNull
  public final ImageView fragmentExchangeRateContent4Image;

  @NonNull
  public final ImageView fragmentExchangeRateContent4Image2;

  @NonNull
  public final ImageView fragmentExchangeRateContent4Image3;

  @NonNull
  public final ImageView fragmentExchangeRateContent4Image4;

  @NonNull
  public final ImageView fragmentExchangeRateContent4Image5;

  @NonNull
  public final RelativeLayout fragmentExchangeRateExplainYoutubePlayLayout;

  @NonNull
  public final ImageView fragmentExchangeRateExplainYoutubeThumbnailImage;

  @NonNull
  public final TextView fragmentExchangeRateLink1;

  @NonNull
  public final TextView fragmentExchangeRateLink2;

  /**
   * Typed as ObservableScrollView rather than a plain ScrollView, so callers can use that class's
   * own methods without casting.
   */
  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * Argument order matters because the subclass passes views by position. Adding or reordering a
   * parameter must be mirrored in its super call, or views land in the wrong fields. The compiler
   * catches only some mix-ups, since nine parameters share the ImageView type.
   */
  protected FragmentExchangeRateExplainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView fragmentExchangeRateContent1Image,
      ImageView fragmentExchangeRateContent2Image, ImageView fragmentExchangeRateContent3Image,
      ImageView fragmentExchangeRateContent4Image, ImageView fragmentExchangeRateContent4Image2,
      ImageView fragmentExchangeRateContent4Image3, ImageView fragmentExchangeRateContent4Image4,
      ImageView fragmentExchangeRateContent4Image5,
      RelativeLayout fragmentExchangeRateExplainYoutubePlayLayout,
      ImageView fragmentExchangeRateExplainYoutubeThumbnailImage,
      TextView fragmentExchangeRateLink1, TextView fragmentExchangeRateLink2,
      ObservableScrollView scrollView, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentExchangeRateContent1Image = fragmentExchangeRateContent1Image;
    this.fragmentExchangeRateContent2Image = fragmentExchangeRateContent2Image;
    this.fragmentExchangeRateContent3Image = fragmentExchangeRateContent3Image;
    this.fragmentExchangeRateContent4Image = fragmentExchangeRateContent4Image;
    this.fragmentExchangeRateContent4Image2 = fragmentExchangeRateContent4Image2;
    this.fragmentExchangeRateContent4Image3 = fragmentExchangeRateContent4Image3;
    this.fragmentExchangeRateContent4Image4 = fragmentExchangeRateContent4Image4;
    this.fragmentExchangeRateContent4Image5 = fragmentExchangeRateContent4Image5;
    this.fragmentExchangeRateExplainYoutubePlayLayout = fragmentExchangeRateExplainYoutubePlayLayout;
    this.fragmentExchangeRateExplainYoutubeThumbnailImage = fragmentExchangeRateExplainYoutubeThumbnailImage;
    this.fragmentExchangeRateLink1 = fragmentExchangeRateLink1;
    this.fragmentExchangeRateLink2 = fragmentExchangeRateLink2;
    this.scrollView = scrollView;
    this.viewHeader = viewHeader;
  }

  @NonNull
  public static FragmentExchangeRateExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. root and attachToRoot keep their LayoutInflater
    // meaning, so true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentExchangeRateExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding mapper creating a subclass of this type for this layout id.
    return (FragmentExchangeRateExplainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_exchange_rate_explain, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExchangeRateExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and the view stays
    // detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentExchangeRateExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, matching the parent-less overload above; component is passed
    // through unchanged.
    return (FragmentExchangeRateExplainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_exchange_rate_explain, null, false, component);
  }

  @NonNull
  public static FragmentExchangeRateExplainBinding bind(@NonNull View view) {
    // Wraps an existing view rather than inflating one. view should be the root of a layout
    // inflated from fragment_exchange_rate_explain.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentExchangeRateExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // Same cast assumption as the inflate overloads: the binding created for this layout id must
    // extend this class.
    return (FragmentExchangeRateExplainBinding)ViewDataBinding.bind(component, view, R.layout.fragment_exchange_rate_explain);
  }
}
