/*
 * Keeps one FirebaseCrashlytics instance inside a lazily created singleton. The instance is
 * fetched when the first getInstance call runs the constructor, under the class lock so concurrent
 * first calls share it.
 */
package com.ralbetec.jalnoren.firebase.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseCrashlytics;

public class FirebaseCrashlyticsWrapper implements IFirebaseCrashlytics {
    private static FirebaseCrashlyticsWrapper instance;

    private final FirebaseCrashlytics crashlytics;

    private FirebaseCrashlyticsWrapper() {
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    public static FirebaseCrashlyticsWrapper getInstance() {
        synchronized (FirebaseCrashlyticsWrapper.class) {
            if (instance == null) {
                instance = new FirebaseCrashlyticsWrapper();
            }
            return instance;
        }
    }

}
