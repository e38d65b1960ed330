package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 广告位和广告源最近一小时的请求、失败次数
 */
public class FailBean {
    public String placementId;
    /** 广告位本小时请求失败次数 */
    public int hourPlacementRequestCount;
    /** 广告源本小时请求失败次数 */
    public int hourSourceRequestCount;
    /** 广告源本小时展示失败次数 */
    public int hourSourceShowCount;
}
