package com.ralbetec.jalnoren.ad.core.internal.showrevenue;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * 广告展示收益回调
 */
public interface IShowRevenueCallback {
    void onShowRevenue(AdPlacement.AdUnit adUnit, double value, String currencyCode);
}
