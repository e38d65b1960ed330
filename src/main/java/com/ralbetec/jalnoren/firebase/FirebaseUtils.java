package com.ralbetec.jalnoren.firebase;

import android.text.TextUtils;

import java.util.Locale;

public class FirebaseUtils {

    public static String getCountryCode() {
        // An empty country in the default locale becomes the literal "UNKNOW".
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "UNKNOW";
        }
        return country;
    }

}
