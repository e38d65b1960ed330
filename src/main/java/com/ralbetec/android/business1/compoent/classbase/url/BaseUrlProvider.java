/*
 * Gives a single shared instance that returns a base URL from a map of UrlBean entries. It picks
 * the primary or secondary address of the "baseUrl" entry according to a flag. An empty map gives
 * an empty string. A missing entry, or any other exception, is logged and also gives an empty
 * string.
 */
package com.ralbetec.android.business1.compoent.classbase.url;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BaseUrlProvider {
    private boolean useAlternate = false;

    private Map urls = new HashMap<String, UrlBean>(3);//存储url地址

    public static BaseUrlProvider getInstance() {
        return BaseUrl.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE on the first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static class BaseUrl {
        static final BaseUrlProvider INSTANCE = new BaseUrlProvider();
    }

    public String getBaseUrl() {
        return getBaseUrl(useAlternate);
    }

    public String getBaseUrl(boolean useAlternate) {
        try {
            if (urls != null && !urls.isEmpty()) {
                if (useAlternate) {
                    // A missing "baseUrl" entry makes requireNonNull throw, and the catch below
                    // turns that into "".
                    return Objects.requireNonNull(((UrlBean) urls.get("baseUrl"))).getSecondaryUrl();
                } else {
                    return Objects.requireNonNull(((UrlBean) urls.get("baseUrl"))).getPrimaryUrl();
                }
            }
        } catch (Exception e) {
            Log.e("BaseUrlProvider", " getBaseUrl Exception = " + e.getMessage());
        }
        return "";

    }


}
