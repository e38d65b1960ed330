package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import androidx.annotation.Keep;

/**
 * 自有广告的样式配置
 */
@Keep
public class AdFillOwnBean {
    /** 应用内网页的最短展示时长，秒 */
    public int inAppH5ShowTime;
    /** 1 时休息提醒页仍展示横幅 */
    public int isShowBanner;
    /** 图片类型 */
    public int picType;
}
