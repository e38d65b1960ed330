package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not served as a whole graph): only the
 * member the app calls. Nothing is collected or sent.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
