package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * 客户端比价取价的参数
 */
public interface IC2sGetPriceParam {
    Context getContext();

    /** 发起加载的页面的 Context */
    Context getLoadContext();

    AdParam.Base getParam();

    IAdListener.IBiddingListener getListener();

    default AdProviderType getAdProviderType() {
        return getParam() != null ? getParam().getAdProviderType() : null;
    }

    default String getAdUnitId() {
        return getParam() != null ? getParam().getAdUnitId() : null;
    }
}
