/*
 * Supplies banner render views with shared state and styling. It holds a container width in dp
 * that the caller sets and subclasses read. It maps a placement id to one of four config types.
 * For that type it chooses a background drawable and text colours from the highest-weight
 * background in the placement config, caching the choice per type for the life of the instance. It
 * also offers logging gated by the show manager and a rule for showing or hiding a custom shake
 * view.
 */
package com.ralbetec.android.ad.ui.library.banner.render;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BaseBannerNativeRenderView extends BaseNativeView {
    /**
     * These ids are compared with BannerBackground.color; any other value leaves the background
     * and text colours untouched.
     */
    private static final int BG_ID_YELLOW = 0;
    private static final int BG_ID_GRAY = 1;
    private static final int BG_ID_BLUE = 2;

    /**
     * Width in dp; 0 means unset, and subclasses then keep the layout's own width.
     */
    private int containerWidth;
    /**
     * Caches the chosen colour id per placement type; it is created on first use and never
     * cleared.
     */
    private ConcurrentHashMap<Integer, Integer> bannerColorMap;

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    protected void setBannerBg(AdParam.Native adNative, ImageView bgImageView, TextView templateTitle, TextView templateContent) {
        int placeType;
        String placementId = adNative.getPlacementId();
        // Ids 48 and 50 share type 48, 42 and 43 share 42, 41 and 46 share 41, and 17 maps to
        // itself. Any other id, or an empty one, falls back to 17; for example "50" uses type 48's
        // config.
        if (!TextUtils.isEmpty(placementId)) {
            //按广告位ID映射背景配置的类型
            int placementId2 = Integer.parseInt(placementId);
            if (placementId2 == 48 || placementId2 == 50) {
                placeType = 48;
            } else if (placementId2 == 17) {
                placeType = 17;
            } else if (placementId2 == 42 || placementId2 == 43) {
                placeType = 42;
            } else if (placementId2 == 41 || placementId2 == 46) {
                placeType = 41;
            } else {
                placeType = 17;
            }
        } else {
            placeType = 17;
        }

        // Each target is null-checked on its own, so callers may pass only a background view, as
        // the own-banner view does.
        int fillColor = fillerColor(placeType);
        if (fillColor == BG_ID_YELLOW) {
            if (bgImageView != null) {
                bgImageView.setBackgroundResource(R.drawable.ad_banner_bg_yellow);
            }
            if (templateTitle != null) {
                templateTitle.setTextColor(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_banner_tv_title4));
            }
            if (templateContent != null) {
                templateContent.setTextColor(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_banner_tv_title5));
            }
        } else if (fillColor == BG_ID_GRAY) {
            if (bgImageView != null) {
                bgImageView.setBackgroundResource(R.drawable.ad_banner_bg_grey);
            }
            if (templateTitle != null) {
                templateTitle.setTextColor(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_banner_tv_title));
            }
            if (templateContent != null) {
                templateContent.setTextColor(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_banner_tv_title));
            }
        } else if (fillColor == BG_ID_BLUE) {
            if (bgImageView != null) {
                bgImageView.setBackgroundResource(R.drawable.ad_banner_bg_blue);
            }
            if (templateTitle != null) {
                templateTitle.setTextColor(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_banner_tv_title3));
            }
            if (templateContent != null) {
                templateContent.setTextColor(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_banner_tv_title6));
            }
        }
    }


    /**
     * 根据Banner配置获取背景色,取权重最高的一项
     */
    private int fillerColor(int placeType) {

        if (bannerColorMap == null) {
            bannerColorMap = new ConcurrentHashMap<>();
        }

        // A cached type skips the config lookup. Only types with a non-empty background list are
        // cached, so a type without config is looked up again on every call.
        if (bannerColorMap.containsKey(placeType)) {
            return bannerColorMap.get(placeType);
        }

        // The default 0 equals BG_ID_YELLOW, so a missing or empty config yields the yellow
        // background.
        int color = 0;
        int weight = 0;
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(placeType);
        if (bPlacementConfig != null) {
            List<BPlacementConfig.BannerBackground> bannerBackgroundList = bPlacementConfig.bannerBackgroundList;
            if (bannerBackgroundList != null && !bannerBackgroundList.isEmpty()) {
                List<BPlacementConfig.BannerBackground> backgroundList = new ArrayList<>();
                backgroundList.addAll(bPlacementConfig.bannerBackgroundList);
                for (BPlacementConfig.BannerBackground background : backgroundList) {
                    // The strict comparison keeps the first of equal weights, and entries with
                    // weight 0 or less are never picked. For weights gray 3, blue 5, yellow 5,
                    // blue is chosen.
                    if (background.weight > weight) {
                        color = background.color;
                        weight = background.weight;
                    }
                }
                //缓存该类型的背景色
                bannerColorMap.put(placeType, color);
            }

        }
        return color;
    }


    protected void showLog(String msg) {
        // Messages are dropped unless the show manager has logging enabled.
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debug("JalnoRenAd_BbAd_View",msg);
        }
    }

    /**
     * 计算是否用自定义View的摇一摇控件
     */
    public void shakeProcess(View shakeView, AdParam.Native param, AdNativeBean data) {
        // Without ad data there is nothing to decide, so the view, if present, is hidden.
        if (data == null || shakeView == null) {
            if (shakeView != null) {
                shakeView.setVisibility(View.GONE);
            }
            return;
        }
        /**
         * 厂商是否有开启摇一摇图标，如果有强制开启图标，根据 isShakeIconForceProvided 取值进行替换自定义View
         *
         */
        if (data.isShakeIconForceProvided()) {
            /**
             * 有强制显示摇一摇icon,对于当前广告由厂商渲染出摇一摇效果
             */
            L.debugWithTag("JalnoRenAd_BbAd_View","仅UI,厂商有强制显示了摇一摇icon时,后台控制开启的自定义摇一摇view隐藏");
            shakeView.setVisibility(View.GONE);
            return;
        }

        // The custom view appears only when the vendor draws no shake icon itself and the request
        // is shake-triggered; a null param hides it.
        if (param != null && param.isTriggeredByShake()) {
            L.debugWithTag("JalnoRenAd_BbAd_View","仅UI,厂商没有显示了摇一摇icon时，后台控制开启支持摇一摇,自定义view显示");
            shakeView.setVisibility(View.VISIBLE);
        } else {
            L.debugWithTag("JalnoRenAd_BbAd_View","仅UI,厂商没有显示了摇一摇icon时，后台控制关闭摇一摇,不支持摇一摇,自定义view隐藏");
            shakeView.setVisibility(View.GONE);
        }
    }

}
