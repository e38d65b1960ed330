package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;

/**
 * 广告参数的转换和竞价方式判断
 */
public final class AdBusinessUtils {
    private AdBusinessUtils() {
    }

    /**
     * 用信息流渲染其他形式时，把参数转成信息流参数；原参数记为 parentParam
     */
    public static AdParam.Native convertBaseToNative(AdParam.Base base) {
        if (base instanceof AdParam.Native) {
            return (AdParam.Native) base;
        }
        AdParam.Native nativeParam = new AdParam.Native();
        if (base != null) {
            nativeParam.copyFrom(base);
            nativeParam.setParentParam(base);
        }
        return nativeParam;
    }

    /**
     * 用模板信息流渲染其他形式时，把参数转成模板信息流参数；原参数记为 parentParam
     */
    public static AdParam.NativeExpress convertBaseToNativeExpress(AdParam.Base base) {
        if (base instanceof AdParam.NativeExpress) {
            return (AdParam.NativeExpress) base;
        }
        AdParam.NativeExpress expressParam = new AdParam.NativeExpress();
        if (base != null) {
            expressParam.copyFrom(base);
            expressParam.setParentParam(base);
        }
        return expressParam;
    }

    /**
     * clone 出的参数与原参数共用集合；这里给目标参数换上自己的副本
     */
    public static void copyParamForReferenceType(AdParam.Base from, AdParam.Base to) {
        if (from != null && to != null) {
            to.copyReferences(from);
        }
    }

    /**
     * 该形式、平台和样式是否按客户端比价取价：目前只有 InMobi 的横幅、插屏和激励视频（原生样式）
     */
    public static boolean isPriceC2SMode(Class<?> paramClass, AdProviderType providerType, int hybridType) {
        if (paramClass == null || providerType != AdProviderType.INMOBI || hybridType != 0) {
            return false;
        }
        return AdParam.Banner.class.isAssignableFrom(paramClass)
                || AdParam.Interstitial.class.isAssignableFrom(paramClass)
                || AdParam.RewardVideo.class.isAssignableFrom(paramClass);
    }
}
