package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位及其各广告源的展示次数
 */
public class PlacementImpressionBean {
    public String placementId;
    public int hourShowCount;
    public int dayShowCount;
    /** 广告源 id -> 展示信息 */
    public Map<String, AdSourceImpressionInfo> adSourceImpressInfo = new HashMap<>();

    public AdSourceImpressionInfo getAdSourceImpressInfo(String adSourceId) {
        return adSourceImpressInfo == null ? null : adSourceImpressInfo.get(adSourceId);
    }

    public static class AdSourceImpressionInfo {
        public int hourShowCount;
        public int dayShowCount;
        /** 最后一次展示的时间，毫秒 */
        public long showTime;
    }
}
