/*
 * Shows one portfolio summary card and opens its detail screen when tapped. The constructor stores
 * the summary and `aimingDays`; `onCreateView` inflates the layout and `initData` binds it.
 * Binding covers the background picked from the card list by aspiration code, the amount, the
 * label image and its width, the beta badges and the child's name. A tap goes through `goNext`:
 * free trading opens its entry screen straight away, and any other type calls `sendRequest`.
 * `sendRequest` fetches the detail data and pushes `MainPortfolioDetailFragment` on success.
 */
package co.garrivio.android.scene.fragment.tab.main;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.support.AppState;
import app.support.DisplayHelper;
import app.support.StringUtils;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.PortfolioCardListInfo;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.main.APIMainInfoChild;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.fragment.MainPortfolioDetailFragment;
import co.garrivio.android.scene.fragment.freetrade.FreeTradeEntryFragment;

import java.util.ArrayList;

public class MainMultiPortfolioTabFragment extends Fragment {

    private View view = null;

    private APIMainInfo.AssetSummaryListData data;
    /**
     * Only passed on to `FreeTradeEntryFragment` when a free-trading card is tapped.
     */
    private int aimingDays = 0;

    @SuppressLint("ValidFragment")
    public MainMultiPortfolioTabFragment(APIMainInfo.AssetSummaryListData data, int aimingDays) {
        this.data = data;
        this.aimingDays = aimingDays;
    }

    /**
     * Free trading needs no fetch, so it is pushed at once with `aimingDays`; every other type
     * waits for a server response.
     */
    private void goNext(AppState.PortfolioType portfolioType) {
        if (portfolioType == AppState.PortfolioType.freetrading) {
            ((AIMBaseActivity) getActivity()).pushFragment(new FreeTradeEntryFragment(aimingDays, 0));
        } else {
            sendRequest(portfolioType);
        }
    }

