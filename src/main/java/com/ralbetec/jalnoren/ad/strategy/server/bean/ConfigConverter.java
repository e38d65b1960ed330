package com.ralbetec.jalnoren.ad.strategy.server.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 把广告位的 config 字段（JSON）转成对应广告类型的配置。空串或解析失败时返回 null。
 */
public class ConfigConverter {

    private static final Gson GSON = new Gson();

    private static <T> T convert(String config, Class<T> clazz) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return GSON.fromJson(config, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AdFillBannerBean getAdFillBannerBean(String config) {
        return convert(config, AdFillBannerBean.class);
    }

    public static AdFillSplashBean getAdFillSplashBean(String config) {
        return convert(config, AdFillSplashBean.class);
    }

    public static AdFillInterstitialBean getAdFillInterstitialBean(String config) {
        return convert(config, AdFillInterstitialBean.class);
    }

    public static AdFillBaseBean getAdFillFullVideoBean(String config) {
        return convert(config, AdFillBaseBean.class);
    }

    public static AdFillBaseBean getAdFillRewardedVideoBean(String config) {
        return convert(config, AdFillBaseBean.class);
    }

    public static AdFillNativeBean getAdFillNativeBean(String config) {
        return convert(config, AdFillNativeBean.class);
    }

    public static AdFillVideoPatchBean getAdFillVideoPatchBean(String config) {
        return convert(config, AdFillVideoPatchBean.class);
    }

    public static AdFillFloatingBannerBean getAdFillFloatingBannerBean(String config) {
        return convert(config, AdFillFloatingBannerBean.class);
    }
}
