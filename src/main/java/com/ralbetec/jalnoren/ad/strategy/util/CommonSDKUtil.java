package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 接口调用日志（请求、展示、点击、关闭的开始和结果）与限制拦截日志
 */
public class CommonSDKUtil {

    private static final String TAG_API = "Api";
    private static final String TAG_CAP = "Cap";

    public static void apiLog(String placementId, String formatName, String action, String status, Object caller) {
        LogUtil.iP(placementId, TAG_API, () -> formatName + " " + action + " " + status + " " + caller);
    }

    public static void apiLog(String placementId, String formatName, String action, String status, boolean preload, Object caller) {
        LogUtil.iP(placementId, TAG_API, () -> formatName + " " + action + " " + status + " preload:" + preload + " " + caller);
    }

    /**
     * Logs against the tracked request; a null tracking info (an event before onShow) is logged
     * without placement.
     */
    public static void apiLog(AdTrackInfo adTrackInfo, String action, String status, String message) {
        String placementId = adTrackInfo != null ? adTrackInfo.getPlacementId() : "";
        LogUtil.iP(placementId, TAG_API, () -> {
            if (adTrackInfo == null) {
                return action + " " + status + " " + message;
            }
            AdPlacement.AdUnit unit = adTrackInfo.getAdUnit();
            return action + " " + status
                    + " requestId:" + adTrackInfo.getRequestId()
                    + (unit != null ? " unit:" + unit.getUnitId() + " provider:" + unit.getAdProviderType() : "")
                    + (message == null || message.isEmpty() ? "" : " " + message);
        });
    }

    public static void adPacementLogWhenCap(String placementId, AdTrackInfo adTrackInfo, String reason, AdPlacement adPlacement,
                                            int hourShowCount, int dayShowCount, int hourRequestCount) {
        LogUtil.eP(placementId, TAG_CAP, () -> "placement cap: " + reason
                + " requestId:" + (adTrackInfo != null ? adTrackInfo.getRequestId() : "")
                + " capsByDay:" + (adPlacement != null ? adPlacement.getCapsByDay() : 0) + " dayShow:" + dayShowCount
                + " capsByHour:" + (adPlacement != null ? adPlacement.getCapsByHour() : 0) + " hourShow:" + hourShowCount
                + " hourRequestFail:" + hourRequestCount);
    }

    public static void adUnitLogWhenCap(String placementId, AdTrackInfo adTrackInfo, String reason, AdPlacement.AdUnit adUnit,
                                        int hourShowCount, int dayShowCount, int hourRequestCount, int hourShowFailCount) {
        LogUtil.eP(placementId, TAG_CAP, () -> "adUnit cap: " + reason
                + " requestId:" + (adTrackInfo != null ? adTrackInfo.getRequestId() : "")
                + " unit:" + (adUnit != null ? adUnit.getUnitId() + " provider:" + adUnit.getAdProviderType() : "null")
                + " dayShow:" + dayShowCount + " hourShow:" + hourShowCount
                + " hourRequestFail:" + hourRequestCount + " hourShowFail:" + hourShowFailCount);
    }
}
