package com.ralbetec.jalnoren.ad.unitylevelplay.util;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * LevelPlay 错误信息与价格
 */
public class UnityLevelPlayUtil {

    /**
     * The platform's own code and message, marked "platform:" as the core marks its own errors
     * "source:", e.g. code 509 "No fill" gives "platform:509,No fill".
     */
    public static String handleErrorMessage(int code, String message) {
        return "platform:" + code + "," + (message == null ? "" : message);
    }

    /**
     * The loaded ad's price on the ad unit. LevelPlay gives the revenue of one impression in USD;
     * ad unit prices are per thousand impressions, as bids are, so 0.002 becomes 2.
     */
    public static void setPrice(AdPlacement.AdUnit adUnit, LevelPlayAdInfo adInfo) {
        if (adUnit == null || adInfo == null) {
            return;
        }
        adUnit.setPrice((float) (adInfo.getRevenue() * 1000));
    }
}
