/*
 * Declares the binding contract for the main home tab: final references to its containers, texts,
 * image buttons, pagers and page indicators, plus the bindable userName value. A subclass passes
 * every view once through the constructor, and because the fields are final they never change
 * afterwards. setUserName is left to the subclass, which stores into mUserName, and getUserName
 * only reads that field back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;

/**
 * Abstract binding for fragment_main_home_tab. Its only variable is userName, shown in
 * fragmentMainHomeUserNameText by the subclass.
 */
public abstract class FragmentMainHomeBinding extends ViewDataBinding {
  /**
   * Each ConstraintLayout field like this one is only a container reference; the class sets no
   * visibility or content on it.
   */
  @NonNull
  public final ConstraintLayout fragmentMainHome1Promotion;

  @NonNull
  public final TextView fragmentMainHome1PromotionContent;

  /**
   * The two promotion images are plain ImageViews; this class loads no image into them.
   */
  @NonNull
  public final ImageView fragmentMainHome1PromotionImg;

  @NonNull
  public final TextView fragmentMainHome1PromotionTitle;

  @NonNull
  public final ConstraintLayout fragmentMainHome2Promotion;

  @NonNull
  public final TextView fragmentMainHome2PromotionContent;

  @NonNull
  public final ImageView fragmentMainHome2PromotionImg;

  @NonNull
  public final TextView fragmentMainHome2PromotionTitle;

  @NonNull
  public final ConstraintLayout fragmentMainHomeAimerInterviewLayout;

  @NonNull
  public final TextView fragmentMainHomeAimerInterviewTitle;

  /**
   * This class sets no adapter on any of the ViewPager2 fields, so code using the binding must
   * attach one before pages can show.
   */
  @NonNull
  public final ViewPager2 fragmentMainHomeAimerInterviewViewPager;

  /**
   * The bell and question-mark fields are ImageButtons, and the binding attaches no click handling
   * to them.
   */
  @NonNull
  public final ImageButton fragmentMainHomeBell;

  @NonNull
  public final ConstraintLayout fragmentMainHomeContentLayout;

  @NonNull
  public final ViewPager2 fragmentMainHomeContentsViewPager;

  @NonNull
  public final ConstraintLayout fragmentMainHomeCurrentAssetValueAndPortfolio;

  @NonNull
  public final ConstraintLayout fragmentMainHomeCurrentAssetValueLayout;

  @NonNull
  public final TextView fragmentMainHomeCurrentValueText;

  @NonNull
  public final ConstraintLayout fragmentMainHomeInvestPortfolioTextLayout;

  @NonNull
  public final ConstraintLayout fragmentMainHomeInvestPortfoliosLayout;

  @NonNull
  public final TextView fragmentMainHomeInvestPortfoliosText;

  /**
   * This and fragmentMainHomeProductPageIndicator are PageIndicatorView instances; the binding
   * does not link either one to a pager.
   */
  @NonNull
  public final PageIndicatorView fragmentMainHomePageIndicator;

  /**
   * Typed as a TextView despite the Layout suffix, so text calls apply to it but it holds no child
   * views; fragmentMainHomeSmartPortfolioYieldLayout is the same.
   */
  @NonNull
  public final TextView fragmentMainHomePersonalPortfolioYieldLayout;

  @NonNull
  public final ConstraintLayout fragmentMainHomePersonalPortfolioYieldTitleLayout;

  @NonNull
  public final ConstraintLayout fragmentMainHomePortfolioExplanationLayout;

  @NonNull
  public final ViewPager2 fragmentMainHomePortfolioExplanationViewPager;

  @NonNull
  public final ConstraintLayout fragmentMainHomePortfolioLayout;

  @NonNull
  public final ViewPager2 fragmentMainHomePortfolioViewpager;

  @NonNull
  public final ConstraintLayout fragmentMainHomePortfolioYieldLayout;

  @NonNull
  public final PageIndicatorView fragmentMainHomeProductPageIndicator;

