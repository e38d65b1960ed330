package com.ralbetec.jalnoren.bbmarket.bean;

/**
 * 源产品数据: 直投与静默下载的市场列表, 各为 AppMarketSilentData 列表的 json
 */
public class AppInfoData {

    private String marketDirectData;
    private String marketSilentData;

    public String getMarketDirectData() {
        return marketDirectData;
    }

    public String getMarketSilentData() {
        return marketSilentData;
    }
}
