/*
 * Shows one inbox message in full. setContent picks one of two detail requests depending on
 * isMain, which setMainDetail switches on. The returned DetailData is kept and initLayout fills
 * the title, date, body text, an optional call-to-action button and an optional image. In the
 * body, each redirect source is replaced by its display name. The LinkTextView listener turns
 * those names back into links, and checkScheme looks a tapped URL up in the redirect list and
 * hands its target to PortfolioMainActivity.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AppState;
import app.support.CollectionUtils2;
import app.support.CommonDialog;
import app.support.DisplayHelper;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.RedirectInfo;
import co.garrivio.android.model.api.inbox.APIInboxDetail;
import co.garrivio.android.model.api.inbox.APIMainInboxDetail;
import co.garrivio.android.model.api.inbox.DetailData;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.LinkTextView;
import co.garrivio.android.scene.fragment.question.SupportDetailFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ellazo.ApiClient;

public class InboxDetailFragment extends AIMBaseFragment {
    /**
     * Message id sent with whichever detail request runs. Both the id constructor and
     * setMainDetail set it.
     */
    private String notiID = "";
    private RequestManager mGlideRequestManager;
    private DetailData detailData;
    private boolean isMain = false;

    @SuppressLint("ValidFragment")
    public InboxDetailFragment() {
    }

    /**
     * Returns this for chaining, and makes setContent use the main-inbox detail request instead of
     * the regular one.
     */
    public InboxDetailFragment setMainDetail(String notiId) {
        this.notiID = notiId;
        this.isMain = true;
        return this;
    }

    @SuppressLint("ValidFragment")
    public InboxDetailFragment(String notiId) {
        this.notiID = notiId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_inbox_detail);

        // Protects the detail screen from screenshots in the same way as the list.
        getAIMBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_white);

        // Glide.with(this) ties image loads to this fragment's lifecycle.
        this.mGlideRequestManager = Glide.with(this);

        if (isMain) {
            sendMainRequest();
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        new APIInboxDetail.Request(notiID).send(new ApiClient.ResultCallback<APIInboxDetail.Response>() {
            @Override
            public void onSuccess(int statusCode, APIInboxDetail.Response response) {
                // A response missing the data at any level leaves the screen unfilled. Failures
                // are ignored as well.
                if (response == null || response.getData() == null || response.getData().getInbox_detail() == null) {
                    return;
                }
                detailData = response.getData().getInbox_detail();

                initLayout();
            }

            @Override
            public void onFailure(int statusCode, APIInboxDetail.Response response) {
            }
        });
    }

    private void sendMainRequest() {
        new APIMainInboxDetail.Request(notiID).send(new ApiClient.ResultCallback<APIMainInboxDetail.Request.Response>() {
            @Override
            public void onSuccess(int statusCode, APIMainInboxDetail.Request.Response response) {
                if (response == null || response.getData() == null || response.getData().getMain_inbox_detail() == null) {
                    return;
                }

                detailData = response.getData().getMain_inbox_detail();

                initLayout();
            }

            @Override
            public void onFailure(int statusCode, APIMainInboxDetail.Request.Response response) {
            }
        });
    }

    private void initLayout() {
        if (detailData == null) {
            return;
        }

        ((TextView) this.view.findViewById(R.id.text_detail_title)).setText(detailData.getTitle());
        ((TextView) this.view.findViewById(R.id.text_sub_detail_title)).setText(detailData.getSub_title());
        ((TextView) this.view.findViewById(R.id.text_detail_date)).setText(detailData.getDate_time());

        ((LinkTextView) this.view.findViewById(R.id.text_text_long_detail)).setListener(new LinkTextView.LinkListener() {

            @Override
            public boolean checkScheme(String url) {


                // Returning false tells LinkTextView that this listener did not handle the URL.
                if (getAIMBaseActivity() == null) {
                    return false;
                }

                PortfolioMainActivity activity = (PortfolioMainActivity) getAIMBaseActivity();
                // Finds a redirect whose source equals the tapped URL exactly.
                RedirectInfo info = CollectionUtils2.find(Asset.data().getRedirectList(activity), new CollectionUtils2.Predicate<RedirectInfo>() {
                    @Override
                    public boolean match(RedirectInfo item) {
                        return item.source.equals(url);
                    }
                });

                if (info == null) {
                    return false;
                }

                // A target containing the selling_asset survey type runs SendCheckSelling first,
                // and the URL is opened only from its Task. True is returned straight away.
                if (info.target.contains(AppState.SupportSurveyType.selling_asset.toString())) {
                    SupportDetailFragment.SendCheckSelling(new Task() {
                        @Override
                        public void run() {
                            activity.handleOpenUrl(Uri.parse(info.target));
                        }
                    });
                    return true;
                }

                return activity.handleOpenUrl(Uri.parse(info.target));
            }

            // The count and each pattern come from the same redirect list. Each entry supplies its
            // name and source as a hyperlink pattern.
            @Override
            public int getPatternCount() {
                return Asset.data().getRedirectList(getActivity()).size();
            }

            @Override
            public LinkTextView.HyperlinkPatternInfo getPatternInfo(int index) {
                RedirectInfo redirectInfo = Asset.data().getRedirectList(getActivity()).get(index);
                return new LinkTextView.HyperlinkPatternInfo(redirectInfo.name, redirectInfo.source);
            }
        });

        String description = detailData.getDescription();


        // Replaces every occurrence of each redirect source with its name. For example, text
        // containing a source string shows that entry's name, which the patterns above match as a
        // link.
        for (RedirectInfo redirectInfo : Asset.data().getRedirectList(getActivity())) {
            description = description.replace(redirectInfo.source, redirectInfo.name);
        }

        // Deeplinks left in the text are replaced by an expiry notice
        final Pattern pattern = Pattern.compile("aim://deeplink\\?target_type=\\w+(\\&target_id=\\w+)?");
        final Matcher matcher = pattern.matcher(description);
        description = matcher.replaceAll("만료되었습니다.");

        // All parameters are optional but must appear in the order written. Each \w+ value stops
        // at the first non-word character.
        final Pattern patternNew = Pattern.compile("neoaim://deeplink\\?type=\\w+(\\&intData=\\w+)?(\\&stringData1=\\w+)?(\\&stringData2=\\w+)?(\\&stringData3=\\w+)?(\\&booleanData1=\\w+)?");
        final Matcher matcherNew = patternNew.matcher(description);
        description = matcherNew.replaceAll("만료되었습니다.");

        (((LinkTextView) this.view.findViewById(R.id.text_text_long_detail))).setText(description);

        Button buttonNext = (Button) this.view.findViewById(R.id.button_next);
        // An empty cta_action hides the button; otherwise it shows the cta_button text and runs
        // nextButtonClicked when tapped.
        if (!detailData.getCta_action().isEmpty()) {
            buttonNext.setVisibility(View.VISIBLE);
            buttonNext.setText(detailData.getCta_button());
            buttonNext.setOnClickListener(v -> nextButtonClicked());
        } else {
            buttonNext.setVisibility(View.GONE);
        }

        ImageView imageShow = this.view.findViewById(R.id.image_detail_image);

        // With no image URL the image view is hidden and the method ends here.
        if (detailData == null || detailData.getImage() == null || detailData.getImage().equals("") || detailData.getImage().isEmpty()) {
            imageShow.setVisibility(View.GONE);
            return;
        }

        imageShow.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageShow.getLayoutParams();
        // Scales the screen width by the image's height-to-width ratio. For example, 1080 px wide
        // with a 600×400 image gives 1080 × 0.667 = 720 px.
        params.height = (int) (((float) DisplayHelper.instance().getWidthPixels()) * (((float) detailData.getImage_height()) / ((float) detailData.getImage_width())));
        imageShow.setLayoutParams(params);

        this.mGlideRequestManager.load(detailData.getImage()).into(((ImageView) this.view.findViewById(R.id.image_detail_image)));
    }

    /**
     * Any action other than the new-user onboarding action shows a one-button dialog. Its OK opens
     * STORE_URL in a new task and document, or shows a toast when the URL is empty, then pops this
     * fragment. The onboarding action goes through the onboarding branch below.
     */
    private void nextButtonClicked() {
        if (!detailData.getCta_action().equals(AppState.OnboardingAction.new_user_on_boarding_action.name())) {
            new CommonDialog(getAIMBaseActivity()).oneButtonDialog(new CommonDialog.OkCancelListener() {

                @Override
                public void okClick() {
                    if (AppState.STORE_URL.isEmpty()) {
                        AIMToast.makeText(requireContext(), "스토어를 열 수 없습니다.", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.STORE_URL));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        requireActivity().startActivity(intent);
                    }
                    popFragment();
                }

                @Override
                public void cancelClick() {
                }
            }).setMessage(getString(R.string.dialog_new_version_function_title)).setPositiveButtonText(getString(R.string.app_update_yes)).show(false, "versionUpdateProcess");
            return;
        }

        // Statuses whose index comes before first_trade_approved run the status action; later ones
        // check for adding a deposit. Both paths then pop this fragment.
        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            ((PortfolioMainActivity) getAIMBaseActivity()).runStatusAction();
        } else {
            ((PortfolioMainActivity) getAIMBaseActivity()).checkAddDeposit();
        }

        popFragment();
    }
}
