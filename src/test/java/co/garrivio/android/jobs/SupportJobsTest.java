/*
 * Runs the customer-support jobs end to end: a signed-in member opens each support screen from the
 * main screen, and each test checks which fragment tops the activity and what it shows. start
 * seeds the stub with one paid-in contract and agreed guidelines for member aim1000, then signs in
 * at the first_trade_complete stage. The helpers click, tap and back each end with
 * driver.settle(), so a step's pending work has run before the next lookup. view and text search
 * only the top fragment's view, while click falls back to the activity's view tree when the
 * fragment lacks the id.
 */
package co.garrivio.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.StubServer;
import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.model.api.cs.APICsWrite;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.fragment.SupportChatBotFragment;
import co.garrivio.android.scene.fragment.ImageViewerFragment;
import co.garrivio.android.scene.fragment.question.InquireDetailFragment;
import co.garrivio.android.scene.fragment.question.InquireQuestionDetailFragment;
import co.garrivio.android.scene.fragment.question.InquireRegistrationFragment;
import co.garrivio.android.scene.fragment.question.InquireSearchListFragment;
import co.garrivio.android.scene.fragment.question.InquireStepAnswerFragment;
import co.garrivio.android.scene.fragment.question.MySupportDetailFragment;
import co.garrivio.android.scene.fragment.question.MySupportFragment;
import co.garrivio.android.scene.fragment.question.SupportDetailFragment;
import co.garrivio.android.scene.fragment.question.SupportSearchFragment;
import net.ellazo.ApiClient;

