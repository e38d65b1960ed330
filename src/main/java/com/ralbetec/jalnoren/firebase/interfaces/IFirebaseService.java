package com.ralbetec.jalnoren.firebase.interfaces;

import android.content.Context;

/**
 * Entry point to the Firebase parts: analytics, Google account and messaging.
 */
public interface IFirebaseService {

    IFirebaseAnalytics getAnalytics();

    IGoogleAccount getGoogleAccount();

    IFirebaseMessage getMessaging();

    void init(Context context);

    boolean checkPlayServices();
}
