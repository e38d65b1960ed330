package com.ralbetec.jalnoren.ad.own.internal.bean;

import androidx.annotation.Keep;

/**
 * 自有广告点击下载应用的配置（adConfig 的 JSON）。标志位取 1 为是；pad 字段在平板上优先。
 */
@Keep
public class AdOwnDownloadApp {
    public String title;
    public String appKey;
    public String link;
    public String padAppKey;
    public String padLink;
    public int isDirectDownload;
    public int isSelfProduct;
    public String appIcon;
    public String appName;
    public String appFunctionDesc;
    public String appVersion;
    public String appDeveloperName;
    public String appPrivacyUrl;
    public String appPermissionsUrl;
}
