/*
 * Parses survey items from JSON with Gson and checks when isValidAnswer accepts them: a select
 * item once an option is chosen, with text when the last option is chosen; an input item only with
 * text unless it is optional; and an intro item always.
 */
package co.garrivio.android.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportSurveyInfoTest {

    /** A withdrawal or refund survey may be sent only when every required question is answered, with text where the last option asks for it. */
    @Test
    public void answersNeededBeforeSending() {
        SupportSurveyInfo reason = new Gson().fromJson("{\"type\": \"select\", \"questions\": [\"자금 필요\", \"기타\"], \"input\": \"사유\"}", SupportSurveyInfo.class);
        assertFalse(reason.isValidAnswer());
        reason.getAnswer().select = 0;
        assertTrue(reason.isValidAnswer());
        // Index 1 is the last of the two options, so the selection alone no longer suffices until
        // input text is set.
        reason.getAnswer().select = 1;
        assertFalse(reason.isValidAnswer());
        reason.getAnswer().input = "이사";
        assertTrue(reason.isValidAnswer());

        // Nothing typed yet, and without "optional" the input is required.
        SupportSurveyInfo account = new Gson().fromJson("{\"type\": \"input\", \"input\": \"계좌번호\"}", SupportSurveyInfo.class);
        assertFalse(account.isValidAnswer());
        SupportSurveyInfo feedback = new Gson().fromJson("{\"type\": \"input\", \"optional\": true}", SupportSurveyInfo.class);
        assertTrue(feedback.isValidAnswer());
        SupportSurveyInfo intro = new Gson().fromJson("{\"type\": \"intro_top\"}", SupportSurveyInfo.class);
        assertTrue(intro.isValidAnswer());
    }
}
