package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * 一次广告位加载的结果：瀑布流选出的广告源加载成功，或整体失败。
 */
public interface LoadListener {

    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans);

    void onFail(AdError adError);

    /**
     * 自动刷新（如 banner）加载到新广告
     */
    void onAutoRefreshLoad();
}
