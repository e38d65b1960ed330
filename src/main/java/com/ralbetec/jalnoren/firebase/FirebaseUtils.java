package com.ralbetec.jalnoren.firebase;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl;

import java.util.Locale;

public class FirebaseUtils {

    /**
     * Starts the Firebase parts from the main screen: analytics and crashlytics, then push (token
     * and notification permission).
     */
    public static void init() {
        FirebaseServiceImpl service = FirebaseServiceImpl.getInstance();
        service.init(BBModuleManager.getContext());
        service.getMessaging().onMessage();
    }

    public static String getCountryCode() {
        // An empty country in the default locale becomes the literal "UNKNOW".
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "UNKNOW";
        }
        return country;
    }

}
