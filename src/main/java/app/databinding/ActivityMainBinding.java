/*
 * Binds the activity_main layout through the data-binding library. It exposes four bottom
 * ConstraintLayouts, their four ImageViews, the fragment container and the root ConstraintLayout
 * as final fields. Each static bind or inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with R.layout.activity_main and casts the result to this type. The overloads use
 * the default binding component unless the caller passes one. A subclass builds instances through
 * the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

/**
 * Abstract because it declares no variables and does not implement executeBindings or the rest of
 * the ViewDataBinding contract; a concrete subclass supplies them.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout activityMainBottomHomeBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout activityMainBottomInvestBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout activityMainBottomMyBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout activityMainBottomOtherBtn;
    @NonNull
    public final FrameLayout activityMainFragmentContainer;
    @NonNull
    public final ImageView fragmentMainHomeBottomHomeImage;
    @NonNull
    public final ImageView fragmentMainHomeBottomInvestImage;
    @NonNull
    public final ImageView fragmentMainHomeBottomMyImage;
    @NonNull
    public final ImageView fragmentMainHomeBottomOtherImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout main;

    /**
     * Keeps each view reference exactly as passed, in the same order as the fields are declared.
     * Every field is set before the constructor returns, so callers never see a null field.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout activityMainBottomHomeBtn
            , androidx.constraintlayout.widget.ConstraintLayout activityMainBottomInvestBtn
            , androidx.constraintlayout.widget.ConstraintLayout activityMainBottomMyBtn
            , androidx.constraintlayout.widget.ConstraintLayout activityMainBottomOtherBtn
            , android.widget.FrameLayout activityMainFragmentContainer
            , android.widget.ImageView fragmentMainHomeBottomHomeImage
            , android.widget.ImageView fragmentMainHomeBottomInvestImage
            , android.widget.ImageView fragmentMainHomeBottomMyImage
            , android.widget.ImageView fragmentMainHomeBottomOtherImage
            , androidx.constraintlayout.widget.ConstraintLayout main
    ) {
        // The base class keeps the component and root view, and uses _localFieldCount to size its
        // tracking of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMainBottomHomeBtn = activityMainBottomHomeBtn;
        this.activityMainBottomInvestBtn = activityMainBottomInvestBtn;
        this.activityMainBottomMyBtn = activityMainBottomMyBtn;
        this.activityMainBottomOtherBtn = activityMainBottomOtherBtn;
        this.activityMainFragmentContainer = activityMainFragmentContainer;
        this.fragmentMainHomeBottomHomeImage = fragmentMainHomeBottomHomeImage;
        this.fragmentMainHomeBottomInvestImage = fragmentMainHomeBottomInvestImage;
        this.fragmentMainHomeBottomMyImage = fragmentMainHomeBottomMyImage;
        this.fragmentMainHomeBottomOtherImage = fragmentMainHomeBottomOtherImage;
        this.main = main;
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        // Same as bind(view, component) with the process-wide default component, which is null
        // unless the app has installed one through DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; when attachToRoot is true the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    //region bind methods
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding the library maps to R.layout.activity_main and builds it over view.
        // The cast relies on that binding being a subclass of this type.
        return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
    }

    //endregion
    //region inflate methods
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , @Nullable Object bindingComponent) {
        // Inflates activity_main under root, attaching it when attachToRoot is true, and binds it
        // in one step.
        return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view tree itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main,
                null, false, bindingComponent);
    }
    //endregion
}
