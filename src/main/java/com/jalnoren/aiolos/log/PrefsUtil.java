package com.jalnoren.aiolos.log;

import android.content.Context;

/**
 * The SDK's own preferences file.
 */
public class PrefsUtil {
    private static final String NAME = "aiolos_sp";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
