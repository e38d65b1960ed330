/*
 * Names the integer ids of ad place types and bundles them into the Type annotation, so lint can
 * check int values against this set. The ids are not contiguous. Deprecated entries stay in the
 * set, so annotated code still accepts them.
 */
package com.ralbetec.android.ad.ui.library.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告位类型
 */
public class AdPlaceTypeMode {
    /**
     * -1 marks an unknown place; every other id here is positive.
     */
    public static final int AD_PLACE_UN_KNOW = -1;
    public static final int AD_PLACE_SPLASH = 1;
    public static final int AD_PLACE_EXIT_SCREEN = 2;
    public static final int AD_PLACE_TABLE_SCREEN = 21;
    @Deprecated
    public static final int AD_PLACE_BANNER_1 = 62;
    @Deprecated
    public static final int AD_PLACE_SMALL_BANNER_1 = 61;
    @Deprecated
    public static final int AD_PLACE_APPLETS_BANNER_B1 = 63;
    public static final int AD_PLACE_REWARD_VIDEO = 23;
    public static final int AD_PLACE_MV = 27;
    @Deprecated
    public static final int AD_PLACE_MV_FLOAT = 64;
    public static final int AD_PLACE_BANNER_COMMON = 17;
    public static final int AD_PLACE_BANNER_COMMON_3 = 32;
    public static final int AD_PLACE_BANNER = 41;
    public static final int AD_PLACE_SMALL_BANNER = 42;
    public static final int AD_PLACE_SMALL_BANNER_3 = 43;
    public static final int AD_PLACE_BANNER_3 = 46;
    public static final int AD_PLACE_SLEEP = 47;
    public static final int AD_PLACE_APPLETS_BANNER = 48;
    public static final int AD_PLACE_APPLETS_SPLASH = 49;
    public static final int AD_PLACE_APPLETS_BANNER_B3 = 50;
    public static final int AD_PLACE_FLOAT_BANNER = 68;

    @IntDef({
            AD_PLACE_UN_KNOW, AD_PLACE_SPLASH, AD_PLACE_EXIT_SCREEN, AD_PLACE_TABLE_SCREEN,
            AD_PLACE_BANNER_1,
            AD_PLACE_SMALL_BANNER_1,
            AD_PLACE_APPLETS_BANNER_B1,
            AD_PLACE_REWARD_VIDEO,
            AD_PLACE_MV,
            AD_PLACE_MV_FLOAT,
            AD_PLACE_BANNER_COMMON,
            AD_PLACE_BANNER_COMMON_3,
            AD_PLACE_BANNER, AD_PLACE_SMALL_BANNER,
            AD_PLACE_SMALL_BANNER_3, AD_PLACE_BANNER_3, AD_PLACE_SLEEP, AD_PLACE_APPLETS_BANNER,
            AD_PLACE_APPLETS_SPLASH,
            AD_PLACE_APPLETS_BANNER_B3, AD_PLACE_FLOAT_BANNER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

}
