/*
 * Drives two support screens for a signed-in member with a funded contract and checks the toast
 * each refusal shows. The FAQ test types into the search header inside the category list. The
 * inquiry test fills the form in steps, pressing next or upload between them, so each missing part
 * is refused in turn. Every lookup goes through the top fragment's view.
 */
package co.garrivio.android.scene.fragment.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;

/** What the support screens refuse: FAQ search terms under two characters or matching nothing, and an inquiry without consent, category or content. */
@RunWith(RobolectricTestRunner.class)
public class SupportRefusalsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
        StubState.Contract contract = new StubState.Contract();
        contract.portfolioType = "investment";
        contract.investmentAmount = 1300000;
        contract.depositedAmount = 1300000;
        contract.feePaid = true;
        contract.contractStep = "management_amount_complete";
        contract.startDate = LocalDate.now().minusDays(30).toString();
        contract.endDate = LocalDate.now().plusDays(335).toString();
        // This uses the same "aim1000" key and 365-day funded contract as the chatbot test, so the
        // member starts on the main screen.
        driver.stub.state.contracts.computeIfAbsent("aim1000", id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add("aim1000");
        driver.signIn("first_trade_complete");
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    @Test
    public void aShortTermIsRefusedAndAnUnmatchedOneKeepsTheTagResults() {
        driver.activity.findViewById(R.id.button_useally_question).performClick();
        driver.settle();
        click(R.id.button_question_service);
        // The child at index 1 of the category list is taken as the header holding edit_search and
        // button_search, so this depends on the list's child order.
        View header = ((android.view.ViewGroup) view(R.id.list_questions_category)).getChildAt(1);
        // A single character is under the two-character least and brings input_search_tag.
        search(header, "출");
        assertEquals(driver.activity.getString(R.string.input_search_tag), toast());
        // Two characters that match nothing bring nothing_search_tag. An entry from the earlier
        // tag results must still be on screen.
        search(header, "환율");
        assertEquals(driver.activity.getString(R.string.nothing_search_tag), toast());
        assertNotNull(driver.viewWithText("출금은 어떻게 하나요?"));
    }

    @Test
    public void anInquiryNeedsEveryConsentACategoryAndContent() {
        driver.activity.findViewById(R.id.button_error_regist).performClick();
        driver.settle();
        click(R.id.card_view_inquire_cover_page_go_problem_solving);
        // Only the first of three consents is ticked, so next refuses with agree_to_everything.
        click(R.id.img_one_agree_to_check);
        click(R.id.btn_next);
        assertEquals(driver.activity.getString(R.string.agree_to_everything), toast());
        click(R.id.img_two_agree_to_check);
        click(R.id.img_three_agree_to_check);
        click(R.id.btn_next);
        // All three consents are ticked but no category is chosen, so upload refuses with
        // select_category_please.
        click(R.id.button_upload);
        assertEquals(driver.activity.getString(R.string.select_category_please), toast());
        click(R.id.layout_select_category);
        View category = driver.viewWithText("로그인");
        // Climbs from the label to its nearest clickable ancestor, since the row rather than the
        // text view may take the click.
        while (!category.isClickable()) {
            category = (View) category.getParent();
        }
        category.performClick();
        driver.settle();
        // A category is chosen but the content is empty, so upload refuses with
        // input_content_please.
        click(R.id.button_upload);
        assertEquals(driver.activity.getString(R.string.input_content_please), toast());
        // The form must still be on top after the last refusal.
        assertEquals(InquireRegistrationFragment.class, ((AIMBaseActivity) driver.activity).getTopFragment().getClass());
    }

    private void click(int id) {
        view(id).performClick();
        driver.settle();
    }

    private void search(View header, String term) {
        ((EditText) header.findViewById(R.id.edit_search)).setText(term);
        header.findViewById(R.id.button_search).performClick();
        driver.settle();
    }

    private String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // Takes R.id.text from the toast's custom view when it has one, otherwise ShadowToast's
        // plain text, so both kinds of toast can be read.
        return view != null && view.findViewById(R.id.text) != null
                ? ((TextView) view.findViewById(R.id.text)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private View view(int id) {
        return ((Fragment) ((AIMBaseActivity) driver.activity).getTopFragment()).getView().findViewById(id);
    }
}
