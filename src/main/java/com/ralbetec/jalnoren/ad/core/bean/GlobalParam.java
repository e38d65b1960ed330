package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 全局广告参数，由应用在初始化前设置
 */
public final class GlobalParam {
    /** 用户是否为成人；false 时按儿童对待（面向儿童、未达同意年龄） */
    public static volatile boolean isAdult;
    /** 是否启用广告质量 SDK */
    public static volatile boolean isAdQualitySDKSwitch;

    private GlobalParam() {
    }
}
