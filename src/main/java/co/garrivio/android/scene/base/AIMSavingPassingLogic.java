/*
 * Routes a user through device login or token refresh and, while the onboarding status is no later
 * than portfolio_complete, submits a portfolio result before the caller's task decides what comes
 * next. PassingStart stores the task in the static callback field, and sendPortfolioResult runs
 * that field when the request fails. PassingStart must therefore run before any failing
 * sendPortfolioResult call. On success the sent data is logged as an analytics event, the
 * onboarding status is refreshed, and ActivityManager is asked to clear the activities behind a
 * new PortfolioMainActivity.
 */
package co.garrivio.android.scene.base;

import net.ellazo.ApiClient;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.AppState.LoginType;
import app.support.AppState.OnboardingStatus;
import app.support.Consumer;
import app.support.StringUtils;
import app.support.Task;

import co.garrivio.android.model.api.portfloio.APIPortfolioResult;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.activity.PortfolioMainActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AIMSavingPassingLogic {
    /**
     * One slot shared by every caller and overwritten by each PassingStart call. It stays null
     * until the first call, so a sendPortfolioResult failure before then has no task to run.
     */
    public static Task callback;

    /**
     * Picks one of three paths by login state. With no AIM ID it does a device login first. An
     * existing device login refreshes its token. Any other login type runs the task at once; the
     * first two run it only when the portfolio result is refused.
     */
    public static void PassingStart(final AIMBaseActivity activity, Task task) {
        callback = task;

        String loginType = AppState.getLoginType(activity);

        // An empty AIM ID means no login exists yet, so a device login is done before anything
        // else.
        if (AppState.getAIMID(activity).isEmpty()) {
            AIMBizLogic.processDeviceLogin(activity, new Consumer<String>() {
                @Override
                public void run(final String aimID) {
                    AIMBizLogic.updateUserOnboardingStatus(false, new Task() {
                        @Override
                        public void run() {
                            // Only statuses whose index is at or before portfolio_complete go on.
                            // A later status ends the flow here without saving the AIM ID or
                            // running the task.
                            if(AppState.onboardingStatus.getIndex() <= OnboardingStatus.portfolio_complete.getIndex()) {
                                // The new AIM ID is stored as a device login only after the status
                                // check passes.
                                AppState.setAIMID(activity, aimID, LoginType.device);

                                /** Tracking. */
                                AnalyticsTracker.logEvent(AppState.OnboardingStatus.signup_complete.toString(), null, activity);
                                sendPortfolioResult(activity);
                            }
                        }
                    });
                }
            });
        } else if (loginType.equals(LoginType.device.toString())) {
            AIMBizLogic.getTokenDevice("device", new Task() {
                @Override
                public void run() {
                    AIMBizLogic.updateUserOnboardingStatus(new Task() {
                        @Override
                        public void run() {
                            // This is the same index check as the first branch. A user already
                            // past portfolio_complete gets neither a submission nor the task.
                            if(AppState.onboardingStatus.getIndex() <= OnboardingStatus.portfolio_complete.getIndex()) {
                                sendPortfolioResult(activity);
                            }
                        }
                    });
                }
            });
        } else {
            callback.run();
        }
    }

    public static void sendPortfolioResult(final AIMBaseActivity activity) {
        final SurveyRegisterInfo info = new SurveyRegisterInfo();
        // The request always carries this fixed aspiration value and no other field set here.
        info.aspiration = "6";

        new APIPortfolioResult.Request(info).send(new ApiClient.ResultCallback<APIPortfolioResult.Response>() {
            @Override
            public void onSuccess(int statusCode, APIPortfolioResult.Response response) {
                Gson gson = new GsonBuilder()
                        .create();

                // The same info object that was sent is serialised to JSON and turned into a
                // Bundle for the event parameters.
                String data =  gson.toJson(info);
                /** Tracking. */
                AnalyticsTracker.logEvent(AppState.OnboardingStatus.portfolio_complete.toString(),StringUtils.jsonStringToBundle(data), activity);

                // Onboarding status is refreshed before the activity stack is cleared.
                AIMBizLogic.updateUserOnboardingStatus(new Task() {
                    @Override
                    public void run() {
                        ActivityManager.instance().removeAllBehindActivity(new PortfolioMainActivity(), false);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, APIPortfolioResult.Response response) {
                // A refused result leaves the portfolio unbuilt, so the caller's own routing goes on.
                callback.run();
            }
        });
    }
}
