/*
 * Defines the integer ad format codes 0 to 7 and converts between them, display names and
 * parameter types. getFormatName maps a code, or a placement's code, to a name. getAdFormat picks
 * a code from the runtime class of an AdParam.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;

public class AdFormat {
    public static final int BANNER = 0;
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int FULL_VIDEO = 3;
    public static final int REWARDED_VIDEO = 4;
    public static final int NATIVE = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FLOATING_BANNER = 7;


    /**
     * Unknown codes, such as -1 or 8, fall to default and return the empty string rather than
     * null.
     */
    public static String getFormatName(int adType) {
        String adTypeStr = "";
        switch (adType) {
            case AdFormat.SPLASH:
                adTypeStr = "Splash";
                break;
            case AdFormat.INTERSTITIAL:
                adTypeStr = "Interstitial";
                break;
            case AdFormat.REWARDED_VIDEO:
                adTypeStr = "RewardedVideo";
                break;
            case AdFormat.FULL_VIDEO:
                adTypeStr = "FullVideo";
                break;
            case AdFormat.BANNER:
                adTypeStr = "Banner";
                break;
            case AdFormat.FLOATING_BANNER:
                adTypeStr = "FloatingBanner";
                break;
            case AdFormat.NATIVE:
                adTypeStr = "Native";
                break;
            case AdFormat.VIDEO_PATCH:
                adTypeStr = "VideoPatch";
                break;
            default:
                break;
        }
        return adTypeStr;
    }

    /**
     * A null placement returns "" without reading its format; otherwise the result matches the int
     * overload.
     */
    public static String getFormatName(AdPlacement placement) {
        if (placement == null) {
            return "";
        }
        return getFormatName(placement.getFormat());
    }

    /**
     * Tests the param's runtime type in the order written, so an object matching more than one
     * listed type gets the code of the first match.
     */
    public static int getAdFormat(AdParam.Base param) {
        if (param instanceof AdParam.Splash) {
            return AdFormat.SPLASH;
        } else if (param instanceof AdParam.Banner) {
            return AdFormat.BANNER;
        } else if (param instanceof AdParam.Interstitial) {
            return AdFormat.INTERSTITIAL;
        } else if (param instanceof AdParam.FullVideo) {
            return AdFormat.FULL_VIDEO;
        } else if (param instanceof AdParam.RewardVideo) {
            return AdFormat.REWARDED_VIDEO;
        } else if (param instanceof AdParam.Native) {
            return AdFormat.NATIVE;
        } else if (param instanceof AdParam.VideoPatch) {
            return AdFormat.VIDEO_PATCH;
        } else if (param instanceof AdParam.FloatingBanner) {
            return AdFormat.FLOATING_BANNER;
        }
        // Null or any unlisted type lands here, so the result is SPLASH and cannot be told apart
        // from a real Splash param.
        return AdFormat.SPLASH;
    }


}
