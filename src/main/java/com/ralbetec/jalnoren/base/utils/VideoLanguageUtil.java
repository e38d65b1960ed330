/*
 * Resolves which language to use for video content. An explicit value is preferred, then a
 * fallback, then the result of LanguageUtil.getCurrentLanguage.
 */
package com.ralbetec.jalnoren.base.utils;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.LanguageUtil;

public class VideoLanguageUtil {

    /**
     * 统一规范期望语言
     */
    public static String normalizeLanguage(String expectedLanguage) {
        // Returns the argument unchanged.
        return expectedLanguage;
    }

    /**
     * 获取期望语言
     */
    public static String resolveLanguage(String expectedLanguage) {
        // Passes an empty expected language, so the argument acts as the fallback: "en" returns
        // "en", and an empty argument returns the current language.
        return resolveLanguageWithFallback("", expectedLanguage);
    }

    /**
     * 获取期望语言（允许传入回退语言）
     */
    public static String resolveLanguageWithFallback(String expectedLanguage, String fallbackLanguage) {
        // A non-empty expected language wins outright and skips the log; the log line runs only on
        // the fallback path.
        if (!TextUtils.isEmpty(expectedLanguage)) {
            return expectedLanguage;
        }
        if (TextUtils.isEmpty(fallbackLanguage)) {
            fallbackLanguage = LanguageUtil.getCurrentLanguage();
        }
        L.debug("VideoLanguageUtil->获取期望语言>>> : " + fallbackLanguage);
        return fallbackLanguage;
    }
}
