/*
 * Runs the app's startup, sign-in and onboarding flows as static helpers that chain server
 * requests, fragments and dialogs through callbacks. A typical path starts with
 * processAppVersionUpdate, which sets the base URLs and the server date. An authorization entry
 * point then pushes a phone identifier screen and looks up the user. The user registers a PIN or
 * goes to PIN login, gets a token through processLogin, is offered fingerprint registration,
 * refreshes onboarding status and lands on the main, survey or referral-event screen. Steps share
 * state through AppState fields, APIBase token info and ActivityManager's current activity, so
 * each step relies on the earlier steps that fill that state in.
 */
package co.garrivio.android.scene.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import app.security.RsaKeyUtil;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.BiConsumer;
import app.support.CommonDialog;
import app.support.Consumer;
import app.support.DateUtils;
import app.support.FingerprintDialog;
import app.support.Function;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.Constants;
import co.garrivio.android.model.api.APIAppVersion;
import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.model.api.APIDeviceLogin;
import co.garrivio.android.model.api.APIEmailRequest;
import co.garrivio.android.model.api.APIToken;
import co.garrivio.android.model.api.contract.APIContractVirtualAccountCheckWithdraw;
import co.garrivio.android.model.api.event.APIEventCheckExists;
import co.garrivio.android.model.api.event.APIEventRegisterCode;
import co.garrivio.android.model.api.pin.APIPinConfirmBase;
import co.garrivio.android.model.api.pin.APIPinRegister;
import co.garrivio.android.model.api.portfloio.APIPortfolioResult;
import co.garrivio.android.model.api.setting.APISettingFingerprintRegister;
import co.garrivio.android.model.api.user.APIUserInfo;
import co.garrivio.android.model.api.user.APIUserOnboardingInfo;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.activity.PinLogInActivity;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.fragment.BlockFragment;
import co.garrivio.android.scene.fragment.PhoneIdentifierFragment;
import co.garrivio.android.scene.fragment.PhoneIdentifierNewFragment;
import co.garrivio.android.scene.fragment.PinConfirmFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioBuildingInProgressFragment;
import co.garrivio.android.scene.fragment.survey.SurveyBaseFragment;
import co.garrivio.android.scene.fragment.survey.SurveyPurposePagerFragment;
import co.garrivio.android.scene.launch.AIMApp;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.ellazo.ApiClient;

import push.PushRegistrar;

/**
 * Every method and field here is static, so callers use the class directly and all flows share the
 * same AppState, token and current-activity state rather than per-instance data.
 */
public class AIMBizLogic {

    /**
     * Session expiry check, run with true when the app comes to the foreground and false when it
     * leaves. It measures whole seconds since the previous call and stores now as the new
     * reference. When the app returns after a longer gap than the allowed idle time while a valid
     * token exists, it drops the token and sends the user back to the intro screen.
     */
    public static Consumer<Boolean> onApplicationFocused = new Consumer<Boolean>() {
        @Override
        public void run(Boolean isForegroungApplication) {
            Date cd = Calendar.getInstance().getTime();

            // On the very first call the reference is set to now, so the measured gap is zero and
            // nothing expires.
            if(lastFocusedDate == null)
                lastFocusedDate = cd;

            // Integer division drops the milliseconds, e.g. 10:00:00.000 to 10:05:00.900 gives 300
            // seconds, which is not greater than 300, so that session survives.
            long diffSecond = (cd.getTime() - lastFocusedDate.getTime()) / 1000L;
            // Updated on every call, foreground or background, so the gap is measured from the
            // most recent focus change of either kind, i.e. how long the app stayed in the
            // background.
            lastFocusedDate = cd;

            long sessionExpirationSecond;

            // Idle limit is 14400 s (four hours) while onboarding is before first_trade_approved,
            // and 300 s (five minutes) once approved or when the status is still null. Example: an
            // approved user returning after 6 minutes has 360 > 300 and is logged out, while a
            // user still onboarding is not.
            if (AppState.onboardingStatus != null
                    && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex())
                sessionExpirationSecond = 14400L;
            else
                sessionExpirationSecond = 300L;

            if( true == isForegroungApplication
                    && diffSecond > sessionExpirationSecond
                    && true == APIBase.isValidToken() ) {
                // Closes any open common dialog first so it does not remain on top of the expiry
                // screen, then clears the stored token.
                CommonDialog.dismiss();
                APIBase.updateTokenInfo(null);

                // Device-login users go straight to the intro screen with no message; other users
                // see a block screen whose re-login button clears the activity stack down to the
                // intro screen.
                if(!AppState.getLoginType(ActivityManager.instance().getCurrentActivity()).equals(AppState.LoginType.device.toString())) {
                    AIMBaseActivity activity = ActivityManager.instance().getCurrentActivity();
                    BlockFragment sessionFragment = new BlockFragment(new Task() {
                        @Override
                        public void run() {
                            ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
                        }
                    });
                    sessionFragment.setMessage(activity.getString(R.string.block_message_session_expired), "");
                    sessionFragment.setButtonTitle(activity.getString(R.string.re_login));
                    sessionFragment.setLogoResId(R.drawable.ico_expiration);
                    activity.pushFragment(sessionFragment);
                }
                else {
                    ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
                }
            }
        }
    };
    /**
     * Time of the last focus change, null until the first call. The consumer above only reads it
     * when run, so declaring it after the consumer does not affect its value.
     */
    private static Date lastFocusedDate = null;

    /**
     * Holds the KeyStoreHandler for the key-generation thread started by registFingerprint; that
     * thread sets it back to null after posting its stop message.
     */
    private static KeyStoreHandler handler = null;

    /**
     * Entry point for phone-based sign-in: starts a background thread that deletes and regenerates
     * the RSA key pair and, without waiting for it, pushes the phone identifier screen. When that
     * screen reports an AIM ID, the flow continues in processAuthorizationWithAimID with the same
     * action.
     */
    public static void processAuthorization(Activity activity, AppState.AuthAction type, String aim_id) {
        new Thread(() -> {
            RsaKeyUtil.deleteRsaKey(activity);
            RsaKeyUtil.generateRsaKeyPair(activity);
        }).start();

        PhoneIdentifierFragment phoneIdentifierFragment = new PhoneIdentifierFragment(new BiConsumer<PhoneIdentifierFragment, String>() {
            @Override
            public void run(PhoneIdentifierFragment fragment, String aim_id) {
                // The aim_id here is the value reported by the fragment; it shadows the method
                // parameter, which only seeds the identifier screen.
                processAuthorizationWithAimID(fragment, type, aim_id);
            }
        }).setIdentifierType(type, aim_id);
        ((AIMBaseActivity) activity).pushFragment(phoneIdentifierFragment);
    }

    /**
     * Same flow as processAuthorization, but it chooses PhoneIdentifierNewFragment when
     * useNewIdentifier is true and passes true as the extra constructor argument in both cases.
     */
    public static void processAuthorization2(Activity activity, AppState.AuthAction type, String aim_id, boolean useNewIdentifier) {
        new Thread(() -> {
            RsaKeyUtil.deleteRsaKey(activity);
            RsaKeyUtil.generateRsaKeyPair(activity);
        }).start();

        if(useNewIdentifier) {
            PhoneIdentifierNewFragment phoneIdentifierFragment = new PhoneIdentifierNewFragment(new BiConsumer<PhoneIdentifierNewFragment, String>() {
                @Override
                public void run(PhoneIdentifierNewFragment fragment, String aim_id) {
                    processAuthorizationWithAimID(fragment, type, aim_id);
                }
            }, true).setIdentifierType(type, aim_id);
            ((AIMBaseActivity) activity).pushFragment(phoneIdentifierFragment);
        } else {
            PhoneIdentifierFragment phoneIdentifierFragment = new PhoneIdentifierFragment(new BiConsumer<PhoneIdentifierFragment, String>() {
                @Override
                public void run(PhoneIdentifierFragment fragment, String aim_id) {
                    processAuthorizationWithAimID(fragment, type, aim_id);
                }
            }, true).setIdentifierType(type, aim_id);
            ((AIMBaseActivity) activity).pushFragment(phoneIdentifierFragment);
        }
    }

