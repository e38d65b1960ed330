package com.ralbetec.jalnoren.ad.strategy.server.bean;

import androidx.annotation.Keep;

/**
 * 广告位 config 字段里各类广告共有的配置。时间单位为秒（activatedMinute 为分钟）。
 */
@Keep
public class AdFillBaseBean {
    /**
     * 新用户激活后多少分钟内不展示广告
     */
    public int activatedMinute;
    /**
     * 启动后首次展示前的等待时间
     */
    public int firstTime;
}
