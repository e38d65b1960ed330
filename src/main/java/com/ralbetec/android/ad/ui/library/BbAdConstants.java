/*
 * Holds the shared constants for the ad UI layer: log tags, shared preference key names, a video
 * countdown length, and banner, interstitial, splash and video sizes. Phone and pad sizes come in
 * pairs.
 */
package com.ralbetec.android.ad.ui.library;

public class BbAdConstants {
    /**
     * The three tags share one prefix; AdBaseNativeView logs under TAG_VIEW.
     */
    public static final String TAG = "JalnoRenAd_BbAd";
    public static final String TAG_TIMER = "JalnoRenAd_BbAd_Timer";
    public static final String TAG_VIEW = "JalnoRenAd_BbAd_View";
    /**
     * Key name under which ad info is stored in shared preferences.
     */
    public static final String SP_AD_INFO = "SP_AD_INFO";
    /**
     * 视频广告，独立类型的视频开屏本地已播放时长Key
     */
    public static final String SP_AD_VIDEO_PATCH_SURPLUS_TIME = "SP_AD_VIDEO_PATCH_SURPLUS_FIRST_TIME";


    /**
     * 与悬浮球的类型的ad相关参数
     */
    //浮标记录上次播放时的剩余时间Key
    public static final String SP_AD_BUOY_SURPLUS_TIME = "SP_AD_BUOY_SURPLUS_FIRST_TIME";

    /**
     * 视频广告，独立类型的视频广告倒计时时间
     */
    public static final int VIDEO_PATCH_COUNTDOWN_TIME = 20 * 1000;


    /**
     * The pad value is about 1.4 times the phone value (124.4 / 88.9), matching the 1.4 factor of
     * the pad widths below.
     */
    public static final float BANNER_WIDTH_IMAGE_RATIO_VALUE = 88.9F;
    public static final float BANNER_WIDTH_PAD_IMAGE_RATIO_VALUE = 124.4F;
    //pad上的宽度
    public static final int BANNER_WIDTH_PAD = 448;
    /**
     * Pad banner keeps the phone ratio: 448 / 70 = 6.4, the same as 320 / 50.
     */
    public static final int BANNER_HEIGHT_PAD = 70;
    // banner 广告宽/高
    public static final int BANNER_WIDTH = 320;
    /**
     * 320 x 50 gives a 6.4:1 banner.
     */
    public static final int BANNER_HEIGHT = 50;

    //图片banner宽度
    public static final int BANNER_WIDTH_IMAGE = 100;
    /**
     * 140 is 1.4 times the phone image width of 100, the same factor as 448 / 320.
     */
    public static final int BANNER_WIDTH_PAD_IMAGE = 140;

    //OPPO广告 banner 宽/高，pad 为 1296*205
    public static final int BANNER_WIDTH_OPPO = 1080;
    /**
     * The pad size is the phone size scaled by 1.2 (1296 / 1080), keeping about a 6.32:1 ratio in
     * both.
     */
    public static final int BANNER_HEIGHT_OPPO = 171;
    public static final int BANNER_WIDTH_PAD_OPPO = 1296;
    public static final int BANNER_HEIGHT_PAD_OPPO = 205;
    //小米广告 banner 宽/高，pad 为 1296*216
    public static final int BANNER_WIDTH_XM = 1080;
    /**
     * 1080 / 180 and 1296 / 216 both give 6:1, so the pad variant only scales up.
     */
    public static final int BANNER_HEIGHT_XM = 180;
    public static final int BANNER_WIDTH_PAD_XM = 1296;
    public static final int BANNER_HEIGHT_PAD_XM = 216;

    //JDAPI banner 广告宽/高
    public static final int BANNER_WIDTH_JDAPI = 750 - 110;
    /**
     * The width evaluates to 640, so 640 x 100 is 6.4:1, the same shape as the 320 x 50 default.
     */
    public static final int BANNER_HEIGHT_JDAPI = 100;
    //JD 插屏广告 宽/高
    public static final int INTERSTITIAL_WIDTH_JD = 300;
    /**
     * 300 x 450 is a 2:3 portrait shape.
     */
    public static final int INTERSTITIAL_HEIGHT_JD = 450;
    //JDAPI 开屏广告 宽/高
    public static final int SPLASH_WIDTH_JDAPI = 800;
    /**
     * 800 x 1450 is a tall portrait size, about 1:1.81.
     */
    public static final int SPLASH_HEIGHT_JDAPI = 1450;
    //JDAPI 视频广告 宽/高
    public static final int VIDEO_PATCH_WIDTH_JDAPI = 690;
    /**
     * 690 / 388 is about 1.78, close to a 16:9 landscape frame.
     */
    public static final int VIDEO_PATCH_HEIGHT_JDAPI = 388;
}
