package com.ralbetec.jalnoren.ad.own.internal.bean;

import androidx.annotation.Keep;

/**
 * 自有广告点击打开网页的配置（adConfig 的 JSON）。标志位取 1 为是。
 */
@Keep
public class AdOwnOpenWeb {
    public String title;
    public String link;
    public int isSystemBrowser;
    public int isLandscape;
    public int isShowTitle;
}
