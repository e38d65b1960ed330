package com.ralbetec.jalnoren.ad.core;

/**
 * 通过开放平台打开应用的参数
 */
public class BaseAdOpenParam {
    private final String appKey;
    private final String secretKey;
    private final String deeplink;
    private final IOpenAppCallback callback;

    public BaseAdOpenParam(String appKey, String secretKey, String deeplink, IOpenAppCallback callback) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.deeplink = deeplink;
        this.callback = callback;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getDeeplink() {
        return deeplink;
    }

    /** 打开失败 */
    public void onFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }

    /** 已跳转出去 */
    public void onPause() {
        if (callback != null) {
            callback.onPause();
        }
    }
}
