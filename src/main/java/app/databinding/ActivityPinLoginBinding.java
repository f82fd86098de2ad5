/*
 * Gives typed access to the views of the activity_pin_login layout through the data binding
 * library. An implementing subclass pulls each view out of the inflated tree and passes it to the
 * protected constructor, which stores it in a public final field. The static inflate and bind
 * methods without a component argument fetch DataBindingUtil's default component and delegate to
 * the deprecated overloads. Those overloads ask ViewDataBinding to inflate or bind
 * R.layout.activity_pin_login and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.view.PinKeyPadLayout;

public abstract class ActivityPinLoginBinding extends ViewDataBinding {
    public final Button buttonResetPin;

    public final Button debugMoveIntroButton;

    /**
     * Holds the binding of an included layout rather than a plain view. It is null when
     * ActivityPinLoginBindingImpl finds no view in the include's slot.
     */
    public final FragmentContainerBinding fragmentContainer;

    public final LinearLayout layoutFingerprintMessage;

    public final PinKeyPadLayout layoutPinKeyPad;

    public final LinearLayout layoutPinNumbers;

    public final LinearLayout layoutWrongMessge;

    public final TextView textFingerprintInput;

    public final TextView textPasswordInput;

    public final TextView textSubWrongResult;

    public final TextView textTitleLogoForCertificationPass;

    public final TextView textWrongResult;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * binding can watch; ActivityPinLoginBindingImpl passes 0.
     */
    protected ActivityPinLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonResetPin, Button debugMoveIntroButton,
            FragmentContainerBinding fragmentContainer, LinearLayout layoutFingerprintMessage,
            PinKeyPadLayout layoutPinKeyPad, LinearLayout layoutPinNumbers,
            LinearLayout layoutWrongMessge, TextView textFingerprintInput,
            TextView textPasswordInput, TextView textSubWrongResult,
            TextView textTitleLogoForCertificationPass, TextView textWrongResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonResetPin = buttonResetPin;
        this.debugMoveIntroButton = debugMoveIntroButton;
        this.fragmentContainer = fragmentContainer;
        this.layoutFingerprintMessage = layoutFingerprintMessage;
        this.layoutPinKeyPad = layoutPinKeyPad;
        this.layoutPinNumbers = layoutPinNumbers;
        this.layoutWrongMessge = layoutWrongMessge;
        this.textFingerprintInput = textFingerprintInput;
        this.textPasswordInput = textPasswordInput;
        this.textSubWrongResult = textSubWrongResult;
        this.textTitleLogoForCertificationPass = textTitleLogoForCertificationPass;
        this.textWrongResult = textWrongResult;
    }

    public static ActivityPinLoginBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPinLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPinLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPinLoginBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the binding mapper returns a subclass of this type for
        // R.layout.activity_pin_login. With attachToRoot true, the inflated view is added to root.
        return (ActivityPinLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pin_login, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityPinLoginBinding inflate(LayoutInflater inflater,
            Object component) {
        // Passes a null parent and false, so the view is inflated detached and gets no layout
        // parameters from any container.
        return (ActivityPinLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pin_login, null, false, component);
    }

    @Deprecated
    public static ActivityPinLoginBinding bind(View view, Object component) {
        return (ActivityPinLoginBinding)bind(component, view, R.layout.activity_pin_login);
    }
}
