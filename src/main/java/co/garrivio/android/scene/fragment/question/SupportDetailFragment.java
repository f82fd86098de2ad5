/*
 * Shows one FAQ entry. setContent sets the header title and requests the help content for faq_id.
 * On success the data is stored and initLayout builds the screen. Every occurrence of the search
 * tag in the question is wrapped in bold coloured HTML, and in the answer each redirect source is
 * replaced by its display name before the text goes to a LinkTextView. Tapped links are matched
 * back to a redirect entry, and selling targets pass through SendCheckSelling before the URL
 * opens. A failed request shows its error message, if there is one, and pops the fragment.
 */
package co.garrivio.android.scene.fragment.question;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AppState;
import app.support.CollectionUtils2;
import app.support.CommonDialog;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.RedirectInfo;
import co.garrivio.android.model.api.cs.APICsHelpContent;
import co.garrivio.android.model.api.cs.is_available.APICsIsAvailableRedemption;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.LinkTextView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

/**
 * The framework recreates fragments through the no-argument constructor, so values passed to the
 * three-argument constructor are lost on recreation and the fields keep their defaults.
 */
@SuppressLint("ValidFragment")
public class SupportDetailFragment extends AIMBaseFragment {
    private ObservableScrollView scrollView = null;
    /**
     * Zero means no entry was given; setContent pops the fragment in that case, including after
     * recreation through the empty constructor.
     */
    private int faq_id = 0;
    /**
     * Stays null until the detail request succeeds; initLayout does nothing while it is null.
     */
    private APICsHelpContent.CsDetailData faqDetailData = null;
    private AppState.FaqCategory faqType = AppState.FaqCategory.investment;
    /**
     * Text to highlight in the question and to pass to the answer view; empty when the caller gave
     * none.
     */
    private String tag = "";

    public SupportDetailFragment() {

    }

    public SupportDetailFragment(int faq_id, AppState.FaqCategory type, String tag) {
        this.faq_id = faq_id;
        this.faqType = type;
        this.tag = tag;
    }

    // Asks the server whether selling is possible; runs the callback on success or after confirmation
    public static void SendCheckSelling(final Task callback) {
        // Any success response runs the callback directly; only failures look at the result code.
        new APICsIsAvailableRedemption.Request().send(new ApiClient.ResultCallback<APICsIsAvailableRedemption.Response>() {
            @Override
            public void onSuccess(int tag, APICsIsAvailableRedemption.Response response) {
                callback.run();
            }

            @Override
            public void onFailure(int tag, APICsIsAvailableRedemption.Response response) {
                // Code 208 shows an OK/Cancel dialog where only OK runs the callback; codes 800301
                // and 800006 show a one-button message and never run it; any other code shows a
                // short toast. A static method has no fragment context, so the dialogs and toasts
                // use the current activity from ActivityManager.
                switch (response.result.code) {
                    case 208:
                        new CommonDialog(ActivityManager.instance().getCurrentActivity()).twoButtonDialog(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                callback.run();
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }).setMessage(response.getErrorMessage()).show(true, "selling_check_possible");
                        break;
                    case 800301:
                    case 800006:
                        new CommonDialog(ActivityManager.instance().getCurrentActivity()).oneButtonDialog(null)
                                .setMessage(response.getErrorMessage())
                                .show(true, "not_selling");
                        break;
                    default:
                        AIMToast.makeText(ActivityManager.instance().getCurrentActivity(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Runs from the detail success callback; the null check covers a response that carried no
     * data.
     */
    private void initLayout() {
        if (faqDetailData == null) return;
        scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view_question_detail);
        headerView.setScrollTitleVisible(View.INVISIBLE);
        headerView.setScrollView(scrollView);
        String question = faqDetailData.getQuestion();
        // Example: with tag "fee", the question "What fee applies?" becomes "What <font
        // color=#5b7eff><b>fee</b></font> applies?", which Html.fromHtml renders bold and
        // coloured.
        question = question.replace(tag, String.format("<font color=#5b7eff><b>%s</b></font>", tag));
        ((TextView) view.findViewById(R.id.text_question_title)).setText(Html.fromHtml(question));
        ((LinkTextView) view.findViewById(R.id.text_question_content)).setListener(new LinkTextView.LinkListener() {
            @Override
            public boolean checkScheme(final String url) {
                // Returns false when the fragment is detached or no redirect entry's source equals
                // the tapped url exactly; the host is assumed to be a PortfolioMainActivity.
                if (getAIMBaseActivity() == null) return false;
                final PortfolioMainActivity activity = (PortfolioMainActivity) getAIMBaseActivity();
                RedirectInfo item = CollectionUtils2.find(Asset.data().getRedirectList(activity), new CollectionUtils2.Predicate<RedirectInfo>() {
                    @Override
                    public boolean match(RedirectInfo elm) {
                        return elm.source.equals(url);
                    }
                });
                if (item == null) return false;

                // For selling targets, true is returned at once, but the URL opens only after the
                // server check succeeds or the user confirms the 208 dialog.
                if (item.target.contains(AppState.SupportSurveyType.selling_asset.toString())) {
                    SendCheckSelling(new Task() {
                        @Override
                        public void run() {
                            activity.handleOpenUrl(Uri.parse(item.target));
                        }
                    });
                    return true;
                } else {
                    return activity.handleOpenUrl(Uri.parse(item.target));
                }
            }

            @Override
            public int getPatternCount() {
                // Pattern indexes run over the same redirect list that checkScheme searches, and
                // each pattern pairs an entry's display name with its source.
                return Asset.data().getRedirectList(getActivity()).size();
            }

            @Override
            public LinkTextView.HyperlinkPatternInfo getPatternInfo(int index) {
                RedirectInfo item = Asset.data().getRedirectList(getActivity()).get(index);
                return new LinkTextView.HyperlinkPatternInfo(item.name, item.source);
            }
        });
        String answer = faqDetailData.getAnswer();
        // Sources are swapped for display names so that the text shows the names the link patterns
        // are built from.
        for (RedirectInfo item : Asset.data().getRedirectList(getActivity())) {
            answer = answer.replace(item.source, item.name);
        }
        ((LinkTextView) view.findViewById(R.id.text_question_content)).setText(answer, tag);
    }

    @SuppressWarnings("ConstantConditions")
    private void sendRequest() {
        new APICsHelpContent.Request(faq_id).send(new ApiClient.ResultCallback<APICsHelpContent.Response>() {
            @Override
            public void onSuccess(int tag, APICsHelpContent.Response response) {
                faqDetailData = response.getData();
                initLayout();
            }

            @Override
            public void onFailure(int tag, APICsHelpContent.Response response) {
                // A detached fragment has no context for a toast and nothing to pop.
                if (getContext() == null) return;

                // With no error message the fragment is popped without a toast.
                if (response.getErrorMessage() == null) {
                    popFragment();
                    return;
                }
                AIMToast.makeText(getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                popFragment();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout into the shared view field, which initLayout searches
        // later.
        super.setContentView(inflater, R.layout.fragment_support_detail);
        return view;
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_white);
        // An id of zero means there is nothing to load, so the fragment closes before any request
        // is sent.
        if (faq_id == 0) {
            popFragment();
            return;
        }
        headerView.setTitle(faqType.getTitleResID());
        sendRequest();
    }
}
