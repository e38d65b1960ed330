package com.ralbetec.android.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

import java.util.Locale;

/**
 * 应用语言：由 AppLanguageUtil 在设置或载入应用语言时记下；未记下时用系统语言（如 "zh-Hant-TW"）
 */
public final class LanguageUtil {

    private static volatile String appLanguage = "";

    private LanguageUtil() {
    }

    /**
     * 记下应用语言
     */
    public static void setAppLang(String language) {
        appLanguage = language == null ? "" : language;
    }

    /**
     * 记下的应用语言，未记下时为 ""
     */
    public static String getAppLang() {
        return appLanguage;
    }

    public static String getLanguage() {
        return TextUtils.isEmpty(appLanguage) ? Locale.getDefault().toLanguageTag() : appLanguage;
    }

    public static String getLang() {
        return getLanguage();
    }

    public static String getCurrentLanguage() {
        return getLanguage();
    }

    /**
     * 移动国家码（网络运营商代码的前三位），取不到时为 ""
     */
    public static String getMcc() {
        TelephonyManager manager = (TelephonyManager) BBModuleManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }
}
