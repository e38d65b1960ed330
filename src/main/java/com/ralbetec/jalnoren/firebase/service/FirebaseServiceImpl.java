/*
 * Serves as the entry point to the Firebase features: it hands out the analytics, Google account
 * and messaging singletons and runs one-time setup. init is meant to run first in each process.
 * Outside the main process it stops early, so analytics is not initialised there and the
 * Crashlytics wrapper is not created. The Google account accessor repeats a Play services check on
 * every call.
 */
package com.ralbetec.jalnoren.firebase.service;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.jalnoren.firebase.account.GoogleAccountWrapper;
import com.ralbetec.jalnoren.firebase.analytics.FirebaseAnalyticsWrapper;
import com.ralbetec.jalnoren.firebase.crashlytics.FirebaseCrashlyticsWrapper;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseAnalytics;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseMessage;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseService;
import com.ralbetec.jalnoren.firebase.interfaces.IGoogleAccount;
import com.ralbetec.jalnoren.firebase.push.FCMManager;

public class FirebaseServiceImpl implements IFirebaseService {
    /**
     * Lazily created by getInstance with double-checked locking; volatile so other threads never
     * see a half-built object.
     */
    private static volatile FirebaseServiceImpl instance;
    //标记是否主进程
    private boolean isMainProcess;

    public FirebaseServiceImpl() {
    }

    public static FirebaseServiceImpl getInstance() {
        if (instance == null) {
            synchronized (FirebaseServiceImpl.class) {
                if (instance == null) {
                    instance = new FirebaseServiceImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public IFirebaseAnalytics getAnalytics() {
        return FirebaseAnalyticsWrapper.getInstance();
    }

    @Override
    public IGoogleAccount getGoogleAccount() {
        // Returns null instead of a wrapper when Play services is missing or unusable on the
        // device, so callers must null-check the result.
        if (!isGoogleServiceReady()) {
            return null;
        }
        return GoogleAccountWrapper.Companion.getInstance();
    }

    @Override
    public IFirebaseMessage getMessaging() {
        return FCMManager.getInstance();
    }

    @Override
    public void init(Context context) {
        // The process check runs first because the analytics and Crashlytics setup below must
        // happen only in the main process.
        isMainProcess = ProcessUtils.isMainProcess();
        if (!isMainProcess) {
            Log.i("firebase", "Not int the main process");
            return;
        }
        FirebaseAnalyticsWrapper.getInstance().init(context);
        // Called only for its side effect of creating the Crashlytics wrapper singleton.
        FirebaseCrashlyticsWrapper.getInstance();
    }

    @Override
    public boolean checkPlayServices() {
        // Uses the module-wide context rather than the one given to init, so it answers even if
        // init never ran. Any code other than SUCCESS counts as unavailable, including states
        // where Play services could be updated or enabled.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(BBModuleManager.getContext());
        return code == ConnectionResult.SUCCESS;
    }

    private boolean isGoogleServiceReady() {
        return checkPlayServices();
    }
}
