package com.ralbetec.jalnoren.ad.own.internal.bean;

import androidx.annotation.Keep;

/**
 * 自有广告点击拉起外部应用的配置（adConfig 的 JSON）。未安装时打开 h5Link。
 */
@Keep
public class AdOwnOpenExternalApp {
    public String appKey;
    public String deeplink;
    public String padAppKey;
    public String padDeeplink;
    public String h5Link;
    public String h5LinkTitle;
    /**
     * 0：通过 openApp 指定的拉起平台打开
     */
    public int openType;
    public String openApp;
    public String openAppKey;
    public String openSecretKey;
}
