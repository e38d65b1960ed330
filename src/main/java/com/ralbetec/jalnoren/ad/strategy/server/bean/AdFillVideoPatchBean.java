package com.ralbetec.jalnoren.ad.strategy.server.bean;

import androidx.annotation.Keep;

/**
 * 视频贴片广告位的配置。时间单位为秒，标志位 1 为是。
 */
@Keep
public class AdFillVideoPatchBean extends AdFillBaseBean {
    public int picShowTime;
    public int picIsSkip;
    public int videoShowTime;
    public int videoIsSkip;
    public int isSound;
    public int skipButtonTime;
    public int isFullViewClick;
    /**
     * 展示场景，3 为全部场景
     */
    public int showScene = 3;
}
