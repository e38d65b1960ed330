/*
 * Static hooks for API click callbacks that ignore their argument and always answer with no
 * compliance listener (null), not intercepted and not blocked.
 */
package com.ralbetec.jalnoren.ad.core;

public abstract class AdApiClickHelper {
    public static AdConfig.INativeComplianceListener getComplianceListener(AdConfig.IApiClickCallBack iApiClickCallback) {
        return null;
    }

    public static boolean isApiClickIntercepted(AdConfig.IApiClickCallBack iApiClickCallBack) {
        return false;
    }

    public static boolean isApiClickBlocked(AdConfig.IApiClickCallBack iApiClickCallBack) {
        return false;
    }
}