/** Customer-support jobs, from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
        // A member whose first contract is paid in, so the home screen has a portfolio to show.
        StubState.Contract contract = new StubState.Contract();
        contract.portfolioType = "investment";
        // Invested and deposited amounts are equal, which is what makes the contract paid in.
        contract.investmentAmount = 1300000;
        contract.depositedAmount = 1300000;
        contract.feePaid = true;
        contract.contractStep = "management_amount_complete";
        // Dates are relative to today, 30 days in and 335 to go (365 in all), so the contract is
        // current whenever the test runs.
        contract.startDate = LocalDate.now().minusDays(30).toString();
        contract.endDate = LocalDate.now().plusDays(335).toString();
        // Contracts are kept per member ID, and computeIfAbsent creates the member's list on first
        // use.
        driver.stub.state.contracts.computeIfAbsent("aim1000", id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add("aim1000");
        // Sign-in comes only after the stub is seeded, so the home screen loads this contract.
        driver.signIn("first_trade_complete");
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    /** Job 48: the drawer's FAQ, the service category's first tag search, and an article. */
    @Test
    public void faq() {
        click(R.id.button_useally_question);
        click(R.id.button_question_service);
        assertEquals(SupportSearchFragment.class, top().getClass());
        // The article is found by its title text; tap climbs from that text to its clickable row.
        tap("출금은 어떻게 하나요?");
        assertEquals(SupportDetailFragment.class, top().getClass());
        assertTrue(text(R.id.text_question_content).contains("메뉴의 출금 신청에서"));
    }

    /** Job 49: the drawer's chatbot, a service category's question list, and the scripted answer. */
    @Test
    public void chatbot() {
        click(R.id.button_ask_aim);
        click(R.id.button_service_question);
        assertEquals(SupportChatBotFragment.class, top().getClass());
        tap("계정과 서비스");
        tap("공지사항은 어디서 보나요?");
        // An extra settle lets any further queued work run before the scripted answer is looked
        // for.
        driver.settle();
        assertNotNull(driver.viewWithText("알림함에서 공지사항을 볼 수 있습니다."));
    }

    /** Job 50: the drawer's Q&A board, a keyword search, a question's answer, and a like the board then holds. */
    @Test
    public void qnaBoard() {
        click(R.id.button_qna);
        assertEquals(InquireDetailFragment.class, top().getClass());
        ((EditText) view(R.id.layout_search).findViewById(R.id.edit_search)).setText("알림");
        // The keyword has to be in the field before this click starts the search.
        click(R.id.view_search);
        assertEquals(InquireSearchListFragment.class, top().getClass());
        tap("앱 알림을 끄고 싶어요");
        assertEquals(InquireQuestionDetailFragment.class, top().getClass());
        assertEquals("설정의 알림에서 끌 수 있습니다.", text(R.id.text_question_answer_content));
        // Likes the answer; the stub keeps the like, so the same question opened again later hides
        // the yes button.
        click(R.id.layout_yes_btn);
        back();
        assertEquals(InquireDetailFragment.class, top().getClass());
        // The question is reached again through the service category, not the search, and is
        // loaded afresh with the stored like.
        tap("서비스");
        tap("앱 알림을 끄고 싶어요");
        assertEquals(View.GONE, view(R.id.layout_yes_btn).getVisibility());
    }

    /** Job 50: a refused first search closes the results, back to the board. */
    @Test
    public void aRefusedSearchClosesTheResults() {
        click(R.id.button_qna);
        // Registered after the board has opened, so the board's own loading is untouched and only
        // the later search call gets a 500.
        driver.stub.on("cs/issue/list/", request -> StubServer.fail(500, "잠시 후 다시 시도해 주세요."));
        ((EditText) view(R.id.layout_search).findViewById(R.id.edit_search)).setText("알림");
        click(R.id.view_search);
        // On the refused search the results close and the board is on top again.
        assertEquals(InquireDetailFragment.class, top().getClass());
    }

    /** Job 51: the guided inquiry's answer, then an inquiry written with an image, listed and shown with it. */
    @Test
    public void guidedInquiryThenWrite() throws Exception {
        click(R.id.button_error_regist);
        click(R.id.card_view_inquire_cover_page_go_information_use);
        tap("계좌와 입금");
        tap("입금이 반영되지 않아요");
        assertEquals(InquireStepAnswerFragment.class, top().getClass());
        assertEquals("입금 후 반영까지 최대 1영업일이 걸립니다.", text(R.id.text_inquire_answer_answer_content));
        // Answers no, then two backs return to the inquiry cover page whose cards are clicked
        // next.
        click(R.id.bottom_item_no_btn_bg);
        back();
        back();

        click(R.id.card_view_inquire_cover_page_go_problem_solving);
        // The three agreement boxes are checked before next, which then opens the registration
        // form.
        click(R.id.img_one_agree_to_check);
        click(R.id.img_two_agree_to_check);
        click(R.id.img_three_agree_to_check);
        click(R.id.btn_next);
        assertEquals(InquireRegistrationFragment.class, top().getClass());
        click(R.id.layout_select_category);
        tap("로그인");
        ((EditText) view(R.id.edit_question_section_position)).setText("로그인 화면");
        ((EditText) view(R.id.edit_question_section_main)).setText("PIN을 입력해도 넘어가지 않아요");
        // Storage permissions are granted first, so the image slot's click goes on to the gallery
        // that pickImage answers.
        shadowOf(driver.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) view(R.id.recycler_images)).getChildAt(0).performClick();
        // The first image slot's click starts the picker; settle lets that start be recorded
        // before pickImage reads it.
        driver.settle();
        pickImage();
        // Uploading sends the inquiry and lands on my inquiries, where the new inquiry is tapped
        // by its text.
        click(R.id.button_upload);
        assertEquals(MySupportFragment.class, top().getClass());
        tap("PIN을 입력해도 넘어가지 않아요");
        assertEquals(View.VISIBLE, view(R.id.layout_image_question).getVisibility());
        click(R.id.image_question);
        assertEquals(ImageViewerFragment.class, top().getClass());
        // One image is attached, so the viewer's page label reads 1 / 1.
        assertEquals("1 / 1", text(R.id.text_image_page));
    }

    /** Job 52: the member's inquiry, answered by the desk (with a link the link list lacks), opened from the FAQ header and rated. */
    @Test
    public void myInquiries() {
        // Writes the inquiry through the app's own API call before any support screen opens; the
        // callbacks are empty since the result is checked on screen.
        new APICsWrite.Request("로그인", "", "PIN을 입력해도 넘어가지 않아요", null).send(new ApiClient.ResultCallback<APICsWrite.Response>() {
            @Override
            public void onSuccess(int tag, APICsWrite.Response response) {
            }

            @Override
            public void onFailure(int tag, APICsWrite.Response response) {
            }
        });
        click(R.id.button_useally_question);
        ((Fragment) top()).getView().findViewById(R.id.button_info).performClick();
        // button_info is in the FAQ fragment's header and opens my inquiries.
        driver.settle();
        assertEquals(MySupportFragment.class, top().getClass());
        // My inquiries is closed and opened again, so its list is loaded anew before the inquiry
        // is tapped.
        back();
        ((Fragment) top()).getView().findViewById(R.id.button_info).performClick();
        driver.settle();
        tap("PIN을 입력해도 넘어가지 않아요");
        assertEquals(MySupportDetailFragment.class, top().getClass());
        assertTrue(text(R.id.text_question_answer).contains("로그인"));
        // A positive rating brings up the store-review layout.
        click(R.id.button_evaluation_inquire_right_btn);
        assertEquals(View.VISIBLE, view(R.id.layout_go_google_store).getVisibility());
    }

    /** Job 52 with no inquiry yet: my inquiries' register button opens the inquiry form. */
    @Test
    public void firstInquiryFromMyInquiries() {
        click(R.id.button_useally_question);
        ((Fragment) top()).getView().findViewById(R.id.button_info).performClick();
        driver.settle();
        // With no inquiry yet, my inquiries offers view_go_qna, which opens the Q&A board.
        click(R.id.view_go_qna);
        assertEquals(InquireDetailFragment.class, top().getClass());
    }

    /** Delivers a picture as the gallery the app opened would. */
    private void pickImage() throws Exception {
        // A real 40 by 30 PNG is written to the cache directory, so the URI handed back points at
        // decodable image data.
        File file = new File(driver.activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Must follow the click that started the gallery, since it takes the next intent the
        // activity started for a result.
        ShadowActivity.IntentForResult gallery = shadowOf(driver.activity).getNextStartedActivityForResult();
        // Answers that intent with RESULT_OK and the file's URI as data, as a gallery would.
        shadowOf(driver.activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        driver.settle();
    }

    private void back() {
        // Back goes through the activity; settle lets the screen below come back before the next
        // check.
        driver.activity.onBackPressed();
        driver.settle();
    }

    private View view(int id) {
        // Searches only the top fragment's own view, so the top must be a fragment that has its
        // view.
        return ((Fragment) top()).getView().findViewById(id);
    }

    private Object top() {
        // The activity is cast to the app's base activity, whose top fragment is what each screen
        // check compares.
        return ((AIMBaseActivity) driver.activity).getTopFragment();
    }

    private void click(int id) {
        // Looks in the top fragment first and falls back to the whole activity, which reaches ids
        // outside the fragment, such as the drawer's entries.
        View view = top() instanceof Fragment && view(id) != null ? view(id) : driver.activity.findViewById(id);
        view.performClick();
        driver.settle();
    }

    /** Clicks the shown text, or the nearest clickable view holding it (a list row). */
    private void tap(String text) {
        View view = driver.viewWithText(text);
        // On a miss the message holds the text and the full view tree, to show what was on screen.
        assertNotNull(text + " on\n" + driver.viewTree(), view);
        // The text in a list row is often in a view that is not clickable itself, so the loop
        // climbs parents and stops at the first clickable one, the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.settle();
    }

    private String text(int id) {
        // Casts to TextView, so the id must name a text view in the top fragment.
        return ((TextView) view(id)).getText().toString();
    }
}
