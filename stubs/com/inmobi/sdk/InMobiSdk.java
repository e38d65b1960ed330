// Stand-in for the InMobi SDK's InMobiSdk (com.inmobi.sdk, not served). Start-up succeeds for
// any non-empty account id and fails plainly without one; the answer comes on the main thread.
// Ads of this stand-in never fill (see InMobiBanner, InMobiInterstitial, InMobiNative).
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    private static boolean ageRestricted;
    private static LogLevel logLevel = LogLevel.NONE;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        final Error error = TextUtils.isEmpty(accountId) ? new Error("Account id cannot be null or empty") : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(error);
            }
        });
    }

    public static void setIsAgeRestricted(boolean isAgeRestricted) {
        ageRestricted = isAgeRestricted;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
