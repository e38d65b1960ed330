package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Map;

/**
 * 广告配置的结果（主线程回调），两个表都以数字广告位id为键
 */
public interface BAdConfigsListener {
    void success(Map<Integer, BPlacementConfig> placementConfigMap, Map<Integer, AdPlacement> adPlacementMap);

    void onFail(AdError error);
}
