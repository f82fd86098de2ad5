/*
 * Builds Retrofit instances whose OkHttp client adds authorization, content-type, app, device and
 * udid headers to every request, and sends calls with a shared loading dialog and common failure
 * handling. The getAPIInstance overloads all lead to the four-argument version, which defaults to
 * JSON, BASE_URL and a 30-second timeout. The send overloads lead to dispatch, which shows the
 * dialog, enqueues the call, and on completion hides the dialog. It then drops the result if the
 * foreground activity has changed, and otherwise routes it to defaultFailure, a connectivity toast
 * or the ResultCallback. The static pendingRequests counter, shared by showLoading and
 * stopLoading, keeps the dialog up while any loading call is still in flight.
 */
package net.ellazo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.support.AppInfoUtils;
import app.support.AppState;
import app.support.Function;

import co.garrivio.android.R;
import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.LoadingDialog;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.fragment.ServerErrorForNonMemberFragment;
import co.garrivio.android.scene.launch.AIMApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Read when the no-argument or timeout-only overloads run, so it must already hold a full URL
     * by then; Retrofit's baseUrl rejects a string it cannot parse.
     */
    public static String BASE_URL = "";
    public static String BASE_FIRMBANKING_URl = "";
    /**
     * Fallback Authorization value, read inside the interceptor for each request, so changing it
     * affects clients that were already built; it is used only when the instance has no captured
     * authorization.
     */
    public static String defaultAuthorization;
    /**
     * Receives the HTTP status of an unsuccessful response; returning true marks it handled, which
     * suppresses both the connectivity toast and the callback's onFailure.
     */
    public static Function<Integer, Boolean> defaultFailure;

    /**
     * Number of loading-dialog requests in flight, raised by showLoading and lowered by
     * stopLoading; the dialog is hidden only when it reaches zero or below.
     */
    private static int pendingRequests = 0;
    /**
     * Main-looper handler, used both as Retrofit's callback executor and to post the delayed
     * dialog hide.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-checks the counter when it runs, so a request started during the 100 ms delay keeps the
     * dialog visible.
     */
    private static Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (pendingRequests <= 0) {
                LoadingDialog.instance().stopLoading(ActivityManager.instance().getCurrentActivity());
            }
        }
    };

    /**
     * onFailure gets a null body with the HTTP code for error responses and code 0 for transport
     * failures, but it gets the real body when an APIBase.Response reports failure.
     */
    public interface ResultCallback<T> {
        void onSuccess(int statusCode, T body);
        void onFailure(int statusCode, T body);
    }

    public static Retrofit getAPIInstance(String baseUrl) {
        return getAPIInstance(baseUrl, null, "application/json");
    }

    public static Retrofit getAPIInstance(String baseUrl, long customTimeout) {
        return getAPIInstance(baseUrl, null, "application/json", customTimeout);
    }

    /**
     * Uses whatever BASE_URL holds at call time, with no authorization, JSON content type and a
     * 30-second timeout.
     */
    public static Retrofit getAPIInstance() {
        return getAPIInstance(BASE_URL);
    }

    public static Retrofit getAPIInstance(long customTimeout) {
        return getAPIInstance(BASE_URL, null, "application/json", customTimeout);
    }

    public static Retrofit getAPIInstance(final String baseUrl, final String authorization, final String contentType) {
        // Default timeout is 30 seconds, applied to connect, write and read alike.
        return getAPIInstance(baseUrl, authorization, contentType, 30);
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit, so headers and timeouts are fixed per
     * instance except for the values the interceptor reads fresh on every request.
     */
    public static Retrofit getAPIInstance(final String baseUrl, final String authorization, final String contentType, long customTimeout) {
        String authorizationHeader = authorization;

        // An explicit authorization wins; otherwise a valid stored token becomes token_type plus a
        // space plus access_token, e.g. "Bearer" and "abc" give "Bearer abc".
        if ((authorization == null || authorization.isEmpty()) && APIBase.isValidToken()) {
            authorizationHeader = APIBase.token_type + " " + APIBase.access_token;
        }

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // The token-derived value is captured at build time, so a token refreshed later is not
        // seen by this instance.
        final String capturedAuthorization = authorizationHeader;
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException
            {
                Request original = chain.request();

                // request header customizing
                Request.Builder requestBuilder = original.newBuilder();
                // If HEADER_MAP changes while its keys are copied, the catch skips the remaining
                // headers, including udid, and the request still goes out with the headers set so
                // far.
                try {
                    if (capturedAuthorization != null && !capturedAuthorization.isEmpty()) {
                        requestBuilder.header("Authorization", capturedAuthorization);
                    } else if (defaultAuthorization != null && !defaultAuthorization.isEmpty()) {
                        requestBuilder.header("Authorization", defaultAuthorization);
                    }

                    // An empty or null content type falls back to application/json.
                    if (contentType != null && !contentType.isEmpty()) {
                        requestBuilder.header("Content-Type", contentType);
                    } else {
                        requestBuilder.header("Content-Type", "application/json");
                    }

                    requestBuilder.header("User-Agent", "Acme Android");
                    requestBuilder.header("os-version", "" + android.os.Build.VERSION.SDK_INT);
                    requestBuilder.header("app-version", AppInfoUtils.getAppVersion(AIMApp.getInstance().getApplicationContext()));
                    requestBuilder.header("build-version", AppInfoUtils.getBuildVersion(AIMApp.getInstance().getApplicationContext()));
                    requestBuilder.header("device-model", android.os.Build.MODEL);

                    // Keys are copied before the loop and each underscore becomes a hyphen, e.g.
                    // "app_lang" is sent as "app-lang"; because header() replaces any same-named
                    // header, map entries can override the fixed headers above.
                    ArrayList<String> keys = new ArrayList<String>(AppState.HEADER_MAP.keySet());
                    for(int i = 0; i < keys.size(); i++) {
                        String key = keys.get(i);
                        requestBuilder.header(key.replace("_", "-"), AppState.HEADER_MAP.get(key));
                    }

                    String udid = AppState.getUDID(AIMApp.getInstance().getBaseContext());
                    // A non-empty virtual UDID replaces the device UDID, and udid-type tells the
                    // server which of the two was sent.
                    if (AppState.VIRTUAL_UDID.length() > 0) {
                        udid = AppState.VIRTUAL_UDID;
                        requestBuilder.header("udid-type", "virtual");
                    } else {
                        requestBuilder.header("udid-type", "normal");
                    }
                    requestBuilder.header("udid", udid);
                } catch (ConcurrentModificationException e) {
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        httpClient.connectTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS);

        OkHttpClient client = httpClient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build();

        return retrofit;
    }

    /**
     * Wi-Fi (type 1) connected is enough; otherwise mobile (type 0) decides. A
     * NullPointerException from missing network info yields false.
     */
    private static Boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                boolean mobileAvailable = connectivityManager.getNetworkInfo(0).isAvailable();
                boolean mobileConnected = connectivityManager.getNetworkInfo(0).isConnectedOrConnecting();
                boolean wifiAvailable = connectivityManager.getNetworkInfo(1).isAvailable();
                boolean wifiConnected = connectivityManager.getNetworkInfo(1).isConnectedOrConnecting();

                // Type 1 (Wi-Fi) being available and connected is enough; otherwise type 0 decides.
                if (wifiAvailable && wifiConnected) {
                    return true;
                } else {
                    return mobileAvailable && mobileConnected;
                }
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * On IntroActivity with a network present, the failure is treated as a server error: it pushes
     * the error fragment and records that the user has seen it. Every other case shows the
     * connectivity toast.
     */
    private static void showConnectivityToast(AIMBaseActivity currentActivity) {
        if (currentActivity == null) return;

        if (currentActivity instanceof IntroActivity) {
            if (isNetworkAvailable(currentActivity)) {
                currentActivity.pushFragment(new ServerErrorForNonMemberFragment());
                AppState.putPreferenceBoolean(currentActivity, AppState.PreferenceKey.is_server_error_experience, true);
            } else {
                AIMToast.makeText(currentActivity, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
            }
        } else {
            AIMToast.makeText(currentActivity, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps the call so that a null callback silently ignores both outcomes.
     */
    private static <T> void enqueue(final Call<T> call, final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback == null) {
                    return;
                }
                callback.onResponse(call, response);
            }
        });
    }

    public static <T> void send(final Call<T> call, final ResultCallback<T> callback) {
        send(call, callback, true);
    }

    /**
     * Loading defaults to shown; callFailure defaults to false, so failures reach the callback
     * only when asked for.
     */
    public static <T> void send(final Call<T> call, final ResultCallback<T> callback, final boolean showLoading) {
        send(call, callback, showLoading, false);
    }

    public static <T> void send(final Call<T> call, final ResultCallback<T> callback, final boolean showLoading, final boolean callFailure) {
        dispatch(call, callback, showLoading, callFailure, 0);
    }

    /**
     * send always passes retryCount 0; the dialog is shown only when a callback exists, and that
     * matches the stopLoading condition below, so the counter stays balanced.
     */
    private static <T> void dispatch(final Call<T> call, final ResultCallback<T> callback, final boolean showLoading, final boolean callFailure, final int retryCount) {
        if (showLoading && callback != null && retryCount == 0) {
            showLoading();
        }

        // Captured at send time and later compared by identity with the then-current activity.
        final AIMBaseActivity currentActivity = ActivityManager.instance().getCurrentActivity();

        enqueue(call, new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Loading stops before the activity check, so the counter drops even when the
                // result is discarded.
                if (showLoading && callback != null) {
                    stopLoading();
                }

                // 응답에서 activity 가 다르면 성공/실패 callback 을 호출하지 않는다.
                if (currentActivity == null || currentActivity != ActivityManager.instance().getCurrentActivity()) {
                    return;
                }

                // HTTP error path; e.g. a 500 that defaultFailure does not claim shows the toast
                // and calls onFailure(500, null) only if callFailure is set.
                if (!response.isSuccessful()) {
                    if (defaultFailure == null || !defaultFailure.call(response.code())) {
                        showConnectivityToast(currentActivity);
                        if (callFailure && callback != null) {
                            callback.onFailure(response.code(), null);
                        }
                    }
                } else {
                    if (callback == null) {
                        return;
                    }

                    // A 2xx response whose APIBase.Response body reports failure goes to onFailure
                    // with that body, whatever callFailure is.
                    if (response.body() instanceof APIBase.Response) {
                        if (!((APIBase.Response) response.body()).isSuccessful()) {
                            callback.onFailure(response.code(), response.body());
                            return;
                        }
                    }
                    callback.onSuccess(response.code(), response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (showLoading && callback != null) {
                    stopLoading();
                }

                // 응답에서 activity 가 다르면 성공/실패 callback 을 호출하지 않는다.
                if (currentActivity == null || currentActivity != ActivityManager.instance().getCurrentActivity()) {
                    return;
                }

                // Transport failures such as timeouts or no connection always toast and report
                // status 0.
                showConnectivityToast(currentActivity);
                if (callFailure && callback != null) {
                    callback.onFailure(0, null);
                }
            }
        });
    }

    /**
     * Public so callers can drive the dialog directly, but each call must be matched by a
     * stopLoading or the dialog never hides.
     */
    public static void showLoading() {
        pendingRequests++;

        LoadingDialog.instance().startLoading(ActivityManager.instance().getCurrentActivity());
    }

    public static void stopLoading() {
        pendingRequests--;

        // E.g. two loading calls take the counter to 2; the first completion leaves 1 and nothing
        // hides, and the second leaves 0 and posts the hide 100 ms later.
        if (pendingRequests <= 0) {
            mainHandler.postDelayed(hideLoadingTask, 100);
        }
    }
}
