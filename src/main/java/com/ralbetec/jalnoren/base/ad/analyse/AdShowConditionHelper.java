/*
 * Static flags gate ad display. The interstitial check consumes two pending flags and allows
 * showing only on three pages. A per-page check returns true once for each of two baby pages and
 * then false while its flag stays cleared.
 */
package com.ralbetec.jalnoren.base.ad.analyse;

import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.base.utils.AdLogUtil;

public class AdShowConditionHelper {
    public static boolean babySeeFirstShow = true;
    public static boolean babyPlayFirstShow = true;

    public static boolean pendingPopup = false;
    public static boolean pendingSplash = false;

    public static boolean adFlag = false;
    public static boolean ignoreNextShow = false;

    /**
     * 插屏是否可以显示
     */
    public static boolean canShowInterstitial(String currentPage, boolean forceShow) {
        // The pending flags are read before both are cleared, and they are cleared whatever the
        // page. For example, pendingSplash true on a page such as "Mine" returns false and still
        // consumes the flag.
        boolean flagChange = pendingPopup || pendingSplash;
        boolean pageOK = "Index".equals(currentPage)
                || "BabySee".equals(currentPage)
                || "BabyPlay".equals(currentPage);
        pendingPopup = false;
        pendingSplash = false;
        // A pending flag or forceShow is needed on top of an allowed page. An allowed page with
        // neither flag set and no force gives false.
        boolean ok = pageOK && (flagChange || forceShow);
        AdLogUtil.logOverseasAd("[插屏是否可以显示] >> " + ok);
        return ok;
    }

    /**
     * Returns true on the first call for BabySee or BabyPlay while that page's flag is still set,
     * clearing it. Later calls and any other page give false.
     */
    public static boolean isFirstBabyShow(String currentPage) {
        if (StringUtils.equals("BabySee", currentPage) && babySeeFirstShow) {
            babySeeFirstShow = false;
            return true;
        }
        if (StringUtils.equals("BabyPlay", currentPage) && babyPlayFirstShow) {
            babyPlayFirstShow = false;
            return true;
        }
        return false;
    }


}
