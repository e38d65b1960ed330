package com.ralbetec.jalnoren.bbmarket.interfaces;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import java.util.List;

/**
 * 市场sdk对外接口
 */
public interface IBBMarketSDK {

    void init(BBMarketConfig config);

    void jumpMarket(JumpMarketData jumpMarketData);

    void jumpMarket(String packageName);

    void jumpMarketWithDefaultMethod(String packageName);

    /**
     * 当前设备上可用于跳转的市场包名, 没有时为 "" 或 "DEFAULT_METHOD"
     */
    String getMarketTag(String jumpMarketTag);

    int getAutoDownTypeWithMarketTag(String tag);

    boolean isSupportSilentDownload(String packageName);

    boolean isSupportHuaweiUnionDownload(String packageName);

    boolean isShowWeMediaWithInstalledRightMarket();

    void setSupportHuaweiDownloadList(List<String> whiteList);
}
