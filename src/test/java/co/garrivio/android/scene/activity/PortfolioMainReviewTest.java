/*
 * Checks the review request on the main screen for a signed-in member with one paid-in contract.
 * start seeds the contract and the guideline agreement before any sign-in; the test then queues a
 * review request, signs in, declines the review and fills in the feedback sheet. The toast texts
 * and the reply the stub stores are what it checks.
 */
package co.garrivio.android.scene.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

/** The app-review request at the main screen's start: declining it asks for feedback, which needs a score and five characters. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioMainReviewTest {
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
        // Contracts are kept per member ID, and the list is created on first use.
        driver.stub.state.contracts.computeIfAbsent("aim1000", id -> new ArrayList<>()).add(contract);
        driver.stub.state.guidelinesAgreed.add("aim1000");
    }

    @After
    public void stop() {
        driver.stub.stop();
    }

    @Test
    public void aDeclinedReviewAsksForScoredFeedback() throws Exception {
        // Queues review request 7 for the member before sign-in, so the main screen finds it on
        // its first load.
        driver.stub.state.support.reviewRequests.put("aim1000", 7);
        driver.signIn("first_trade_complete");
        View review = driver.activity.findViewById(R.id.layout_request_review_bottom_view);
        assertEquals(View.VISIBLE, review.getVisibility());
        // button_left declines the review, which opens the feedback sheet.
        click(review.findViewById(R.id.button_left));
        View feedback = driver.activity.findViewById(R.id.layout_request_feedback_bottom_view);
        // Sending with no score is refused with a toast asking for one.
        click(feedback.findViewById(R.id.button_right));
        assertEquals("평점을 남겨주세요.", toast());
        // The score buttons are the children of layout_feedback_score; the fourth child, index 3,
        // gives the score 4 seen in the stored reply.
        click(((ViewGroup) feedback.findViewById(R.id.layout_feedback_score)).getChildAt(3));
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("앱이 편리해요");
        click(feedback.findViewById(R.id.button_right));
        assertEquals("피드백이 정상적으로 전송되었습니다.", toast());
        // The stub stores the reply under request 7 as score, colon, text, giving "4:앱이 편리해요".
        assertEquals("4:앱이 편리해요", driver.stub.state.support.reviewReplies.get(7));
    }

    private void click(View view) {
        view.performClick();
        driver.settle();
    }

    private String toast() {
        // Reads the latest toast's text from its view with the id R.id.text, so that toast's view
        // must hold that id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
