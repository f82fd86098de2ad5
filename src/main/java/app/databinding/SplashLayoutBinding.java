/*
 * Gives typed access to the splash_layout layout through data binding. Its only field is the
 * binding of an included fragment container layout, set by an implementing subclass through the
 * protected constructor. The inflate and bind methods without a component fetch DataBindingUtil's
 * default component and delegate to deprecated overloads. Those overloads inflate or bind
 * R.layout.splash_layout and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class SplashLayoutBinding extends ViewDataBinding {
    /**
     * A nested binding rather than a view, so the included layout's own views are reached through
     * it.
     */
    public final FragmentContainerBinding fragmentContainer;

    protected SplashLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentContainerBinding fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    public static SplashLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SplashLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SplashLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SplashLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (SplashLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.splash_layout, root, attachToRoot, component);
    }

    @Deprecated
    public static SplashLayoutBinding inflate(LayoutInflater inflater,
            Object component) {
        // Null parent and false: the view is inflated detached, with no layout parameters from a
        // parent.
        return (SplashLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.splash_layout, null, false, component);
    }

    @Deprecated
    public static SplashLayoutBinding bind(View view, Object component) {
        return (SplashLayoutBinding)bind(component, view, R.layout.splash_layout);
    }
}
