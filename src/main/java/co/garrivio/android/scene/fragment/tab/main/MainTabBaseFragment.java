/*
 * Base fragment for the main tabs. It keeps the inflated root view in a field that subclasses set,
 * and returns the host activity as its context. It also gives empty default hooks for clearing,
 * visibility, paging, data updates and permission results, which subclasses override as needed.
 */
package co.garrivio.android.scene.fragment.tab.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.support.AppState;

import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.main.APIMainInfoChild;

public class MainTabBaseFragment extends Fragment  {

    protected View     view     = null;

    @SuppressLint("ValidFragment")
    public MainTabBaseFragment() {}

    @Override
    public Context getContext() {
        return getActivity();
    }

    public View getOriginView() {
        return view;
    }

    public void clear(){}

    public void setMotherViewVisible(int visibility){}

    /**
     * Defaults to false, so a tab that does not override this never reports being on its last
     * page.
     */
    public boolean isScrollLastPage() {
        return false;
    }

    public void setSelectPage(boolean select) {}

    public void updateData(APIMainInfo.MainData data) {}

    public void updateData(APIMainInfo.MainData data, APIMainInfoChild.ChildPortfolio childPortfolio, AppState.PortfolioType portfolioType) {}

    public void permissionSuccess() {}

    public void permissionFailed() {}
}
