/*
 * Shows one article banner: title, description and a rounded, center-cropped image, with the whole
 * page clickable. The article comes in through the constructor, and `setCallback` may supply a
 * click handler before or after the view exists. `onCreateView` inflates the layout and calls
 * `initData`, which binds everything from `data`.
 */
package co.garrivio.android.scene.fragment.tab.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.support.Consumer;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.SelectRoundedImageView;

import com.bumptech.glide.Glide;

import contents.ContentsArticle;

public class MainMultiPortfolioBannerTabFragment extends Fragment {

    private View view = null;
    private ContentsArticle data = null;
    private Consumer<ContentsArticle> clickCallback = null;

    @SuppressLint("ValidFragment")
    public MainMultiPortfolioBannerTabFragment() {
    }

    /**
     * Returns early when there is no inflated view, so it does nothing if called before
     * `onCreateView`.
     */
    private void initData() {
        if (view == null) {
            return;
        }

        FrameLayout layoutPager = (FrameLayout) view.findViewById(R.id.layout_pager);
        final SelectRoundedImageView selectedImageView = (SelectRoundedImageView) view.findViewById(R.id.selected_image_view);

        // The listener reads `clickCallback` at click time, so a callback set after binding still
        // takes effect; with no callback, clicks are ignored.
        view.findViewById(R.id.layout_whole_page).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (clickCallback == null) {
                    return;
                }
                clickCallback.run(data);
            }
        });

        ((TextView) view.findViewById(R.id.text_banner_title)).setText(data.title);
        ((TextView) view.findViewById(R.id.text_banner_message)).setText(data.description);

        // Fixes the pager at 268dp wide and pulls it left by half of the remaining screen width,
        // then adds 22dp back. For example, with a 360px screen and 268px from `dp2px(268)`, the
        // margin is -(360-268)/2 + 22 = -24.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutPager.getLayoutParams();
        params.width = (int) DisplayHelper.instance().dp2px(268);
        params.leftMargin = (int) (-((DisplayHelper.instance().getWidthPixels() - params.width) / 2) + DisplayHelper.instance().dp2px(22));
        layoutPager.setLayoutParams(params);

        // Glide loads `data.image` asynchronously into the rounded view, with this fragment as the
        // lifecycle owner.
        Glide.with(this).load(data.image).into(selectedImageView);

        selectedImageView.setCornerRadiiDP(8, 8, 8, 8);
        selectedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_multi_portfolio_banner_tab, null);

        initData();
        return view;
    }

    /**
     * Returns this fragment so a caller can construct it and set the callback in one expression.
     */
    public MainMultiPortfolioBannerTabFragment setCallback(Consumer<ContentsArticle> callback) {
        this.clickCallback = callback;
        return this;
    }

    /**
     * The article stored here is dereferenced without a null check when `initData` runs.
     */
    @SuppressLint("ValidFragment")
    public MainMultiPortfolioBannerTabFragment(ContentsArticle data) {
        this.data = data;
    }
}