    /**
     * Variant for the survey-first sign-up: the identifier screen reports an AIM ID and the rest
     * runs through newProcessAuthorizationWithAimID. That method treats the user as joining and
     * hands the AIM ID to callback for users who have not finished their portfolio.
     */
    public static void newProcessAuthorization(Activity activity, AppState.AuthAction type, String aim_id,
                                               Consumer<String> callback) {
        new Thread(() -> {
            RsaKeyUtil.deleteRsaKey(activity);
            RsaKeyUtil.generateRsaKeyPair(activity);
        }).start();

        PhoneIdentifierFragment phoneIdentifierFragment = new PhoneIdentifierFragment(new BiConsumer<PhoneIdentifierFragment, String>() {
            @Override
            public void run(PhoneIdentifierFragment fragment, String aim_id) {
                newProcessAuthorizationWithAimID(fragment, aim_id, callback);
            }
        }, true).setIdentifierType(type, aim_id);
        ((AIMBaseActivity) activity).pushFragment(phoneIdentifierFragment);
    }

    /**
     * Same as newProcessAuthorization but always shows PhoneIdentifierNewFragment.
     */
    public static void newProcessAuthorization2(Activity activity, AppState.AuthAction type, String aim_id,
                                                Consumer<String> callback) {
        new Thread(() -> {
            RsaKeyUtil.deleteRsaKey(activity);
            RsaKeyUtil.generateRsaKeyPair(activity);
        }).start();

        PhoneIdentifierNewFragment phoneIdentifierFragment = new PhoneIdentifierNewFragment(new BiConsumer<PhoneIdentifierNewFragment, String>() {
            @Override
            public void run(PhoneIdentifierNewFragment fragment, String aim_id) {
                newProcessAuthorizationWithAimID(fragment, aim_id, callback);
            }
        }, true).setIdentifierType(type, aim_id);
        ((AIMBaseActivity) activity).pushFragment(phoneIdentifierFragment);
    }

