package com.ralbetec.jalnoren.ad.strategy.server.bean;

import androidx.annotation.Keep;

/**
 * 插屏广告位的配置。时间单位为秒，标志位 1 为是（closeType 1：自动关闭）。
 */
@Keep
public class AdFillInterstitialBean extends AdFillBaseBean {
    public int showTime;
    public int closeType;
    public int isFullViewClick;
}
