/*
 * Maps onboarding statuses to the exit flow SupportSurveyType reports. typeAt writes the status
 * into AppState's static field, then reads getSupportSurveyType. The result depends only on that
 * global state and isWithdrawError. The @After method puts isWithdrawError back to false, so a
 * flag set here does not carry into later tests in the same process.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppState.OnboardingStatus;
import app.support.AppState.SupportSurveyType;

@RunWith(RobolectricTestRunner.class)
public class SupportSurveyTypeTest {

    @After
    public void reset() {
        AppState.isWithdrawError = false;
    }

    /** Which way out a member gets: leave before the fee, refund from the fee (or a failed transfer) to the first trade, selling after it. */
    @Test
    public void exitFlowFollowsOnboardingStatus() {
        assertEquals(SupportSurveyType.leave, typeAt(OnboardingStatus.contract_complete));
        assertEquals(SupportSurveyType.refund, typeAt(OnboardingStatus.aim_fee_complete));
        assertEquals(SupportSurveyType.refund, typeAt(OnboardingStatus.is_require_order_accept));
        assertEquals(SupportSurveyType.selling_asset, typeAt(OnboardingStatus.first_trade_approved));
        assertEquals(SupportSurveyType.selling_asset, typeAt(OnboardingStatus.contract_add_complete));
        // With the flag set, a status outside the fee-to-first-trade range, brokerage_acct_open,
        // still gives refund.
        AppState.isWithdrawError = true;
        assertEquals(SupportSurveyType.refund, typeAt(OnboardingStatus.brokerage_acct_open));
    }

    /**
     * Each call overwrites the shared onboardingStatus, so every check sees only the status it
     * passes.
     */
    private static SupportSurveyType typeAt(OnboardingStatus status) {
        AppState.onboardingStatus = status;
        return SupportSurveyType.getSupportSurveyType();
    }
}
