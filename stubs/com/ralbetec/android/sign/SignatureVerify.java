/*
 * Stand-in for the signature module's native library (libsignature), which can't be had: it checks
 * the APK's signing certificate and holds the built-in keys. Here no signature passes and no key is
 * built in; BBSignature reads its keys from the manifest's meta-data instead.
 */
package com.ralbetec.android.sign;

import android.content.Context;

public final class SignatureVerify {

    private SignatureVerify() {
    }

    public static boolean checkSignatureNative(Context context) {
        return false;
    }

    public static String getSecretKey(Context context) {
        return "";
    }

    public static String getXXTeaKey(Context context) {
        return "";
    }

    public static String getADSecretKey(Context context) {
        return "";
    }

    public static String getADXXTeaKey(Context context) {
        return "";
    }

    public static String getCustomSecretKey(Context context, String moduleName) {
        return "";
    }

    public static String getCustomXXTeaKey(Context context, String moduleName) {
        return "";
    }
}
