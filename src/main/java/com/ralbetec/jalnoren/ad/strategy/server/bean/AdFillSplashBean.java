package com.ralbetec.jalnoren.ad.strategy.server.bean;

import androidx.annotation.Keep;

/**
 * 开屏广告位的配置。时间单位为秒，标志位 1 为是。
 */
@Keep
public class AdFillSplashBean extends AdFillBaseBean {
    public int showTime;
    public int isFullScreenClick;
    /**
     * 热启动开屏的间隔和加载超时
     */
    public int arouseTime;
    public int arouseLoadTimeout;
    public int clickButtonType;
    public int fillStyle;
}
