package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员用户不请求广告：检查会员状态，会员且配置里仍有三方广告时告诉应用并上报。
 */
public class VipDataCheckProcess {

    private static final VipDataCheckProcess INSTANCE = new VipDataCheckProcess();

    public static VipDataCheckProcess getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when the user is an active VIP, so the caller drops the ad config
     */
    public boolean checkAdDataForVIPStatusAndReportSharjah(Map<String, AdPlacement> placements) {
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        AdConfig.IUserVipDataListener listener = adConfig != null ? adConfig.getUserVipDataListener() : null;
        if (listener == null) {
            return false;
        }
        UserVipData vipData = listener.getUserVipData();
        if (!isActiveVip(vipData, System.currentTimeMillis())) {
            return false;
        }
        boolean existThird = hasThirdAd(placements);
        listener.existThirdAdDataForVip(existThird);
        if (existThird) {
            LogUtil.e(() -> "VipDataCheckProcess: vip user still has third ad data");
            IAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
            if (recorder != null) {
                Map<String, String> params = new HashMap<>();
                params.put("placementCount", String.valueOf(placements != null ? placements.size() : 0));
                recorder.reportEventDataToSharjah("ad_vip_third_data", params);
            }
        }
        return true;
    }

    /**
     * A VIP with no end time counts as active. End times below 10^12 are read as seconds.
     */
    static boolean isActiveVip(UserVipData vipData, long now) {
        if (vipData == null || !vipData.isVip()) {
            return false;
        }
        long end = vipData.getVipEndTime();
        if (end <= 0) {
            return true;
        }
        if (end < 1_000_000_000_000L) {
            end *= 1000;
        }
        return now < end;
    }

    private static boolean hasThirdAd(Map<String, AdPlacement> placements) {
        if (placements == null) {
            return false;
        }
        for (AdPlacement placement : placements.values()) {
            List<AdPlacement.AdUnit> units = placement != null ? placement.getAdUnitList() : null;
            if (units == null) {
                continue;
            }
            for (AdPlacement.AdUnit unit : units) {
                if (unit != null && unit.getAdProviderType() != null
                        && unit.getAdProviderType() != AdProviderType.OWN
                        && unit.getAdProviderType() != AdProviderType.WEMEDIA) {
                    return true;
                }
            }
        }
        return false;
    }
}
