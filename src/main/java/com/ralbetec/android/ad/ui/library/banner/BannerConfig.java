/*
 * Reads the two placement configs once, at construction, and turns them into the banner settings
 * that callers read through getters. initData computes four values: the refresh interval, the show
 * delay, the close-button action, and whether the third-position (b3) view is shown. Later changes
 * to the configs or to screen orientation are not picked up, except the refresh time, which
 * updateBannerRefreshTimeForAdPlacePrice can overwrite. The close-button size and the per-type
 * close-button visibility are read from bannerConfig on every call instead of being cached.
 */
package com.ralbetec.android.ad.ui.library.banner;

import androidx.annotation.Nullable;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

public class BannerConfig {

        // 默认banner刷新时间
    private  long SHOW_TIME = 30 * 1000;
    // 默认展示banner延迟时间
    private  long DEFAULT_SHOW_DELAY_TIME = 1500;

    private @Nullable BPlacementConfig bannerConfig;
    private @Nullable BPlacementConfig bannerB3Config;

    // 默认是是否展示关闭按钮
    private  boolean DEFAULT_IS_SHOW_CLOSE_BTN = true;
    // 关闭按钮事件：
    // 0、正常关闭banner,
    // 1、点击关闭跳转会员页,
    // 如果参数下发没有此参数 则默认为正常关闭banner
    private int closeActionType = 0;
    private boolean isShowBannerB3;

    /**
     * This initializer can use SHOW_TIME because that field is declared earlier, so it holds 30000
     * before the constructor runs initData.
     */
    private long bannerRefreshTime = SHOW_TIME;
    private long bannerShowDelayTime = DEFAULT_SHOW_DELAY_TIME;

    public BannerConfig(@Nullable BPlacementConfig bannerConfig,
                        @Nullable BPlacementConfig bannerB3Config) {
        this.bannerConfig = bannerConfig;
        this.bannerB3Config = bannerB3Config;
        initData();
    }

    /**
     * A missing config, or an interval of zero or less, falls back to 30000 ms. For example, an
     * interval of -1 gives 30000.
     */
    private long configBannerRefreshTime() {
        long refreshTime = 0;
        if (bannerConfig != null) {
            refreshTime = bannerConfig.refreshInterval;
        }
        if (refreshTime <= 0) {
            refreshTime = SHOW_TIME;
        }

        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debugWithTag("JalnoRenAd_BbAd", "banner 刷新时间：" + refreshTime + "毫秒");
        }
        return refreshTime;
    }

    private long configBannerShowDelayTime() {
        // Only a missing config gives 1500 ms. A configured value replaces it exactly as given,
        // including 0 or a negative number.
        long delayTime = DEFAULT_SHOW_DELAY_TIME;
        if (bannerConfig != null) {
            delayTime = bannerConfig.bannerShowDelayTime;
        }
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debugWithTag("JalnoRenAd_BbAd", "banner 延迟展示时间：" + delayTime + "毫秒");
        }
        return delayTime;
    }

    /**
     * banner关闭按钮的事件配置
     */
    private int configCloseActionType() {
        // The boolean flag is mapped to an action code: true gives 1, and false or a missing
        // config gives 0.
        boolean bannerCloseActionVip = false;
        if (bannerConfig != null) {
            bannerCloseActionVip = bannerConfig.bannerCloseActionVip;
        }
        int closeActionType = 0;
        if (bannerCloseActionVip) {
            closeActionType = 1;
        }
        return closeActionType;
    }


    /**
     * 是否展示banner第三位置的视图
     *
     * 仅横屏且b3配置存在广告源时展示
     */
    private boolean configIsShowBannerB3() {
        // Orientation is checked only once, during construction. If the screen rotates later, the
        // cached flag does not change.
        if (!ScreenUtils.isLandscape()) {
            return false;
        }
        // A b3 config that exists but has no ad source still turns the b3 view off.
        return bannerB3Config != null && !bannerB3Config.isEmptyAdSource;
    }

    private void initData() {
        // Each step reads only the two config fields, so their order does not matter. The results
        // are cached in the fields.
        closeActionType = configCloseActionType();
        isShowBannerB3 = configIsShowBannerB3();
        bannerRefreshTime = configBannerRefreshTime();
        bannerShowDelayTime = configBannerShowDelayTime();
    }

    public @Nullable BPlacementConfig getBannerB3Config() {
        return bannerB3Config;
    }

    public @Nullable BPlacementConfig getBannerConfig() {
        return bannerConfig;
    }

    public long getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    public long getBannerShowDelayTime() {
        return bannerShowDelayTime;
    }

    public int getCloseActionType() {
        return closeActionType;
    }

    public int getCloseButtonSize() {
        // Returns 0 when there is no config. BannerView enlarges the button only for values 1 and
        // 2.
        int closeButtonSize = 0;
        if (getBannerConfig() != null) {
            closeButtonSize = getBannerConfig().closeButtonSize;
        }
        return closeButtonSize;
    }

    public boolean isShowBannerB3() {
        return isShowBannerB3;
    }

    /**
     * 根据banner展示类型判断是否展示关闭按钮，无配置或其他类型时默认展示
     */
    public boolean isShowCloseBtn(int bannerShowType) {
        // Types 2 and 4 use the native flag, and types 1, 5 and 6 use the normal flag. Any other
        // type, or a missing config, keeps the default of true.
        boolean isShowCloseBtn = DEFAULT_IS_SHOW_CLOSE_BTN;
        if (getBannerConfig() != null) {
            if (2 == bannerShowType || 4 == bannerShowType) {
                isShowCloseBtn = getBannerConfig().isShowCloseButtonForNative;
            } else if (1 == bannerShowType || 5 == bannerShowType || 6 == bannerShowType) {
                isShowCloseBtn = getBannerConfig().isShowCloseButtonForNormal;
            }
        }
        return isShowCloseBtn;
    }

    /**
     * 按广告位价格更新banner刷新时间
     */
    public void updateBannerRefreshTimeForAdPlacePrice(long bannerRefreshTime) {
        // Overwrites the interval chosen in initData. Later getBannerRefreshTime calls return this
        // value.
        this.bannerRefreshTime = bannerRefreshTime;
    }

}
