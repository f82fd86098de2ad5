/*
 * Checks and registers a bank account and runs fee withdrawals, each ending in a caller-supplied
 * callback. checkAccountRegister refreshes SMS auth first. On success it queries the bank
 * registration status straight away. On failure it offers phone identification in a dialog and,
 * once that finishes, runs the same status query. sendAccountRegist registers an account and
 * reports true or false. A withdrawal first asks for the current PIN, then shows a blocking screen
 * and sends the withdraw request. A successful withdrawal waits for an onboarding status refresh
 * before reporting.
 */
package co.garrivio.android.scene.base;

import android.app.Activity;
import android.widget.Toast;

import net.ellazo.ApiClient;

import app.support.AppState;
import app.support.AppState.ContractType;
import app.support.BiConsumer;
import app.support.CommonDialog;
import app.support.Consumer;
import app.support.Task;
import app.support.TriConsumer;

import co.garrivio.android.R;
import co.garrivio.android.model.api.bank.APIBankAccountRegister;
import co.garrivio.android.model.api.bank.APIBankAccountStatus;
import co.garrivio.android.model.api.bank.APIBankWithdraw;
import co.garrivio.android.model.api.sms.APISmsAuthRefresh;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.fragment.BlockFragment;
import co.garrivio.android.scene.fragment.PhoneIdentifierFragment;

public class CiCheckerLogic {

