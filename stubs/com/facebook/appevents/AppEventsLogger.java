/*
 * Stand-in for Facebook's AppEventsLogger (analytics is not rebuilt; the served facebook-core needs
 * the SDK's app id and the old support libraries to run): takes the calls the app makes and
 * records nothing.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final AppEventsLogger INSTANCE = new AppEventsLogger();

    public static AppEventsLogger newLogger(Context context) {
        return INSTANCE;
    }

    public static void setUserID(String userId) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
    }
}
