/*
 * Drives the support chatbot through the UI as a member past onboarding and checks its replies to
 * typed questions. start seeds one paid, fully funded advisory contract in the stub before signIn.
 * The test then opens the question screen and sends each question through ask. stop shuts the stub
 * after every test, and each test builds a fresh AppDriver.
 */
package co.garrivio.android.scene.fragment;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubState;
import co.garrivio.android.AppDriver;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;

/** The chatbot's answer to a typed question: the question it names, or the no-answer replies. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatBotFragmentTest {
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
        // Starting 30 days back and ending 335 ahead gives a 365-day term. The end is more than 14
        // days off, and deposited equals invested, so ContractEndpoints.onboardingFlags reports
        // neither a renewal nor money due.
        contract.startDate = LocalDate.now().minusDays(30).toString();
        contract.endDate = LocalDate.now().plusDays(335).toString();
        // The contract is keyed "aim1000", the id the other tests compute as "aim" + (1000 +
        // users.size()) before signIn when no user is stored yet.
        driver.stub.state.contracts.computeIfAbsent("aim1000", id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add("aim1000");
        driver.signIn("first_trade_complete");
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    @Test
    public void aTypedQuestionGetsTheAnswerItNamesOrTheNoAnswerReplies() {
        driver.activity.findViewById(R.id.button_ask_aim).performClick();
        driver.settle();
        view(R.id.button_investment_question).performClick();
        driver.settle();
        ask("수수료");
        // The first question must bring up the stub's answer text.
        assertNotNull(driver.viewWithText("자문 수수료는 계약 금액에 따라 정해집니다."));
        ask("환율");
        // The second must bring up the first of the app's no-answer replies.
        assertNotNull(driver.viewWithText(driver.activity.getString(R.string.no_answer_for_user_question_1)));
    }

    /**
     * settle runs twice before the caller looks for text, so work left queued after the first
     * pass, such as a reply, also runs.
     */
    private void ask(String question) {
        ((EditText) view(R.id.edit_question_input)).setText(question);
        view(R.id.text_btn_send).performClick();
        driver.settle();
        driver.settle();
    }

    /**
     * Ids are looked up only in the current top fragment's view, not the whole activity.
     */
    private View view(int id) {
        return ((Fragment) ((AIMBaseActivity) driver.activity).getTopFragment()).getView().findViewById(id);
    }
}
