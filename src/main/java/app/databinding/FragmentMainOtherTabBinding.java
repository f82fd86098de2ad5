/*
 * Binds the fragment_main_other_tab layout with data binding. The layout exposes no views or
 * variables, so this type carries only the root and the bind and inflate entry points. Each entry
 * point resolves to ViewDataBinding.bind or inflateInternal, using the default component unless
 * one is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class FragmentMainOtherTabBinding extends ViewDataBinding {

    /**
     * No view fields, so nothing beyond the base-class state is kept.
     */
    protected FragmentMainOtherTabBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static FragmentMainOtherTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMainOtherTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    //region bind methods
    @Deprecated
    public static FragmentMainOtherTabBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps view, which must come from fragment_main_other_tab; the built binding is cast to
        // this type.
        return (FragmentMainOtherTabBinding)bind(bindingComponent, view, R.layout.fragment_main_other_tab);
    }

    //endregion
    //region inflate methods
    @Deprecated
    public static FragmentMainOtherTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , @Nullable Object bindingComponent) {
        // Inflates under root, attaching only when attachToRoot is true.
        return (FragmentMainOtherTabBinding)inflateInternal(inflater, R.layout.fragment_main_other_tab, root, attachToRoot, bindingComponent);
    }

    public static FragmentMainOtherTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainOtherTabBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // Inflated without a parent, so the returned root is unattached.
        return (FragmentMainOtherTabBinding)inflateInternal(inflater, R.layout.fragment_main_other_tab,
                null, false, bindingComponent);
    }
    //endregion
}
