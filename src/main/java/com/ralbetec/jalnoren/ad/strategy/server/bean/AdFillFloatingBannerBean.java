package com.ralbetec.jalnoren.ad.strategy.server.bean;

import androidx.annotation.Keep;

/**
 * 浮窗广告位的配置。时间单位为秒，标志位 1 为是。
 */
@Keep
public class AdFillFloatingBannerBean extends AdFillBaseBean {
    /**
     * 是否在视频播放页展示
     */
    public int isShowOnMV;
    /**
     * 视频播放页浮窗的展示时长和首次展示等待时间
     */
    public int mvShowTime;
    public int mvFirstTime;
}
