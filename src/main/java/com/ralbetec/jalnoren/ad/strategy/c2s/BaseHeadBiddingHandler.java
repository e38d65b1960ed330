package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * 头部竞价：向一个广告源询价，结果写回广告源并回调
 */
public abstract class BaseHeadBiddingHandler {

    protected final HeadBiddingRequest mRequest;

    public BaseHeadBiddingHandler(HeadBiddingRequest request) {
        this.mRequest = request;
    }

    public abstract void startBidRequest(AdPlacement.AdUnit adUnit, IBiddingRequestCallback callback);

    /**
     * 把竞价结果（价格或错误）写回广告源
     */
    protected abstract void processAdUnit(AdPlacement.AdUnit adUnit, BiddingResult result, long costTime);
}
