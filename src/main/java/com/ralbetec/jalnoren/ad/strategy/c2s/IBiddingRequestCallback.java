package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * 一个广告源的竞价结果。成功时 param 是为该广告源生成的请求参数，价格已写入 adUnit。
 */
public interface IBiddingRequestCallback {
    void onSuccess(String requestId, AdPlacement.AdUnit adUnit, AdParam.Base param);

    void onFailed(String requestId, AdPlacement.AdUnit adUnit);
}
