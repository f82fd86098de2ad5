/*
 * Shows the fragment_block layout under a black status bar. Its setContent sets the status bar
 * first, then calls the sendRequest hook before the initLayout hook, and neither hook has any
 * statements.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;

public class CopyFragment extends AIMBaseFragment {

    @SuppressLint("ValidFragment")
    public CopyFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_block);

        return this.view;
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_black);

        sendRequest();
        initLayout();
    }

    private void initLayout() {
    }

    private void sendRequest() {
    }
}