    /**
     * Looks up the user's status for the given AIM ID and routes on the result. An empty ID
     * returns silently with nothing shown.
     */
    private static void processAuthorizationWithAimID(AIMBaseFragment parent, AppState.AuthAction type, String aim_id) {
        if(aim_id.isEmpty())
            return;

        // Drops any stored token before the lookup, so the flow that follows starts without the
        // previous session's token.
        APIBase.updateTokenInfo(null);

        APIUserInfo.Request request = new APIUserInfo.Request(aim_id);
        request.send(new ApiClient.ResultCallback<APIUserInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APIUserInfo.Response data) {
                APIUserInfo.StatusData result = data.data;
                processAuthrizationWithUserStatus(parent, type, aim_id, result, "");
            }

            @Override
            public void onFailure(int statusCode, APIUserInfo.Response data) {
                // Failed lookups show a toast only when the server sent a non-empty error message;
                // otherwise the user stays on the identifier screen with no feedback.
                if(!data.getErrorMessage().isEmpty()) {
                    AIMToast.makeText(parent.getContext(), data.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Routes on whether the user already has a PIN. prev_aim_id is read before processLogin stores
     * the new ID, so it still names the previously saved account when is_run_status is computed
     * later.
     */
    private static void processAuthrizationWithUserStatus(AIMBaseFragment parent, AppState.AuthAction type
            , String aim_id, APIUserInfo.StatusData result, String email) {
        String prev_aim_id = AppState.getAIMID();

        if(result.is_pin_registered) {
            // Registered users pass through the portfolio-result request to the main screen when
            // the dynamic-links flag is set and onboarding is before portfolio_complete. If that
            // request fails nothing happens and the user stays where they are; all other
            // registered users go to the PIN login screen.
            if(AppState.is_available_firebase_dynamic_links
                    && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                APIPortfolioResult.Request _request = new APIPortfolioResult.Request(AppState.portfolioType);
                _request.send(new ApiClient.ResultCallback<APIPortfolioResult.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APIPortfolioResult.Response data) {
                        Intent _intent = new Intent(ActivityManager.instance().getCurrentActivity(), PortfolioMainActivity.class);
                        // is_run_status is true only when both IDs are non-null and equal, e.g.
                        // stored "A1" and signing in as "A1" gives true, stored "A1" and signing
                        // in as "B2" gives false.
                        _intent.putExtra("is_run_status", aim_id != null && prev_aim_id != null && aim_id.equals(prev_aim_id));
                        ActivityManager.instance().removeAllBehindActivity(_intent);
                    }

                    @Override
                    public void onFailure(int statusCode, APIPortfolioResult.Response data) {

                    }
                });
            } else {
                Intent _intent = new Intent(ActivityManager.instance().getCurrentActivity(), PinLogInActivity.class);
                _intent.putExtra("is_run_status", aim_id != null && prev_aim_id != null && aim_id.equals(prev_aim_id));
                _intent.putExtra(PinLogInActivity.AIM_ID_KEY, aim_id);
                ActivityManager.instance().removeAllBehindActivity(_intent);
            }
        } else {
            // Users without a PIN go through PIN registration, a token login with that PIN, an
            // optional email request, a fingerprint offer, an onboarding refresh with loading
            // shown, and then routing by onboarding status.
            processRegisterPin(parent, aim_id,  new Consumer<String>() {
                @Override
                public void run(String pin) {
                    processLogin(aim_id, pin, type, new BiConsumer<Boolean, String>() {
                        @Override
                        public void run(Boolean result, String fail_count) {
                            if (result) {
                                // An email request goes out only when an email was supplied. The
                                // device action is sent as join, and passing null as the callback
                                // discards the result.
                                if (!email.isEmpty()) {
                                    if (type.equals(AppState.AuthAction.device)) {
                                        new APIEmailRequest.Request(email.trim(), false, AppState.AuthAction.join).send(null);
                                    } else {
                                        new APIEmailRequest.Request(email.trim(), false, type).send(null);
                                    }
                                }

                                // registFingerprint calls back whether the user accepts or
                                // declines, and also when the device has no usable sensor, so the
                                // onboarding refresh and routing below follow in each of those
                                // cases.
                                registFingerprint((AIMBaseActivity) parent.getActivity(), new BiConsumer<Boolean, Dialog>() {
                                    @Override
                                    public void run(Boolean result, Dialog dialog) {
                                        updateUserOnboardingStatus(true, new Task() {
                                            @Override
                                            public void run() {
                                                AIMBaseActivity activity = (AIMBaseActivity) parent.getActivity();
                                                // The parent fragment may have detached during the
                                                // chained requests; without an activity there is
                                                // nowhere to route, so the flow stops.
                                                if (activity == null)
                                                    return;

                                                // Routing has three branches. With the dynamic-links
                                                // flag and onboarding before portfolio_complete, the
                                                // portfolio result is fetched and then the main
                                                // screen opens. Before portfolio_complete without
                                                // that flag, the new-member referral and survey
                                                // process runs. Otherwise the main screen opens
                                                // directly.
                                                if (AppState.is_available_firebase_dynamic_links
                                                        && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                                                    APIPortfolioResult.Request _request = new APIPortfolioResult.Request(AppState.portfolioType);
                                                    _request.send(new ApiClient.ResultCallback<APIPortfolioResult.Response>() {
                                                        @Override
                                                        public void onSuccess(int statusCode, APIPortfolioResult.Response data) {
                                                            goPutDataMain(aim_id, prev_aim_id);
                                                        }

                                                        @Override
                                                        public void onFailure(int statusCode, APIPortfolioResult.Response data) {

                                                        }
                                                    });
                                                } else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                                                    doNewMemberProcess(activity, aim_id);
                                                } else {
                                                    goPutDataMain(aim_id, prev_aim_id);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // A failed login after PIN registration clears the stack down to
                                // the PIN login screen.
                                ActivityManager.instance().removeAllBehindActivity(new PinLogInActivity());
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Mirrors processAuthorizationWithAimID but fixes the action to join and forwards callback, so
     * the caller decides what a new member does next.
     */
    private static void newProcessAuthorizationWithAimID(AIMBaseFragment parent, String aim_id, Consumer<String> callback) {
        if(aim_id.isEmpty())
            return;

        APIBase.updateTokenInfo(null);

        APIUserInfo.Request request = new APIUserInfo.Request(aim_id);
        request.send(new ApiClient.ResultCallback<APIUserInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APIUserInfo.Response data) {
                APIUserInfo.StatusData result = data.data;
                newProcessAuthrizationWithUserStatus(parent, AppState.AuthAction.join, aim_id, result, "", callback);
            }

            @Override
            public void onFailure(int statusCode, APIUserInfo.Response data) {
                if(!data.getErrorMessage().isEmpty()) {
                    AIMToast.makeText(parent.getContext(), data.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Same routing as processAuthrizationWithUserStatus, except that members before
     * portfolio_complete without the dynamic-links flag are handed to callback instead of
     * doNewMemberProcess.
     */
    private static void newProcessAuthrizationWithUserStatus(AIMBaseFragment parent, AppState.AuthAction type
            , String aim_id, APIUserInfo.StatusData result, String email, Consumer<String> callback) {
        String prev_aim_id = AppState.getAIMID();

        if(result.is_pin_registered) {
            if(AppState.is_available_firebase_dynamic_links
                    && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                APIPortfolioResult.Request _request = new APIPortfolioResult.Request(AppState.portfolioType);
                _request.send(new ApiClient.ResultCallback<APIPortfolioResult.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APIPortfolioResult.Response data) {
                        Intent _intent = new Intent(ActivityManager.instance().getCurrentActivity(), PortfolioMainActivity.class);
                        _intent.putExtra("is_run_status", aim_id != null && prev_aim_id != null && aim_id.equals(prev_aim_id));
                        ActivityManager.instance().removeAllBehindActivity(_intent);
                    }

                    @Override
                    public void onFailure(int statusCode, APIPortfolioResult.Response data) {

                    }
                });
            } else {
                Intent _intent = new Intent(ActivityManager.instance().getCurrentActivity(), PinLogInActivity.class);
                _intent.putExtra("is_run_status", aim_id != null && prev_aim_id != null && aim_id.equals(prev_aim_id));
                _intent.putExtra(PinLogInActivity.AIM_ID_KEY, aim_id);
                ActivityManager.instance().removeAllBehindActivity(_intent);
            }

        } else {
            processRegisterPin(parent, aim_id, new Consumer<String>() {
                @Override
                public void run(String pin) {
                    processLogin(aim_id, pin, type, new BiConsumer<Boolean, String>() {
                        @Override
                        public void run(Boolean result, String fail_count) {
                            if (result) {
                                if (!email.isEmpty()) {
                                    if (type.equals(AppState.AuthAction.device)) {
                                        new APIEmailRequest.Request(email.trim(), false, AppState.AuthAction.join).send(null);
                                    } else {
                                        new APIEmailRequest.Request(email.trim(), false, type).send(null);
                                    }
                                }

                                registFingerprint((AIMBaseActivity) parent.getActivity(), new BiConsumer<Boolean, Dialog>() {
                                    @Override
                                    public void run(Boolean result, Dialog dialog) {
                                        updateUserOnboardingStatus(true, new Task() {
                                            @Override
                                            public void run() {
                                                AIMBaseActivity activity = (AIMBaseActivity) parent.getActivity();
                                                if (activity == null)
                                                    return;

                                                if (AppState.is_available_firebase_dynamic_links
                                                        && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                                                    APIPortfolioResult.Request _request = new APIPortfolioResult.Request(AppState.portfolioType);
                                                    _request.send(new ApiClient.ResultCallback<APIPortfolioResult.Response>() {
                                                        @Override
                                                        public void onSuccess(int statusCode, APIPortfolioResult.Response data) {
                                                            goPutDataMain(aim_id, prev_aim_id);
                                                        }

                                                        @Override
                                                        public void onFailure(int statusCode, APIPortfolioResult.Response data) {

                                                        }
                                                    });
                                                } else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                                                    // In newSurveyProcess this callback leads to the
                                                    // referral-event check and then the
                                                    // portfolio-building screen.
                                                    callback.run(aim_id);
                                                } else {
                                                    goPutDataMain(aim_id, prev_aim_id);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                ActivityManager.instance().removeAllBehindActivity(new PinLogInActivity());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Two-step PIN entry. The first fragment collects a PIN, and the second receives it through
     * setPrevPin for confirmation before the first entry is registered with the server for this
     * AIM ID. callback runs only after the server accepts; an empty AIM ID returns before anything
     * is pushed.
     */
    private static void processRegisterPin(AIMBaseFragment parent, String aim_id, Consumer<String> callback) {
        if(aim_id.isEmpty())
            return;

        PinConfirmFragment fragment = new PinConfirmFragment();
        fragment.setTitle(parent.getString(R.string.pin_regist), parent.getString(R.string.pin_regist_message));
        fragment.setCallback(new Consumer<String>() {
            @Override
            public void run(String pinString) {
                PinConfirmFragment confirmFragment = new PinConfirmFragment();
                confirmFragment.setPrevPin(pinString);
                confirmFragment.setTitle(parent.getString(R.string.pin_regist_confirm), parent.getString(R.string.pin_regist_confirm_message));
                confirmFragment.setCallback(new Consumer<String>() {
                    @Override
                    public void run(String confirmString) {
                        // The value registered is pinString from the first screen, and it is also
                        // what callback receives for the login that follows.
                        APIPinRegister.Request request = new APIPinRegister.Request(pinString, aim_id);
                        request.send(new ApiClient.ResultCallback<APIPinConfirmBase.Response>() {
                            @Override
                            public void onSuccess(int statusCode, APIPinConfirmBase.Response data) {
                                callback.run(pinString);
                            }

                            @Override
                            public void onFailure(int statusCode, APIPinConfirmBase.Response data) {
                                // If the confirm screen has already left, there is no context to
                                // show a toast in, so the failure is dropped; otherwise the
                                // entered digits are cleared so the user can retry.
                                if(confirmFragment.getContext() == null)
                                    return;

                                confirmFragment.onClear();
                                AIMToast.makeText(confirmFragment.getContext(), data.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

                parent.pushFragment(confirmFragment);
            }
        });
        parent.pushFragment(fragment);
    }

    /**
     * Requests a token with the AIM ID, PIN and action name. On success it stores the account,
     * token and push registration, then refreshes onboarding and calls callback(true, ""). An
     * empty AIM ID returns without calling callback.
     */
    public static void processLogin(String aim_id, String pin_number, AppState.AuthAction type
            , BiConsumer<Boolean, String> callback) {
        if(aim_id.isEmpty())
            return;

        // VIRTUAL_UDID is read before the request so the value saved after success is the one that
        // was in effect when the request was sent.
        String virtualUDID = AppState.VIRTUAL_UDID;

        APIToken.Request request = new APIToken.Request(aim_id, pin_number, type.toString());
        request.send(new ApiClient.ResultCallback<APIToken.Response>() {
            @Override
            public void onSuccess(int statusCode, APIToken.Response data) {
                String prev_aim_id = AppState.getAIMID();
                // Signing in as a different account clears the stored user info before the new ID
                // is saved; a first sign-in (empty previous ID) or the same account clears
                // nothing.
                if(prev_aim_id.length() > 0 && !prev_aim_id.equals(aim_id)) {
                    AppState.clearUserInfo(ActivityManager.instance().getCurrentActivity(), false);
                }

                AppState.setAIMID(ActivityManager.instance().getCurrentActivity(), aim_id, AppState.LoginType.aim);
                AppState.setVirtualUDID(ActivityManager.instance().getCurrentActivity(), virtualUDID);

                // The in-memory value is only overwritten when the snapshot is non-empty.
                if(!virtualUDID.isEmpty())
                    AppState.VIRTUAL_UDID = virtualUDID;

                // The token is stored before push registration and the onboarding refresh, which
                // both act for the newly signed-in user.
                APIBase.updateTokenInfo(data);

                PushRegistrar.register(ActivityManager.instance().getCurrentActivity());

                // callback(true) waits for the onboarding refresh; if that request fails, the
                // caller is never told the login succeeded.
                updateUserOnboardingStatus(new Task() {
                    @Override
                    public void run() {
                        callback.run(true, "");
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, APIToken.Response data) {
                // The fail count is passed as text, e.g. 3 becomes "3". With no response body the
                // callback is not called at all, so the caller gets no answer.
                if(data != null)
                    callback.run(false, "" + data.data.login_fail_count);
            }
        });
    }


    /**
     * Survey-first sign-up. It collects survey answers and the investment purpose, shows the
     * almost-there dialog, and runs phone authorization. It then checks the referral event and
     * shows the portfolio-building screen before saving the AIM ID and opening the main screen.
     */
    public static void newSurveyProcess(AIMBaseActivity activity, Boolean isNewMember) {
        QuestionsData questions = Asset.data().getQuestions(activity);

        ArrayList<QuestionsData.QuestionListData> questionList = new ArrayList<>();
        // Seven questions in a fixed order; unlike surveyProcess, no age question is added here.
        questionList.add(questions.prior_investment_1);
        questionList.add(questions.prior_investment_2);
        questionList.add(questions.occupation);
        questionList.add(questions.annual_income);
        questionList.add(questions.total_asset_amount);
        questionList.add(questions.target_period);
        questionList.add(questions.investment_priority);

        SurveyRegisterInfo surveyRegisterInfo = new SurveyRegisterInfo();

        SurveyBaseFragment surveyBaseFragment = SurveyBaseFragment.build(questionList, surveyRegisterInfo, new Consumer<SurveyRegisterInfo>() {

            @Override
            public void run(SurveyRegisterInfo registerInfo) {
                // The survey fills registerInfo; the same object is passed on to the purpose pager
                // and later to the portfolio-building screen.
                activity.pushFragment(new SurveyPurposePagerFragment(registerInfo, new Task() {
                    @Override
                    public void run() {

                        showAlmostThereDialog(activity, new Task() {
                            @Override
                            public void run() {
                                // isNewMember only chooses which identifier screen is shown; both
                                // branches continue the same way.
                                if(isNewMember) {
                                    newProcessAuthorization2(activity, AppState.AuthAction.join, ""
                                            , new Consumer<String>() {
                                                @Override
                                                public void run(String aim_id) {
                                                    doNewMemberNewProcess(activity, new Task() {

                                                        @Override
                                                        public void run() {
                                                            activity.pushFragment(new PortfolioBuildingInProgressFragment(registerInfo, new Task() {
                                                                @Override
                                                                public void run() {
                                                                    // The AIM ID is saved with the aim login type only
                                                                    // after the building screen finishes, then the stack
                                                                    // is cleared down to the main screen.
                                                                    AppState.setAIMID(activity, aim_id, AppState.LoginType.aim);
                                                                    ActivityManager.instance().removeAllBehindActivity(new PortfolioMainActivity(), true);
                                                                }
                                                            }));
                                                        }
                                                    });
                                                }
                                            });
                                } else {
                                    newProcessAuthorization(activity, AppState.AuthAction.join, ""
                                            , new Consumer<String>() {
                                                @Override
                                                public void run(String aim_id) {
                                                    doNewMemberNewProcess(activity, new Task() {

                                                        @Override
                                                        public void run() {
                                                            activity.pushFragment(new PortfolioBuildingInProgressFragment(registerInfo, new Task() {
                                                                @Override
                                                                public void run() {
                                                                    AppState.setAIMID(activity, aim_id, AppState.LoginType.aim);
                                                                    ActivityManager.instance().removeAllBehindActivity(new PortfolioMainActivity(), true);
                                                                }
                                                            }));
                                                        }
                                                    });
                                                }
                                            });
                                }
                            }
                        });
                    }
                }));
            }
        });

        activity.pushFragment(surveyBaseFragment);

    }

    /**
     * Referral-event gate for the survey-first flow; each branch ends in showWelcomeDialog, whose
     * confirmation runs callback.
     */
    public static void doNewMemberNewProcess(AIMBaseActivity activity, Task callback) {
        // dateComparison is given the configured promotion end date and the server date that
        // processAppVersionUpdate stored, so that call must have run earlier. When it returns true
        // the event check is skipped and a plain welcome is shown.
        if (DateUtils.INSTANCE.dateComparison(Asset.data().getConfigInfo(activity).friend_recommendation_promotion_end_date,
                AppState.CURRENT_DATE)) {
            showWelcomeDialog(activity, callback, "");
        } else {
            requestEventCheckExists(new Consumer<Boolean>() {
                @Override
                public void run(Boolean isResult) {
                    if (isResult) {
                        // A stored referral code is registered directly; a blank code, or one the
                        // server rejects (empty welcome content), falls back to the manual code
                        // entry dialog.
                        String referralCode = AppState.REFERRAL_CODE;

                        if (referralCode == null || referralCode.isEmpty()) {
                            doInputCodeNewProcess(activity, callback);
                        } else {
                            requestEventRegisterCode(new Consumer<String>() {
                                @Override
                                public void run(String message) {
                                    if (message != null && !message.isEmpty()) {
                                        showWelcomeDialog(activity, callback, message);
                                    } else {
                                        doInputCodeNewProcess(activity, callback);
                                    }
                                }
                            }, referralCode);
                        }
                    } else {
                        // If the event check request fails, the user gets a plain welcome with no
                        // event message.
                        showWelcomeDialog(activity, callback, "");
                    }
                }
            });
        }
    }

    /**
     * Same referral-event gate for the identifier-first flow; confirming the welcome dialog starts
     * surveyProcess for this AIM ID.
     */
    public static void doNewMemberProcess(AIMBaseActivity activity, String aim_id) {
        if (DateUtils.INSTANCE.dateComparison(Asset.data().getConfigInfo(activity).friend_recommendation_promotion_end_date,
                AppState.CURRENT_DATE)) {
            showWelcomeDialog(activity, () -> surveyProcess(activity, aim_id), "");
        }
        else {
            requestEventCheckExists((Boolean isResult) -> {

                if (isResult) {

                    String referralCode = AppState.REFERRAL_CODE;

                    if (referralCode == null || referralCode.isEmpty()) {
                        doInputCodeProcess(activity, aim_id);
                    }
                    else {
                        requestEventRegisterCode((message) -> {

                            if (message != null && !message.isEmpty())
                                showWelcomeDialog(activity, () -> surveyProcess(activity, aim_id), message);
                            else
                                doInputCodeProcess(activity, aim_id);
                        }, referralCode);
                    }
                }
                else {

                    showWelcomeDialog(activity, () -> surveyProcess(activity, aim_id), "");
                }
            });
        }
    }

    /**
     * Shows the welcome dialog with an optional event message. Confirming it logs the sign-up
     * analytics event and runs callback; cancelling runs nothing, so the flow goes no further.
     */
    private static void showWelcomeDialog(AIMBaseActivity activity, Task callback, String message) {
        // Before identification the dialog is skipped, but the same analytics event is logged and
        // the flow continues at once.
        if(AppState.IS_BEFORE_IDENTIFICATION) {
            AnalyticsTracker.logEvent("InF_New_Button_Regist_Signup", null, activity);
            callback.run();
            return;
        }

        CommonDialog dialog = new CommonDialog(activity);
        CommonDialog.OkCancelListener okCancel = new CommonDialog.OkCancelListener() {
            @Override
            public void okClick() {
                AnalyticsTracker.logEvent("InF_New_Button_Regist_Signup", null, activity);
                callback.run();
            }

            @Override
            public void cancelClick() {
                // Cancel
            }
        };

        dialog.welcomeDialog(okCancel, message)
                .show(false, "phone_identifier_success_new_member");
    }

    /**
     * Shows the almost-there dialog; CommonDialog decides when the passed callback runs.
     */
    private static void showAlmostThereDialog(AIMBaseActivity activity, Task callback) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.almostThereDialog(callback)
                .show(false, "almost_there_dialog");
    }

    /**
     * Reports true on any successful response and false on any failure, including network errors;
     * the response body is not read.
     */
    private static void requestEventCheckExists(Consumer<Boolean> isExists) {
        APIEventCheckExists.Request _request = new APIEventCheckExists.Request();
        _request.send(new ApiClient.ResultCallback<APIEventCheckExists.Response>() {
            @Override
            public void onSuccess(int statusCode, APIEventCheckExists.Response data) {
                isExists.run(true);
            }

            @Override
            public void onFailure(int statusCode, APIEventCheckExists.Response data) {
                isExists.run(false);
            }
        });
    }

    /**
     * Manual referral-code entry for the identifier-first flow. When the user confirms, message
     * holds the typed code and is sent for registration. Non-empty welcome content closes the
     * input dialog and shows the welcome. Empty content shows a dark toast and leaves the input
     * dialog open for another try, and skipping goes to a plain welcome.
     */
    private static void doInputCodeProcess(AIMBaseActivity activity, String aim_id) {

        showEventCodeInputDialog(activity, (Boolean isOkay, String message) -> {

            if (isOkay) {

                requestEventRegisterCode((String message1) -> {

                    if (message1 != null && !message1.isEmpty()) {

                        CommonDialog.dismiss();
                        showWelcomeDialog(activity, () -> surveyProcess(activity, aim_id), message1);
                    }
                    else {
                        AIMToast.makeTextMoreDark(activity, "올바른 코드를 입력하세요.", Toast.LENGTH_LONG
                                , 56).show();
                    }
                }, message);
            }
            else {

                showWelcomeDialog(activity, () -> surveyProcess(activity, aim_id), "");
            }
        });
    }

    /**
     * Same manual code entry as doInputCodeProcess, but the welcome dialog's confirmation runs the
     * given callback instead of surveyProcess.
     */
    private static void doInputCodeNewProcess(AIMBaseActivity activity, Task callback) {

        showEventCodeInputDialog(activity, (Boolean isOkay, String message) -> {

            if (isOkay) {

                requestEventRegisterCode((String message1) -> {

                    if (message1 != null && !message1.isEmpty()) {

                        CommonDialog.dismiss();
                        showWelcomeDialog(activity, callback, message1);
                    }
                    else {
                        AIMToast.makeTextMoreDark(activity, "올바른 코드를 입력하세요.", Toast.LENGTH_LONG
                                , 56).show();
                    }
                }, message);
            }
            else {
                showWelcomeDialog(activity, callback, "");
            }
        });
    }

    /**
     * Wraps CommonDialog's code input; confirm receives whether the user confirmed and the text
     * they entered.
     */
    private static void showEventCodeInputDialog(AIMBaseActivity activity, BiConsumer<Boolean, String> confirm) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.inputEventCodeDialog(confirm)
                .show(false, "event_code_input");
    }

    /**
     * Both success and failure pass the server's welcome content on; callers treat null or empty
     * as a rejected code, so failure is not reported separately.
     */
    private static void requestEventRegisterCode(Consumer<String> result, String code) {
        APIEventRegisterCode.Request _request = new APIEventRegisterCode.Request(code);
        _request.send(new ApiClient.ResultCallback<APIEventRegisterCode.Response>() {
            @Override
            public void onSuccess(int statusCode, APIEventRegisterCode.Response data) {
                result.run(data.getData().getEvent_welcome_content());
            }

            @Override
            public void onFailure(int statusCode, APIEventRegisterCode.Response data) {
                result.run(data.getData().getEvent_welcome_content());
            }
        });
    }

    /**
     * Clears the activity stack and opens the main screen, with is_run_status true only when the
     * signing-in AIM ID matches the previously stored one.
     */
    static void goPutDataMain(String aim_id, String prev_aim_id) {
        Intent _intent = new Intent(ActivityManager.instance().getCurrentActivity(), PortfolioMainActivity.class);
        _intent.putExtra("is_run_status", aim_id != null && prev_aim_id != null && aim_id.equals(prev_aim_id));
        ActivityManager.instance().removeAllBehindActivity(_intent);
    }

    /**
     * Survey for the identifier-first flow, followed by the purpose pager and the
     * portfolio-building screen. Device-login users also get the age question, e.g. eight
     * questions for a device login and seven for an aim login.
     */
    public static void surveyProcess(Activity activity, String aim_id) {

        QuestionsData questions = Asset.data().getQuestions(activity);

        ArrayList<QuestionsData.QuestionListData> questionList = new ArrayList<>();
        questionList.add(questions.prior_investment_1);
        questionList.add(questions.prior_investment_2);
        questionList.add(questions.occupation);
        questionList.add(questions.annual_income);
        questionList.add(questions.total_asset_amount);
        questionList.add(questions.target_period);
        questionList.add(questions.investment_priority);

        String loginType = AppState.getLoginType(activity);

        if (AppState.LoginType.device.toString().equals(loginType)) {
            questionList.add(questions.age);
        }

        SurveyRegisterInfo surveyRegisterInfo = new SurveyRegisterInfo();

        SurveyBaseFragment surveyBaseFragment = SurveyBaseFragment.build(questionList, surveyRegisterInfo, new Consumer<SurveyRegisterInfo>() {

            @Override
            public void run(SurveyRegisterInfo registerInfo) {

                ((AIMBaseActivity) activity).pushFragment(new SurveyPurposePagerFragment(registerInfo, new Task() {
                    @Override
                    public void run() {

                        // Logs the portfolio-selection analytics event before the building screen
                        // is pushed.
                        AnalyticsTracker.logEvent("InF_New_Button_Portfolio_Select", null, activity);
                        ((AIMBaseActivity) activity).pushFragment(new PortfolioBuildingInProgressFragment(registerInfo, new Task() {
                            @Override
                            public void run() {
                                // Saves the AIM ID with the aim login type, which replaces a
                                // stored device login type, before the stack is cleared to the
                                // main screen.
                                AppState.setAIMID(activity, aim_id, AppState.LoginType.aim);
                                ActivityManager.instance().removeAllBehindActivity(new PortfolioMainActivity(), true);
                            }
                        }));
                    }
                }));
            }
        });

        ((AIMBaseActivity) activity).pushFragment(surveyBaseFragment);
    }

    /**
     * Returns to the intro screen by clearing the activity stack; token and stored user info are
     * left to other code.
     */
    public static void processLogout() {
        ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
    }

    /**
     * Device login. It obtains a device account's AIM ID, then a device token, then either hands
     * the AIM ID to callback or stores it and opens the main screen. Failed device-login,
     * user-info or portfolio-result requests stop the flow silently; a failed token request resets
     * the app to the intro screen.
     */
    public static void processDeviceLogin(Activity activity, Consumer<String> callback) {
        APIDeviceLogin.Request request = new APIDeviceLogin.Request();
        request.send(new ApiClient.ResultCallback<APIDeviceLogin.Response>() {
            @Override
            public void onSuccess(int statusCode, APIDeviceLogin.Response data) {
                final String aim_id = data.getData().getAim_id();

                // The token step runs first; its failure path clears user info and returns to the
                // intro screen, so nothing below runs in that case.
                getTokenDevice("device", new Task() {
                    @Override
                    public void run() {
                        // With a callback, the AIM ID is not stored and onboarding is not
                        // refreshed here; the caller takes over from this point.
                        if(callback != null) {
                            callback.run(aim_id);
                            return;
                        }

                        APIUserInfo.Request request = new APIUserInfo.Request(data.getData().getAim_id());
                        request.send(new ApiClient.ResultCallback<APIUserInfo.Response>() {
                            @Override
                            public void onSuccess(int statusCode, APIUserInfo.Response data) {
                                // Stored with the device login type, which makes
                                // onApplicationFocused skip the expiry block screen and
                                // surveyProcess add the age question.
                                AppState.setAIMID(activity, aim_id, AppState.LoginType.device);

                                updateUserOnboardingStatus(new Task() {
                                    @Override
                                    public void run() {
                                        if(AppState.is_available_firebase_dynamic_links
                                                && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                                            APIPortfolioResult.Request _request = new APIPortfolioResult.Request(AppState.portfolioType);
                                            _request.send(new ApiClient.ResultCallback<APIPortfolioResult.Response>() {
                                                @Override
                                                public void onSuccess(int statusCode, APIPortfolioResult.Response data) {
                                                    // Goes to the main screen only after the portfolio
                                                    // result request succeeds; on failure the user stays
                                                    // on the current screen.
                                                    goGeneralMain(activity);
                                                }

                                                @Override
                                                public void onFailure(int statusCode, APIPortfolioResult.Response data) {

                                                }
                                            });

                                        } else {
                                            goGeneralMain(activity);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int statusCode, APIUserInfo.Response data) {

                            }
                        });
                    }
                });

            }

            @Override
            public void onFailure(int statusCode, APIDeviceLogin.Response data) {

            }
        });
    }

    /**
     * Unlike the other routes, this starts the main screen on top and finishes only the given
     * activity instead of clearing the whole stack.
     */
    private static void goGeneralMain(Activity activity) {
        activity.startActivity(new Intent(activity, PortfolioMainActivity.class));
        activity.finish();
    }

    /**
     * Requests a device token through sendDevice. On success it persists the current VIRTUAL_UDID,
     * stores the token, registers for push and runs callback. On failure it clears the token and
     * user info and returns to the intro screen without running callback.
     */
    public static void getTokenDevice(String uuid, Task callback) {
        APIToken.Request request = new APIToken.Request(uuid);
        request.sendDevice(new ApiClient.ResultCallback<APIToken.Response>() {
            @Override
            public void onSuccess(int statusCode, APIToken.Response data) {
                AppState.setVirtualUDID(ActivityManager.instance().getCurrentActivity(), AppState.VIRTUAL_UDID);
                APIBase.updateTokenInfo(data);
                PushRegistrar.register(ActivityManager.instance().getCurrentActivity());

                callback.run();
            }

            @Override
            public void onFailure(int statusCode, APIToken.Response data) {
                APIBase.updateTokenInfo(null);
                AppState.clearUserInfo(ActivityManager.instance().getCurrentActivity());
                ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
            }
        });
    }

    /**
     * Builds a status check for the API layer. It returns true when the status is 400 to 499 and
     * the error has been handled here, and false for null, success, 5xx or anything else. Example:
     * 404 shows the connectivity toast and returns true; 503 returns false and shows nothing.
     */
    public static Function<Integer, Boolean> getConnectionFailure() {
        return new Function<Integer, Boolean>() {
            @Override
            public Boolean call(Integer statusCode) {
                if(statusCode != null && statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && statusCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    final AIMBaseActivity context = ActivityManager.instance().getCurrentActivity();
                    // Any open common dialog is closed before a new one or a toast is shown.
                    CommonDialog.dismiss();
                    // 401 drops the token; if an activity is showing, a one-button dialog's OK
                    // clears the stack to the intro screen.
                    if(statusCode == 401) {
                        APIBase.updateTokenInfo(null);
                        if(context != null) {
                            CommonDialog loginDialog = new CommonDialog(context);
                            loginDialog.oneButtonDialog(new CommonDialog.OkCancelListener() {
                                @Override
                                public void okClick() {
                                    ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
                                }

                                @Override
                                public void cancelClick() {

                                }
                            }).setMessage(context.getString(R.string.network_status_code_401))
                                    .show(false, "401");
                        }
                    } else if(statusCode == 403) {
                        // The stored virtual UDID is read before clearUserInfo runs, so the
                        // message and OK action below use the value that was in place when the 403
                        // arrived.
                        String virtualUDID = AppState.getVirtualUDID();

                        APIBase.updateTokenInfo(null);
                        AppState.clearUserInfo(context);

                        if(context != null) {
                            // An empty virtual UDID shows the plain 403 message, and OK restarts
                            // phone authorization with the login action. Otherwise the
                            // virtual-UDID message is shown and OK returns to the intro screen.
                            int resId = true == virtualUDID.isEmpty() ? R.string.network_status_code_403
                                    : R.string.network_status_code_virtual_udid_403;

                            CommonDialog loginDialog = new CommonDialog(context);
                            loginDialog.oneButtonDialog(new CommonDialog.OkCancelListener() {
                                @Override
                                public void okClick() {
                                    if( true == virtualUDID.isEmpty() )
                                       processAuthorization(context, AppState.AuthAction.login, "");
                                    else {
                                        ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
                                    }
                                }

                                @Override
                                public void cancelClick() {

                                }
                            }).setMessage(context.getString(resId))
                                    .show(false, "403");
                        }
                    } else if(context != null) {
                        // Any other 4xx status shows only the connectivity toast when an activity
                        // is available.
                        AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
                    }

                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Startup check. It restores VIRTUAL_UDID from preferences and computes the
     * signing-certificate hash and a package hash, then sends them with the version request to the
     * configured base URL. Success sets the API URLs and server date before update handling;
     * failure does nothing, so callback never runs.
     */
    public static void processAppVersionUpdate(AIMBaseActivity activity, Task callback) {
        final String baseURL = Constants.API_BASE_URL();
        AppState.VIRTUAL_UDID = AppState.getVirtualUDID();

        String certSignature = getCertSignature(activity);

        // A configured package hash is used as is; only when it is null or empty is the APK's MD5
        // computed, which reads the whole APK file on the calling thread.
        String packageHash = Constants.PACKAGE_HASH;
        if(packageHash == null || packageHash.isEmpty()) {
            packageHash = getPackageDigest(activity);
        }

        APIAppVersion.Request request = new APIAppVersion.Request(certSignature, packageHash);
        request.send(baseURL, new ApiClient.ResultCallback<APIAppVersion.Response>() {
            @Override
            public void onSuccess(int statusCode, APIAppVersion.Response data) {
                // The server-supplied URL replaces the base URL except when the configured URL
                // contains the test host marker, in which case the configured URL is kept.
                if(!baseURL.contains("test.service.example")) {
                    ApiClient.BASE_URL = data.data.server_url;
                } else {
                    ApiClient.BASE_URL = baseURL;
                }

                String firmbanking_url = data.data.firmbanking_url;
                // The firmbanking URL comes from the server when present and non-empty, otherwise
                // from the built-in constant.
                if(firmbanking_url != null && !firmbanking_url.isEmpty()){
                    ApiClient.BASE_FIRMBANKING_URl = firmbanking_url;
                } else {
                    ApiClient.BASE_FIRMBANKING_URl = Constants.API_BASE_FIRMBAKING_URL();
                }

                // This server date is what doNewMemberProcess and doNewMemberNewProcess compare
                // against the promotion end date.
                AppState.CURRENT_DATE = data.data.current_date;

                versionUpdateProcess(activity, data.data, callback);
            }

            @Override
            public void onFailure(int statusCode, APIAppVersion.Response data) {

            }
        });
    }

    /**
     * Checks run in order: a forced update wins, then an unavailable server, then a recommended
     * update, and anything else continues via callback. The store URL is saved first whichever
     * branch runs.
     */
    private static void versionUpdateProcess(AIMBaseActivity activity, APIAppVersion.AppVersionData data, Task callback) {
        AppState.STORE_URL = data.store_url;

        // Forced update: the only button opens the store and finishes this activity, and callback
        // never runs, so startup goes no further.
        if(data.update_type.equals("force")) {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.oneButtonDialog(new CommonDialog.OkCancelListener() {
                @Override
                public void okClick() {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(data.store_url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    activity.startActivity(intent);
                    activity.finish();
                }

                @Override
                public void cancelClick() {

                }
            }).setMessage(activity.getResources().getString(R.string.app_update_desc_force))
                    .setPositiveButtonText(activity.getResources().getString(R.string.app_update_yes))
                    .show(false, "versionUpdateProcess");
        } else if (!data.server_available){
            // Server unavailable: shows the server's message and OK just finishes the activity.
            CommonDialog dialog = new CommonDialog(activity);
            dialog.oneButtonDialog(new CommonDialog.OkCancelListener() {
                @Override
                public void okClick() {
                    activity.finish();
                }

                @Override
                public void cancelClick() {

                }
            }).setMessage(data.message).show(false, "server_available");
        } else if(data.update_type.equals("recommend")) {
            // Recommended update: the positive button opens the store and finishes; the later
            // button runs callback so startup continues.
            CommonDialog dialog = new CommonDialog(activity);
            dialog.twoButtonDialog(new CommonDialog.OkCancelListener() {
                @Override
                public void okClick() {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(data.store_url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    activity.startActivity(intent);
                    activity.finish();
                }

                @Override
                public void cancelClick() {
                    callback.run();
                }
            }).setMessage(activity.getResources().getString(R.string.app_update_desc_recommend))
                    .setPositiveButtonText(activity.getResources().getString(R.string.app_update_yes))
                    .setNegativeButtonText(activity.getResources().getString(R.string.later))
                    .show(false, "recommend");
        } else {
            // Reached when update_type is neither force nor recommend and the server is available.
            callback.run();
        }
    }

    /**
     * Returns the Base64 SHA-1 of the first signing certificate, or null when the package info
     * cannot be read or any step throws.
     */
    static String getCertSignature(AIMBaseActivity activity) {
        String resultString = null;
        Context context = activity.getApplicationContext();

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e1) {
            return resultString;
        }

        try {
            Signature[] signatures = packageInfo.signatures;
            byte[] signatureBytes = signatures[0].toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(signatureBytes);
            // Base64.DEFAULT ends its output with a line break, which trim removes; a 20-byte
            // SHA-1 digest becomes 28 characters.
            return Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * Returns the lowercase hex MD5 of the installed APK file at sourceDir, or null when the
     * package info cannot be read or any step throws.
     */
    static String getPackageDigest(AIMBaseActivity activity) {
        String resultString = null;
        Context context = activity.getApplicationContext();

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_META_DATA;
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e1) {
            return resultString;
        }
        try {
            String apkSrcPath = packageInfo.applicationInfo.sourceDir;
            FileInputStream fis = new FileInputStream(apkSrcPath);

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            int n = 0;
            byte[] buffer = new byte[2048];
            // read returns -1 at the end of the file; only the n bytes actually read are hashed,
            // so a short final chunk is handled.
            while ((n = fis.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            byte[] byteArray = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, giving
                // a leading zero: 0x0a becomes "10a" then "0a", and byte -1 becomes 0xff, "1ff",
                // then "ff". A 16-byte digest gives 32 characters.
                sb.append(Integer.toString((byteArray[i] & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * Re-checks the signed-in user's PIN by requesting a fresh token through processLogin. A
     * correct PIN passes the fragment and PIN to callback, and a wrong one shows the fail count.
     * An empty stored AIM ID returns without showing anything, and a correct PIN also replaces the
     * token and refreshes onboarding as part of processLogin.
     */
    public static void processCheckCurrentPin(AIMBaseActivity activity, AppState.AuthAction type, String title, String subTitle
            , BiConsumer<AIMBaseFragment, String> callback, boolean isShowFinger) {
        final String aim_id = AppState.getAIMID();
        if(aim_id.isEmpty())
            return;

        final PinConfirmFragment fragment = new PinConfirmFragment().setTitle(title, subTitle);
        fragment.setBackButton(1);
        fragment.setShowFingerprint(isShowFinger);
        fragment.setCallback(new Consumer<String>() {
            @Override
            public void run(String pinString) {
                processLogin(aim_id, pinString, type, new BiConsumer<Boolean, String>() {
                    @Override
                    public void run(Boolean result, String fail_count) {
                        if(result) {
                            callback.run(fragment, pinString);
                        } else {
                            fragment.showWrongMessage(fail_count);
                        }
                    }
                });
            }
        });
        activity.pushUpFragment(fragment);
    }

    /**
     * Offers fingerprint login registration. It runs only on API 23 and above with usable
     * fingerprint hardware; otherwise callback gets (false, null) at once. callback receives a
     * success flag and a dialog, which is non-null only when the user declines.
     */
    public static void registFingerprint(AIMBaseActivity activity, BiConsumer callback) {
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            FingerprintUiHelper fingerHelper = new FingerprintUiHelper(activity.getSystemService(FingerprintManager.class));
            if (fingerHelper.isFingerprintAuthAvailable()) {
                FingerprintDialog fingerDiag = new FingerprintDialog(activity);
                fingerDiag.firstPrintDialog(new BiConsumer<Boolean, Dialog>() {
                    @Override
                    public void run(Boolean isUserOk, Dialog dialog) {


                        // Declining turns the fingerprint preference off and reports false
                        // together with the dialog.
                        if(!isUserOk) {
                            AppState.putPreferenceBoolean(activity, AppState.PreferenceKey.is_use_finger_print, false);
                            callback.run(false, dialog);
                            return;
                        }
                        // An existing public key is registered directly; otherwise a new key pair
                        // is generated on a background thread while the handler shows loading, and
                        // registration starts when generation finishes.
                        String publicKey = RsaKeyUtil.getFingerPublicKey();
                        if(publicKey != null && !publicKey.isEmpty()) {
                            sendFingerRegist(activity, callback);
                        } else {
                            // A no-argument Handler binds to the looper of the thread that creates
                            // it, so handleMessage runs on the thread that delivered this dialog
                            // callback.
                            handler = new KeyStoreHandler(activity, callback);
                            // Generates the key pair off the main thread while the handler shows loading.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(handler.SEND_START);
                                    // Deleting before generating replaces any existing pair,
                                    // including one created by the authorization entry points.
                                    RsaKeyUtil.deleteRsaKey(activity);
                                    RsaKeyUtil.generateRsaKeyPair(activity);
                                    handler.sendEmptyMessage(handler.SEND_STOP);
                                    handler = null;
                                }
                            }).start();
                        }
                    }
                }).show(false, "registFingerprint");
                return;
            }
        }
        // Reached on API levels below 23 or when no usable fingerprint sensor is present.
        callback.run(false, null);
    }

    /**
     * Handler that wraps background key generation in a loading indicator and then starts
     * fingerprint registration on its own thread. SEND_START and SEND_STOP are final ints with
     * constant initializers, which is what lets them serve as case labels.
     */
    public static class KeyStoreHandler extends Handler {
        public final int SEND_START = 1;
        public final int SEND_STOP = 2;

        private Activity activity = null;
        private BiConsumer callback = null;

        public KeyStoreHandler (Activity activity, BiConsumer callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // START shows loading; STOP hides it and then registers the new key, provided both the
            // activity and the callback are present.
            switch (msg.what) {
                case SEND_START:
                    LoadingDialog.instance().startLoading(activity);
                    break;
                case SEND_STOP:
                    LoadingDialog.instance().stopLoading(activity);
                    if(activity == null)
                        return;

                    if(callback == null)
                        return;

                    sendFingerRegist(activity, callback);
                default:
                    break;
            }
        }
    }

    /**
     * Sends the fingerprint public key, read when the request is built, so key generation must
     * have finished first. Success shows a toast, turns the preference on and reports true.
     * Failure reports false first and then shows the server's message when it is non-empty.
     */
    private static void sendFingerRegist(Activity activity, BiConsumer callback) {
        APISettingFingerprintRegister.Request request = new APISettingFingerprintRegister.Request(RsaKeyUtil.getFingerPublicKey());
        request.send(new ApiClient.ResultCallback<APISettingFingerprintRegister.Response>() {
            @Override
            public void onSuccess(int statusCode, APISettingFingerprintRegister.Response data) {
                AIMToast.makeText(activity, R.string.finger_print_regist_success, Toast.LENGTH_LONG).show();
                AppState.putPreferenceBoolean(activity, AppState.PreferenceKey.is_use_finger_print, true);
                callback.run(true, null);
            }

            @Override
            public void onFailure(int statusCode, APISettingFingerprintRegister.Response data) {
                callback.run(false, null);
                if(!data.getErrorMessage().isEmpty()) {
                    AIMToast.makeText(activity, data.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Refresh without a loading indicator.
     */
    public static void updateUserOnboardingStatus(Task callback) {
        updateUserOnboardingStatus(false, callback);
    }

    /**
     * Fetches onboarding info and copies it into AppState fields and analytics user properties.
     * Many flows read AppState.onboardingStatus right after this, so they wait for callback, which
     * runs only on success; a null callback is allowed, and on failure nothing is updated.
     */
    public static void updateUserOnboardingStatus(boolean showLoading, Task callback) {
        APIUserOnboardingInfo.Request request = new APIUserOnboardingInfo.Request(showLoading);
        request.send(new ApiClient.ResultCallback<APIUserOnboardingInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APIUserOnboardingInfo.Response data) {
                AppState.onboardingStatus = data.data.getStatusType();
                AppState.portfolioType = data.data.getPortfolioType();
                AppState.isMultiPortfolio = data.data.isMultiPortfolio();
                AppState.isNotice = data.data.isNotice();
                AppState.isGuidelinesAgreement = data.data.isGuidelinesAgreement();

                AIMApp.getInstance().setUserProperty("onboarding_status_type", AppState.onboardingStatus.toString());
                AIMApp.getInstance().setUserProperty("aim_gender", data.data.gender);

                // A negative prior_investment is sent as an empty property, e.g. -1 gives "", 2
                // gives "2".
                String priorInvest = "";
                if(data.data.prior_investment >= 0)
                    priorInvest = data.data.prior_investment + "";
                AIMApp.getInstance().setUserProperty("prior_investment", priorInvest);
                AIMApp.getInstance().setUserProperty("portfolio_type", AppState.portfolioType.toString());
                AIMApp.getInstance().setUserProperty("login_type", AppState.getLoginType(ActivityManager.instance().getCurrentActivity()));

                AppState.is_require_renew_contract = data.data.isRequireRenewContract();
                AppState.isRequireOrderAccept = data.data.isRequireOrderAccept();
                AppState.isSoldOut = data.data.isSoldOut();
                AppState.suspect_id_auth_failed = data.data.isSuspectIdAuthFailed();
                AppState.suspect_foreign_trading_unable = data.data.isSuspectForeignTradingUnable();
                AppState.is_require_management_amount = data.data.isRequireManagementAmount();
                AppState.is_no_order_response = data.data.isNoOrderResponse();
                // is_renew_agreement is set to true on every successful refresh regardless of the
                // response.
                AppState.is_renew_agreement = true;

                AppState.hasSavingPortfolio = data.data.hasSavingPortfolio();

                AppState.portfolioList = data.data.getPortfolioList();

                if(callback == null)
                    return;
                callback.run();
            }

            @Override
            public void onFailure(int statusCode, APIUserOnboardingInfo.Response data) {

            }
        });
    }

    /**
     * Same refresh with the loading indicator shown.
     */
    public static void updateUserOnboardingStatusShowLoading(Task callback) {
        updateUserOnboardingStatus(true, callback);
    }

    /**
     * Overload for a caller that already has a fragment and a virtual UDID. It deletes the RSA key
     * on this thread without regenerating it, sets VIRTUAL_UDID and skips the identifier screen.
     * VIRTUAL_UDID is set first because processLogin snapshots it.
     */
    public static void processAuthorization(AIMBaseFragment fragment, AppState.AuthAction type, String aim_id, String virtualUDID) {
        RsaKeyUtil.deleteRsaKey(fragment.getContext());
        AppState.VIRTUAL_UDID = virtualUDID;
        processAuthorizationWithAimID(fragment, type, aim_id);
    }

    /**
     * Asks the user to confirm with a fingerprint when the preference is on; callback runs only
     * when the user succeeds. With the preference off it returns silently without calling
     * callback.
     */
    public static void confirmFingerprint(AIMBaseActivity activity, BiConsumer callback, boolean showAlert) {
        if(false == AppState.getBoolean(activity, AppState.PreferenceKey.is_use_finger_print))
            return;

        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            FingerprintUiHelper fingerHelper = new FingerprintUiHelper(activity.getSystemService(FingerprintManager.class));
            if (fingerHelper.isFingerprintAuthAvailable()) {

                String publicKey = RsaKeyUtil.getFingerPublicKey();
                // A missing key (null only; an empty key passes) disables fingerprint use and
                // clears the stored fingerprint IDs instead of showing the dialog.
                if(publicKey == null) {
                    AppState.putPreferenceBoolean(activity, AppState.PreferenceKey.is_use_finger_print, false);
                    AppState.putPreferenceString(activity, AppState.PreferenceKey.fingerprint_ids, "");
                    return;
                }
                FingerprintDialog fingerDiag = new FingerprintDialog(activity);
                fingerDiag.fingerPrintDialog(new BiConsumer<Boolean, Dialog>() {
                    @Override
                    public void run(Boolean isUserOk, Dialog dialog) {
                        if(isUserOk) {
                            callback.run(isUserOk, dialog);
                        } else {
                            // On a failed confirmation the user sees the fail-count toast and
                            // callback is not run.
                            AIMToast.makeText(activity, R.string.toast_fail_count_over, Toast.LENGTH_LONG).show();
                        }
                    }
                }, showAlert).show(false, "confirmFingerprint");
                return;
            }
        }

        // On API levels below 23 or without a usable sensor, fingerprint use is turned off and the
        // IDs cleared, so later calls return early at the preference check.
        AppState.putPreferenceBoolean(activity, AppState.PreferenceKey.is_use_finger_print, false);
        AppState.putPreferenceString(activity, AppState.PreferenceKey.fingerprint_ids, "");
    }

    /**
     * Fetches the withdrawal check and sets AppState.isWithdrawError from the amounts. callback
     * receives the data, which may be null, only on success; failure changes nothing.
     */
    public static void updateVirtualAccountWithdraw(Consumer<APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData> callback) {
        APIContractVirtualAccountCheckWithdraw.Request _request = new APIContractVirtualAccountCheckWithdraw.Request();
        _request.send(new ApiClient.ResultCallback<APIContractVirtualAccountCheckWithdraw.Response>() {
            @Override
            public void onSuccess(int statusCode, APIContractVirtualAccountCheckWithdraw.Response data) {

                APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData accountData = data.getData();

                if (accountData != null) {

                    Double totalCompleteAmount = accountData.getTotal_complete_amount();
                    Double depositAmount = accountData.getDeposit_amount();

                    if (accountData.is_combined_payment_remittance_used()) {

                        // With combined remittance, only a partial payment is an error: total 30
                        // and deposit 100 gives true, total 0 gives false, 100 and 100 gives
                        // false, 120 and 100 gives false.
                        if (totalCompleteAmount > 0 && totalCompleteAmount < depositAmount)
                            AppState.isWithdrawError = true;
                        else
                            AppState.isWithdrawError = false;
                    }
                    else {

                        // Without combined remittance, any difference is an error, compared with
                        // Double.equals: 100.0 and 100.0 gives false, 99.5 and 100.0 gives true.
                        AppState.isWithdrawError = !totalCompleteAmount.equals(depositAmount);
                    }

                    // Clearing the error also resets the transfer-error screen flag; when an error
                    // is set, that flag is left unchanged.
                    if (!AppState.isWithdrawError)
                        AppState.isTransferErrorFragmentShow = false;
                }

                callback.run(data.getData());
            }

            @Override
            public void onFailure(int statusCode, APIContractVirtualAccountCheckWithdraw.Response data) {

            }
        });
    }

}