    /**
     * Skips all binding when the fragment is detached or the view is not inflated yet, since the
     * lookups and resource calls below need both.
     */
    private void initData() {
        if (getActivity() == null || getContext() == null || view == null) {
            return;
        }

        view.findViewById(R.id.layout_whole_page).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // `valueOf` throws `IllegalArgumentException` if `portfolio_type` names no
                // `PortfolioType` constant.
                goNext(AppState.PortfolioType.valueOf(data.portfolio_type));
            }
        });

        String image = null;
        ArrayList<PortfolioCardListInfo> list = Asset.data().getPortfolioCardList(getContext());
        if (list != null) {
            // `parseInt` throws `NumberFormatException` if `portfolio_aspiration` is not an
            // integer string. Without a matching card code, `image` stays null and the layout's
            // own background is kept.
            int aspirationCode = Integer.parseInt(data.portfolio_aspiration);
            for (PortfolioCardListInfo info : list) {
                if (aspirationCode == info.code) {
                    image = info.image;
                    break;
                }
            }
        }

        if (image != null) {
            // The image name is resolved as a drawable in this app's package; `getIdentifier`
            // returns 0 for an unknown name, and `setBackgroundResource(0)` clears the background.
            view.findViewById(R.id.layout_whole_page).setBackgroundResource(getResources().getIdentifier(image, "drawable", getActivity().getPackageName()));
        }

        FrameLayout layoutPager = (FrameLayout) view.findViewById(R.id.layout_pager);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutPager.getLayoutParams();
        params.width = (int) DisplayHelper.instance().dp2px(268);
        // Same centering as the banner tab, but with an 18dp offset. With a 360px screen and 268px
        // from `dp2px(268)`: -(360-268)/2 + 18 = -28.
        params.leftMargin = (int) (-((DisplayHelper.instance().getWidthPixels() - params.width) / 2) + DisplayHelper.instance().dp2px(18));
        layoutPager.setLayoutParams(params);

        ((TextView) view.findViewById(R.id.text_purpose_title)).setText(data.portfolio_title);

        // Applies the bold font through the current activity, not the one this fragment is
        // attached to.
        ActivityManager.instance().getCurrentActivity().setTextViewRobotoBoldFont((TextView) view.findViewById(R.id.text_sub_purpose_title));
        // A saving portfolio whose value is still 0 shows its contracted USD amount instead. For
        // example, value 0 with contract 500 displays 500, while value 120 displays 120.
        double value = (data.portfolio_value == 0 && data.portfolio_type.equals(AppState.PortfolioType.saving.toString())) ? data.contract_amount_usd : data.portfolio_value;

        ((TextView) view.findViewById(R.id.text_sub_purpose_title)).setText(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(value)));

        // set image label.
        int labelImg = R.drawable.ico_word_invest;
        // The invest label is the default; saving, child and free trading each override it.
        if (data.portfolio_type.equals(AppState.PortfolioType.saving.toString())) {
            labelImg = R.drawable.ico_word_save;
        } else if (data.portfolio_type.equals(AppState.PortfolioType.child.toString())) {
            labelImg = R.drawable.icon_word_aimjunior;
        } else if (data.portfolio_type.equals(AppState.PortfolioType.freetrading.toString())) {
            labelImg = R.drawable.icon_word_personal;
        }

        ((ImageView) view.findViewById(R.id.image_label)).setImageResource(labelImg);

        // set beta & new beta.
        View viewBeta = view.findViewById(R.id.image_beta);
        View viewNewBeta = view.findViewById(R.id.image_new_beta);

        // Saving shows the beta badge; child and free trading show the new-beta badge; any other
        // type hides both.
        if (data.portfolio_type.equals(AppState.PortfolioType.saving.toString())) {
            viewBeta.setVisibility(View.VISIBLE);
            viewNewBeta.setVisibility(View.GONE);
        } else if (data.portfolio_type.equals(AppState.PortfolioType.child.toString()) || data.portfolio_type.equals(AppState.PortfolioType.freetrading.toString())) {
            viewBeta.setVisibility(View.GONE);
            viewNewBeta.setVisibility(View.VISIBLE);
        } else {
            viewBeta.setVisibility(View.GONE);
            viewNewBeta.setVisibility(View.GONE);
        }

        // set layout_person
        if (data.portfolio_type.equals(AppState.PortfolioType.child.toString())) {
            ((TextView) view.findViewById(R.id.text_person_name)).setText(data.child_name);
            view.findViewById(R.id.layout_person).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.layout_person).setVisibility(View.GONE);
        }

        // set text_person_name
        ((TextView) view.findViewById(R.id.text_person_name)).setText(data.child_name);
        view.findViewById(R.id.text_person_name).setVisibility(data.portfolio_type.equals(AppState.PortfolioType.child.toString()) ? View.VISIBLE : View.GONE);

        ((TextView) view.findViewById(R.id.text_person_name)).setText(data.child_name);
        view.findViewById(R.id.text_person_name).setVisibility(data.portfolio_type.equals(AppState.PortfolioType.child.toString()) ? View.VISIBLE : View.GONE);

        // set on image_label.
        LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) view.findViewById(R.id.image_label).getLayoutParams();
        // The saving label is 64dp wide; every other label is 80dp.
        labelParams.width = (int) DisplayHelper.instance().dp2px(data.portfolio_type.equals(AppState.PortfolioType.saving.toString()) ? 64 : 80);
        view.findViewById(R.id.image_label).setLayoutParams(labelParams);
    }

    /**
     * Does nothing without a context. A child portfolio uses the child endpoint; other types send
     * their type name plus the stored server-error flag.
     */
    private void sendRequest(final AppState.PortfolioType portfolioType) {
        if (getContext() == null) {
            return;
        }

        if (portfolioType == AppState.PortfolioType.child) {
            new APIMainInfoChild.Request().send(new ApiClient.ResultCallback<APIMainInfoChild.Response>() {
                @Override
                public void onSuccess(int code, APIMainInfoChild.Response result) {
                    // The response can arrive after the fragment has left its activity, so a
                    // missing activity, context or data drops the result.
                    if(getActivity() == null || getContext() == null || result == null || result.getData() == null) {
                        return;
                    }

                    // A successful load clears the server-error flag, so the next non-child
                    // request is sent with false.
                    AppState.putPreferenceBoolean(getContext(), AppState.PreferenceKey.is_server_error_experience, false);

                    ((AIMBaseActivity) getActivity()).pushFragment(new MainPortfolioDetailFragment(portfolioType, result.getData()));
                }

                @Override
                public void onFailure(int code, APIMainInfoChild.Response result) {
                }
            });
        } else {
            new APIMainInfo.Request(portfolioType.toString(), AppState.getBoolean(getContext(), AppState.PreferenceKey.is_server_error_experience)).send(new ApiClient.ResultCallback<APIMainInfo.Response>() {
                @Override
                public void onSuccess(int code, APIMainInfo.Response result) {
                    if (getActivity() == null || getContext() == null || result == null || result.data == null) {
                        return;
                    }

                    AppState.putPreferenceBoolean(getContext(), AppState.PreferenceKey.is_server_error_experience, false);

                    ((AIMBaseActivity) getActivity()).pushFragment(new MainPortfolioDetailFragment(portfolioType, result.data));
                }

                // A failed request leaves the card on screen with no navigation.
                @Override
                public void onFailure(int code, APIMainInfo.Response result) {
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater argument is not used; the layout is inflated without a parent, so the
        // root's `layout_` attributes are not applied, and `initData` runs once the view exists.
        super.onCreateView(inflater, container, savedInstanceState);

        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_multi_portfolio_tab, null);

        initData();
        return view;
    }
}
