/*
 * Sends each analytics call to Firebase Analytics, the Facebook AppEventsLogger, AppsFlyer and
 * Mixpanel, so all of them receive the same event name and parameters. Every public method returns
 * early below API 17 or when the context is null. The static FROMNAME links button tracking to
 * screen tracking: buttonLogEvent records the last button, and the next logScreenEvent attaches it
 * as "from" and then clears it. Mixpanel is reached only through trackInternal, which creates the
 * shared client on first use and identifies the user again on each call.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import co.garrivio.android.scene.base.ActivityManager;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {
    /**
     * Holds the last button label. buttonLogEvent sets it and logScreenEvent consumes it once.
     * Because it is one shared static, a screen logged after several taps reports only the latest
     * tap.
     */
    public static String FROMNAME = "";

    /**
     * Created lazily by trackInternal and then reused for the life of the process.
     */
    private static MixpanelAPI mixpanel = null;

    /**
     * Identifies the Mixpanel user on every call, so a changed id from AppState is used by the
     * next event. When first is true it stops after identifying and sends no event.
     */
    private static void trackInternal(Context ctx, Bundle bundle, String tag, Boolean first) {
        if (mixpanel == null) {
            mixpanel = MixpanelAPI.getInstance(ctx, "YOUR_PROJECT_TOKEN", false);
        }
        mixpanel.identify(AppState.getAIMID(ctx));
        mixpanel.getPeople().identify(AppState.getAIMID(ctx));

        if (first) return;

        try {
            JSONObject props = new JSONObject();
            // The whole bundle is stored under a single key named after the event. Any exception
            // from building or sending is swallowed, so tracking never interrupts the caller.
            props.put(tag + "_bundle", bundle);

            mixpanel.track(tag, props);
        }catch (Exception e){}
    }

    public static void buttonLogEvent(String from, String name, Context ctx) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) return;
        if (ctx == null) return;

        if (from != null && from.length() > 1) {
            // Drops the first character of from and appends the name; for example, from "/home"
            // and name "buy" give "home_buy". A null or one-character from keeps the previous
            // FROMNAME, which is then logged again.
            FROMNAME = from.substring(1)+"_"+name;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", FROMNAME);
        bundle.putString("eventtag_version", "version_1.1");

        FirebaseAnalytics ea = FirebaseAnalytics.getInstance(ctx);
        ea.logEvent("action_event", bundle);
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        logger.logEvent("action_event", bundle);
        {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // AppsFlyer takes a Map rather than a Bundle, so every bundle entry is copied across
            // unchanged.
            for (String key : bundle.keySet()) {
                eventValue.put(key, bundle.get(key));
            }
            AppsFlyerLib.getInstance().logEvent(ctx, "action_event", eventValue);
            trackInternal(ctx, bundle, "action_event", false);
        }
    }

    public static void logEvent(String name, Bundle bundle, Context ctx) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) return;
        if (ctx == null) return;

        // Names longer than 40 characters are cut to their first 40, and all four services receive
        // this shortened name.
        if (name.length() > 40) name = name.substring(0, 40);

        if (bundle == null) bundle = new Bundle();

        // Changes the caller's bundle in place: the version tag is added before the same bundle is
        // shared by every service.
        bundle.putString("eventtag_version", "version_1.1");

        FirebaseAnalytics ea = FirebaseAnalytics.getInstance(ctx);
        ea.logEvent(name, bundle);

        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        logger.logEvent(name, bundle);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        for ( String key : bundle.keySet() ) {
            eventValue.put(key, bundle.get(key));
        }

        AppsFlyerLib.getInstance().logEvent(ctx, name, eventValue);
        trackInternal(ctx, bundle, name, false);
    }

    public static void logPurchase(Context ctx, double amount, double cash_amount, String currency, String id) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) return;
        if (ctx == null) return;

        // Firebase receives the cash amount as VALUE, the id under content and the currency
        // argument as CONTENT_TYPE, while the currency field is always KRW.
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, cash_amount);
        bundle.putString("currency", "KRW");
        bundle.putString("content", id);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, currency);
        bundle.putString("eventtag_version", "version_1.1");

        FirebaseAnalytics.getInstance(ctx).logEvent("purchase", bundle);
        AppEventsLogger
                .newLogger(ctx)
                .logPurchase(BigDecimal.valueOf(cash_amount),
                        Currency.getInstance("KRW"));

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.REVENUE, cash_amount);
        eventValue.put(AFInAppEventParameterName.CURRENCY, "KRW");
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, id);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, currency);

        AppsFlyerLib.getInstance().logEvent(ctx, AFInAppEventType.PURCHASE, eventValue);

        Bundle base = new Bundle();
        base.putString("fee", String.valueOf(amount));
        base.putDouble(AFInAppEventParameterName.REVENUE, cash_amount);
        base.putString(AFInAppEventParameterName.CURRENCY, "KRW");
        base.putDouble("value", cash_amount);
        base.putString("currency", "KRW");
        // Also logs a combined event name; for example, id "gem_100" and currency "USD" give
        // "purchase_gem_100_USD". logEvent adds the version tag to base and sends it to all four
        // services.
        logEvent("purchase" + "_" + id + "_" + currency, base, ctx);
        trackInternal(ctx, base, "purchase" + "_" + id + "_" + currency, false);
    }

    public static void logScreenEvent(String name, Bundle bundle, Context ctx) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) return;
        if (ctx == null) return;

        if (name.length() > 40) name = name.substring(0, 40);

        if (bundle == null) bundle = new Bundle();

        bundle.putString("eventtag_version", "version_1.1");
        // Attaches the pending button label and then clears it, so only the first screen after a
        // tap carries a from value.
        if (FROMNAME.length() > 0) {
            bundle.putString("from", FROMNAME);
            FROMNAME = "";
        }

        // Sets the current screen on whichever activity ActivityManager reports as current, using
        // the same truncated name.
        FirebaseAnalytics.getInstance(ctx).setCurrentScreen(ActivityManager.instance().getCurrentActivity(),
                name, null);
        FirebaseAnalytics.getInstance(ctx).logEvent(name, bundle);
        AppEventsLogger.newLogger(ctx).logEvent(name, bundle);

        Map<String, Object> eventValue = new HashMap<String, Object>();
        for ( String key : bundle.keySet() ) {
            eventValue.put(key, bundle.get(key));
        }
        AppsFlyerLib.getInstance().logEvent(ctx, name, eventValue);
        trackInternal(ctx, bundle, name, false);
    }

    public static void setUserID(String id, Context ctx) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) return;
        if (ctx == null) return;

        if (id != null && id.length() > 0) {
            // A non-empty id is sent to Crashlytics, Firebase and Facebook; Mixpanel is not
            // updated on this path.
            FirebaseCrashlytics.getInstance().setUserId(id);
            FirebaseAnalytics.getInstance(ctx).setUserId(id);
            AppEventsLogger.setUserID(id);
        } else {
            // Without an id, Crashlytics falls back to the cached device id, which is null until
            // DeviceIdUtils.generateUDID has run. Firebase and Facebook have their user id
            // cleared. Mixpanel is only identified again from AppState, and no event is sent.
            FirebaseCrashlytics.getInstance().setUserId(DeviceIdUtils.getDeviceId());
            FirebaseAnalytics.getInstance(ctx).setUserId(null);
            AppEventsLogger.setUserID(null);
            trackInternal(ctx, null, "setUserID", true);
        }
    }
}
