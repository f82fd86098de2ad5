package push;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;

import app.support.AppState;
import co.garrivio.android.model.api.APIDeviceRegister;

/**
 * FCM 토큰을 받아 저장하고 서버(device/register/)에 등록한다.
 */
public class PushRegistrar {

    public static void register(Activity activity) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> {
            AppState.setDeviceToken(activity, result.getToken());
            new APIDeviceRegister.Request(result.getToken()).send(null);
        });
    }
}
