package com.ralbetec.jalnoren.bbmarket.bean;

/**
 * 支持直投或静默下载的一个市场
 */
public class AppMarketSilentData {

    private String marketCode;

    public String getMarketCode() {
        return marketCode;
    }
}
