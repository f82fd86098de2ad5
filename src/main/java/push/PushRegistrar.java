package push;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;

import app.support.AppState;
import co.garrivio.android.model.api.APIDeviceRegister;

/**
 * Gets the FCM token, stores it and registers it with the server (device/register/).
 */
public class PushRegistrar {

    public static void register(Activity activity) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> {
            AppState.setDeviceToken(activity, result.getToken());
            new APIDeviceRegister.Request(result.getToken()).send(null);
        });
    }
}
