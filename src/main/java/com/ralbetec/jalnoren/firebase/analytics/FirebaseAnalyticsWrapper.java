/*
 * Wraps FirebaseAnalytics as a lazily created singleton. init must run before events are logged,
 * since logEvent drops events while the analytics instance is still null.
 */
package com.ralbetec.jalnoren.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseAnalytics;

public class FirebaseAnalyticsWrapper implements IFirebaseAnalytics {
    private static FirebaseAnalyticsWrapper instance;

    private Context context;
    private FirebaseAnalytics analytics;

    private FirebaseAnalyticsWrapper() {
    }

    public static FirebaseAnalyticsWrapper getInstance() {
        synchronized (FirebaseAnalyticsWrapper.class) {
            // The class lock makes concurrent first calls share a single instance.
            if (instance == null) {
                instance = new FirebaseAnalyticsWrapper();
            }
            return instance;
        }
    }

    public void init(Context context) {
        // Keeping the application context means the singleton holds no reference to a
        // shorter-lived passed context.
        this.context = context.getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this.context);
    }

    @Override
    public void logEvent(String name, Bundle params) {
        if (analytics != null) {
            analytics.logEvent(name, params);
        }
    }

}
