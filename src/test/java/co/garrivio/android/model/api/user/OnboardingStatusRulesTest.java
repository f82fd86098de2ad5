/*
 * Parses user/onboarding/info/ JSON with Gson into the status class and checks the onboarding
 * status derived from its flags. statusOf does the parse and the derivation in one step, so each
 * case is a JSON string and the status it must give.
 */
package co.garrivio.android.model.api.user;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppState;

/** How user/onboarding/info/ flags become the onboarding status that runStatusAction goes by. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingStatusRulesTest {

    private static AppState.OnboardingStatus statusOf(String json) {
        // Fields missing from the JSON keep their defaults, which is how an empty object reads as
        // no flags set.
        return new Gson().fromJson(json, APIUserOnboardingInfo.Status.class).getStatusType();
    }

    @Test
    public void theLatestStageReachedWins() {
        // No flags gives signup_complete; with every stage up to the fee set, the fee stage wins.
        assertEquals(AppState.OnboardingStatus.signup_complete, statusOf("{}"));
        assertEquals(AppState.OnboardingStatus.aim_fee_complete,
                statusOf("{\"portfolio_complete\":true,\"brokerage_acct_open\":true,\"contract_complete\":true,\"aim_fee_complete\":true}"));
        // is_require_order_accept ranks above management_amount_complete when both are set.
        assertEquals(AppState.OnboardingStatus.is_require_order_accept,
                statusOf("{\"management_amount_complete\":true,\"is_require_order_accept\":true}"));
    }

    @Test
    public void aContractWithoutABrokerageAccountStillNeedsTheAccount() {
        // contract_complete without brokerage_acct_open stops at portfolio_complete, since the
        // account stage is not reached.
        assertEquals(AppState.OnboardingStatus.portfolio_complete,
                statusOf("{\"portfolio_complete\":true,\"contract_complete\":true}"));
    }
}
