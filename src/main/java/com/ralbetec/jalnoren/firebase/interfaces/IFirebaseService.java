package com.ralbetec.jalnoren.firebase.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entry point to the Firebase parts: analytics, Google account and messaging.
 */
public interface IFirebaseService extends IProvider {

    IFirebaseAnalytics getAnalytics();

    IGoogleAccount getGoogleAccount();

    IFirebaseMessage getMessaging();

    void init(Context context);

    boolean checkPlayServices();
}
