package com.ralbetec.jalnoren.ad.strategy.server.bean;

import androidx.annotation.Keep;

/**
 * 自渲染广告位的配置，标志位 1 为是。
 */
@Keep
public class AdFillNativeBean extends AdFillBaseBean {
    public int isShowClose;
    public int isFullScreenClick;
}
