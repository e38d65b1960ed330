package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;

import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;

/**
 * 一次广告位请求中的竞价参数
 */
public class HeadBiddingRequest {
    public final Context context;
    public final String placementId;
    public final String requestId;
    public final LoadParams loadParams;

    public HeadBiddingRequest(Context context, String placementId, String requestId, LoadParams loadParams) {
        this.context = context;
        this.placementId = placementId;
        this.requestId = requestId;
        this.loadParams = loadParams;
    }
}