   /**
    * The callback receives the server's is_bank_register flag. It is not called if the user
    * cancels the dialog or the status query fails.
    */
   public static void checkAccountRegister(final AIMBaseActivity activity,final Consumer<Boolean> callback) {
        new APISmsAuthRefresh.Request().send(new ApiClient.ResultCallback<APISmsAuthRefresh.Response>() {
            @Override
            public void onSuccess(int statusCode, APISmsAuthRefresh.Response response) {
                // A fresh SMS auth skips phone identification and goes straight to the status
                // query.
                sendkAccountRegist(callback);
            }

            @Override
            public void onFailure(int statusCode, APISmsAuthRefresh.Response response) {
                // OK pushes the phone identifier screen, and its completion leads to the same
                // status query.
                new CommonDialog(activity).twoButtonDialog(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        showPhoneIdentifier(activity, new Consumer<Boolean>() {
                            @Override
                            public void run(Boolean aBoolean) {
                                sendkAccountRegist(callback);
                            }
                        });
                    }

                    // Cancelling ends the flow with no callback, so the caller gets no answer.
                    @Override
                    public void cancelClick() {

                    }

                }).setMessage(activity.getString(R.string.popup_phone_identifier_regist_account)).show(true, "onFailure");
            }
        });
   }

    /**
     * Always reports true. The value is ignored by the consumer built in checkAccountRegister,
     * which only uses the call as a signal to continue.
     */
    private static void processIdentifierComplete(final Consumer<Boolean> callback) {
        callback.run(true);
    }

    private static void sendkAccountRegist(final Consumer<Boolean> callback) {
        APIBankAccountStatus.Request request = new APIBankAccountStatus.Request();



        request.send(new ApiClient.ResultCallback<APIBankAccountStatus.Response>() {
            @Override
            public void onSuccess(int statusCode, APIBankAccountStatus.Response response) {

                // The callback gets the server's flag unchanged.
                callback.run(response.data.is_bank_register);
            }

            @Override
            public void onFailure(int statusCode, APIBankAccountStatus.Response response) {
                // No activity is passed in here, so the toast goes to whichever activity
                // ActivityManager reports as current. On this failure path the callback is never
                // run.
                Activity activity = ActivityManager.instance().getCurrentActivity();
                AIMToast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                return;

            }
        });
    }

    /**
     * Failure runs the callback with false before the error toast. Success runs it with true.
     */
    public static void sendAccountRegist(final String bankName, final String bankId, final Consumer<Boolean> callback) {
        APIBankAccountRegister.Request request = new APIBankAccountRegister.Request(bankName,bankId);
        request.send(new ApiClient.ResultCallback<APIBankAccountRegister.Response>() {
            @Override
            public void onFailure(int statusCode, APIBankAccountRegister.Response response) {
                callback.run(false);
                Activity activity = ActivityManager.instance().getCurrentActivity();
                AIMToast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            @Override
            public void onSuccess(int statusCode, APIBankAccountRegister.Response response) {
                callback.run(true);
            }

        });
    }
    /**
     * The fee kind and contract type are sent as their toString names.
     */
    private static void sendAccountWithdraw(AppState.FeeKind type, final ContractType contractType, final TriConsumer<Boolean, String, APIBankWithdraw.Response> callback) {

        APIBankWithdraw.Request request = new APIBankWithdraw.Request(type.toString(), contractType.toString());

        request.send(new ApiClient.ResultCallback<APIBankWithdraw.Response>() {
            @Override
            public void onSuccess(int statusCode, final APIBankWithdraw.Response response) {
                // A successful withdrawal reports only after the onboarding status refresh, with
                // an empty message and the response.
                AIMBizLogic.updateUserOnboardingStatus(new Task() {
                    @Override
                    public void run() {
                        callback.run(true, "", response);
                    }
                });

            }

            @Override
            public void onFailure(int statusCode, APIBankWithdraw.Response response) {
                // Failure hands the server's error message and the response to the callback, then
                // also shows that message as a toast.
                callback.run(false, response.getErrorMessage(), response);
                Activity activity = ActivityManager.instance().getCurrentActivity();
                AIMToast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        });
    }

    /**
     * The overloads differ only in where contractType sits: here it comes after the callback. The
     * PIN passed to the inner consumer is not used. The check only gates the call to the private
     * overload.
     */
    public static void sendAdvisorTransperAccountWithdraw(final AIMBaseActivity activity, final AppState.FeeKind feeKind, final TriConsumer<Boolean, String, APIBankWithdraw.Response> finalCallback, final ContractType contractType) {
        BiConsumer pinCallback = new BiConsumer<AIMBaseFragment, String>() {
            @Override
            public void run(AIMBaseFragment aimBaseFragment, String pin) {
                sendAdvisorTransperAccountWithdraw(activity, feeKind, contractType, finalCallback);
            }
        };

        AIMBizLogic.processCheckCurrentPin(activity, AppState.AuthAction.account_number, activity.getString(R.string.aim_fee_transper_title), activity.getString(R.string.advisor_transper_add_now_pin), pinCallback, true);
    }

    /**
     * The button-less BlockFragment is pushed before the request, so the user sees a waiting
     * screen. Nothing in this method pops it when the request finishes.
     */
    private static void sendAdvisorTransperAccountWithdraw(final AIMBaseActivity activity, final AppState.FeeKind type, final ContractType contractType, final TriConsumer<Boolean, String, APIBankWithdraw.Response> callback) {
        String message = activity.getString(R.string.title_wait_withdraw_advisor_transper);
        BlockFragment fragment = new BlockFragment(null);
        fragment.setButtonVisible(false);
        fragment.setMessage(message, "");
        fragment.setLogoResId(R.drawable.ico_transfer_ing);
        activity.pushFragment(fragment);

        sendAccountWithdraw(type, contractType, callback);
    }

    /**
     * Identification is done for the account_number action against the stored AIM ID. The string
     * the fragment returns is discarded, and completion always reports true.
     */
    private static void showPhoneIdentifier(AIMBaseActivity activity, final Consumer<Boolean> callback) {
        activity.pushFragment(new PhoneIdentifierFragment(new BiConsumer<PhoneIdentifierFragment, String>() {
            @Override
            public void run(PhoneIdentifierFragment fragment, String s) {
                processIdentifierComplete(callback);
            }
        }).setIdentifierType(AppState.AuthAction.account_number, AppState.getAIMID(activity.getBaseContext())));
    }


}
