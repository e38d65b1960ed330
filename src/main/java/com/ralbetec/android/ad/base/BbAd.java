package com.ralbetec.android.ad.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the ad module: when it started (for the use-duration rules) and whether
 * the app was left while an auto-closing interstitial was showing. Builder holds the app's ad
 * options, with their defaults until the app sets others.
 */
public class BbAd {

    private static final BbAd DEFAULT = new BbAd();

    private final long startTime = System.currentTimeMillis();
    private volatile boolean destroyedOnInterstitialAdShowing;

    public static BbAd getDefault() {
        return DEFAULT;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isDestroyedOnInterstitialAdShowing() {
        return destroyedOnInterstitialAdShowing;
    }

    public void setDestroyedOnInterstitialAdShowing(boolean destroyedOnInterstitialAdShowing) {
        this.destroyedOnInterstitialAdShowing = destroyedOnInterstitialAdShowing;
    }

    public static class Builder {
        private static final Builder DEFAULT = new Builder();

        /** Whether platforms are dropped on the brands of filterMap. */
        private boolean isFilter;
        /** Platform id to the brand on which that platform is not used. */
        private final Map<Integer, String> filterMap = new HashMap<>();
        private String oaid = "";
        /** Colour of the dialogs' confirm text, in Color.parseColor form. */
        private String mainColor = "#FF8800";

        public static Builder getDefault() {
            return DEFAULT;
        }

        public boolean isFilter() {
            return isFilter;
        }

        public Map<Integer, String> getFilterMap() {
            return filterMap;
        }

        public String getOaid() {
            return oaid;
        }

        public String getMainColor() {
            return mainColor;
        }
    }
}