  @NonNull
  public final ConstraintLayout fragmentMainHomePromotion;

  @NonNull
  public final ImageButton fragmentMainHomeQuestionMarkBtn;

  @NonNull
  public final TextView fragmentMainHomeSeeAllText;

  @NonNull
  public final TextView fragmentMainHomeSmartPortfolioYieldLayout;

  @NonNull
  public final ConstraintLayout fragmentMainHomeSmartPortfolioYieldTitleLayout;

  @NonNull
  public final ConstraintLayout fragmentMainHomeTopLineLayout;

  /**
   * The view whose text corresponds to userName; this class itself never writes to it.
   */
  @NonNull
  public final TextView fragmentMainHomeUserNameText;

  @NonNull
  public final TextView fragmentMainHomeYieldPortfolioText;

  @NonNull
  public final TextView fragmentMainHomeYieldPortfolioTypeText;

  @Bindable
  protected String mUserName;

  /**
   * Parameter order must match the field order, which is alphabetical by name rather than the
   * layout order. Many parameters share a type, such as TextView or ConstraintLayout, so two
   * swapped arguments still compile but bind the wrong views.
   */
  protected FragmentMainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fragmentMainHome1Promotion,
      TextView fragmentMainHome1PromotionContent,
      ImageView fragmentMainHome1PromotionImg,
      TextView fragmentMainHome1PromotionTitle,
      ConstraintLayout fragmentMainHome2Promotion,
      TextView fragmentMainHome2PromotionContent,
      ImageView fragmentMainHome2PromotionImg,
      TextView fragmentMainHome2PromotionTitle,
      ConstraintLayout fragmentMainHomeAimerInterviewLayout,
      TextView fragmentMainHomeAimerInterviewTitle,
      ViewPager2 fragmentMainHomeAimerInterviewViewPager,
      ImageButton fragmentMainHomeBell,
      ConstraintLayout fragmentMainHomeContentLayout,
      ViewPager2 fragmentMainHomeContentsViewPager,
      ConstraintLayout fragmentMainHomeCurrentAssetValueAndPortfolio,
      ConstraintLayout fragmentMainHomeCurrentAssetValueLayout,
      TextView fragmentMainHomeCurrentValueText,
      ConstraintLayout fragmentMainHomeInvestPortfolioTextLayout,
      ConstraintLayout fragmentMainHomeInvestPortfoliosLayout,
      TextView fragmentMainHomeInvestPortfoliosText,
      PageIndicatorView fragmentMainHomePageIndicator,
      TextView fragmentMainHomePersonalPortfolioYieldLayout,
      ConstraintLayout fragmentMainHomePersonalPortfolioYieldTitleLayout,
      ConstraintLayout fragmentMainHomePortfolioExplanationLayout,
      ViewPager2 fragmentMainHomePortfolioExplanationViewPager,
      ConstraintLayout fragmentMainHomePortfolioLayout,
      ViewPager2 fragmentMainHomePortfolioViewpager,
      ConstraintLayout fragmentMainHomePortfolioYieldLayout,
      PageIndicatorView fragmentMainHomeProductPageIndicator,
      ConstraintLayout fragmentMainHomePromotion,
      ImageButton fragmentMainHomeQuestionMarkBtn,
      TextView fragmentMainHomeSeeAllText,
      TextView fragmentMainHomeSmartPortfolioYieldLayout,
      ConstraintLayout fragmentMainHomeSmartPortfolioYieldTitleLayout,
      ConstraintLayout fragmentMainHomeTopLineLayout,
      TextView fragmentMainHomeUserNameText,
      TextView fragmentMainHomeYieldPortfolioText,
      TextView fragmentMainHomeYieldPortfolioTypeText) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one parameter into its like-named final field, and the constructor is
    // the only place these fields can be set.
    this.fragmentMainHome1Promotion = fragmentMainHome1Promotion;
    this.fragmentMainHome1PromotionContent = fragmentMainHome1PromotionContent;
    this.fragmentMainHome1PromotionImg = fragmentMainHome1PromotionImg;
    this.fragmentMainHome1PromotionTitle = fragmentMainHome1PromotionTitle;
    this.fragmentMainHome2Promotion = fragmentMainHome2Promotion;
    this.fragmentMainHome2PromotionContent = fragmentMainHome2PromotionContent;
    this.fragmentMainHome2PromotionImg = fragmentMainHome2PromotionImg;
    this.fragmentMainHome2PromotionTitle = fragmentMainHome2PromotionTitle;
    this.fragmentMainHomeAimerInterviewLayout = fragmentMainHomeAimerInterviewLayout;
    this.fragmentMainHomeAimerInterviewTitle = fragmentMainHomeAimerInterviewTitle;
    this.fragmentMainHomeAimerInterviewViewPager = fragmentMainHomeAimerInterviewViewPager;
    this.fragmentMainHomeBell = fragmentMainHomeBell;
    this.fragmentMainHomeContentLayout = fragmentMainHomeContentLayout;
    this.fragmentMainHomeContentsViewPager = fragmentMainHomeContentsViewPager;
    this.fragmentMainHomeCurrentAssetValueAndPortfolio = fragmentMainHomeCurrentAssetValueAndPortfolio;
    this.fragmentMainHomeCurrentAssetValueLayout = fragmentMainHomeCurrentAssetValueLayout;
    this.fragmentMainHomeCurrentValueText = fragmentMainHomeCurrentValueText;
    this.fragmentMainHomeInvestPortfolioTextLayout = fragmentMainHomeInvestPortfolioTextLayout;
    this.fragmentMainHomeInvestPortfoliosLayout = fragmentMainHomeInvestPortfoliosLayout;
    this.fragmentMainHomeInvestPortfoliosText = fragmentMainHomeInvestPortfoliosText;
    this.fragmentMainHomePageIndicator = fragmentMainHomePageIndicator;
    this.fragmentMainHomePersonalPortfolioYieldLayout = fragmentMainHomePersonalPortfolioYieldLayout;
    this.fragmentMainHomePersonalPortfolioYieldTitleLayout = fragmentMainHomePersonalPortfolioYieldTitleLayout;
    this.fragmentMainHomePortfolioExplanationLayout = fragmentMainHomePortfolioExplanationLayout;
    this.fragmentMainHomePortfolioExplanationViewPager = fragmentMainHomePortfolioExplanationViewPager;
    this.fragmentMainHomePortfolioLayout = fragmentMainHomePortfolioLayout;
    this.fragmentMainHomePortfolioViewpager = fragmentMainHomePortfolioViewpager;
    this.fragmentMainHomePortfolioYieldLayout = fragmentMainHomePortfolioYieldLayout;
    this.fragmentMainHomeProductPageIndicator = fragmentMainHomeProductPageIndicator;
    this.fragmentMainHomePromotion = fragmentMainHomePromotion;
    this.fragmentMainHomeQuestionMarkBtn = fragmentMainHomeQuestionMarkBtn;
    this.fragmentMainHomeSeeAllText = fragmentMainHomeSeeAllText;
    this.fragmentMainHomeSmartPortfolioYieldLayout = fragmentMainHomeSmartPortfolioYieldLayout;
    this.fragmentMainHomeSmartPortfolioYieldTitleLayout = fragmentMainHomeSmartPortfolioYieldTitleLayout;
    this.fragmentMainHomeTopLineLayout = fragmentMainHomeTopLineLayout;
    this.fragmentMainHomeUserNameText = fragmentMainHomeUserNameText;
    this.fragmentMainHomeYieldPortfolioText = fragmentMainHomeYieldPortfolioText;
    this.fragmentMainHomeYieldPortfolioTypeText = fragmentMainHomeYieldPortfolioTypeText;
  }

  /**
   * The subclass decides how to store the value and trigger a rebind; null is an allowed value.
   */
  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    // Returns whatever the subclass last stored, or null if nothing has been set yet.
    return mUserName;
  }
}
