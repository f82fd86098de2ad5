/*
 * Binds the footer_list_dummy layout, a LinearLayout root holding one view with id view_dummy,
 * through view binding rather than data binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class FooterListDummyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View viewDummy;

    private FooterListDummyBinding(LinearLayout rootView, View viewDummy) {
        this.rootView = rootView;
        this.viewDummy = viewDummy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FooterListDummyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FooterListDummyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so parent only supplies layout parameters. The
        // view is added afterwards when asked, and that addView call throws if parent is null.
        View root = inflater.inflate(R.layout.footer_list_dummy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterListDummyBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of the block with id still set, and that id's resource name
        // goes into the NullPointerException message. A root that is not a LinearLayout fails the
        // cast instead.
        missingId: {
            id = R.id.view_dummy;
            View viewDummy = ViewBindings.findChildViewById(rootView, id);
            if (viewDummy == null) {
                break missingId;
            }

            return new FooterListDummyBinding((LinearLayout) rootView, viewDummy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
