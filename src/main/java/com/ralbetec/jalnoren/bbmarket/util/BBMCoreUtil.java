package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.manager.SilentMarketManager;

/**
 * 市场sdk读取 init 时保存的信息. init 之前配置为空, 各值为默认值.
 */
public final class BBMCoreUtil {

    private BBMCoreUtil() {
    }

    public static Context getContext() {
        return BBModuleManager.getContext();
    }

    private static BBMarketConfig getConfig() {
        return SilentMarketManager.getInstance().config;
    }

    /**
     * 渠道号 (下划线前的部分)
     */
    public static String getChannel() {
        String channel = SilentMarketManager.getInstance().channelName;
        return channel == null ? "" : channel;
    }

    public static String getPackageName() {
        String packageName = SilentMarketManager.getInstance().packageName;
        return packageName != null ? packageName : getContext().getPackageName();
    }

    public static String getVersionName() {
        return SilentMarketManager.getInstance().versionName;
    }

    public static int getBusinessId() {
        return SilentMarketManager.getInstance().businessId;
    }

    public static String getHeadInDemoMode() {
        BBMarketConfig config = getConfig();
        return config == null ? null : config.getHeadInDemoMode();
    }

    public static boolean isDebug() {
        BBMarketConfig config = getConfig();
        return config != null && config.isDebug();
    }

    /**
     * 运行环境 1 谷歌, 2 海外, 其余为国内
     */
    public static boolean isDomestic() {
        int runEnvironment = SilentMarketManager.getInstance().runEnvironment;
        return runEnvironment != 1 && runEnvironment != 2;
    }

    /**
     * 谷歌市场跳转的AB测试是否为B组 (B组打开商店详情浮层)
     */
    public static boolean isBValue() {
        BBMarketConfig config = getConfig();
        return config != null && "B".equalsIgnoreCase(config.getAbTestValue());
    }

    /**
     * 市场支持静默下载(1)或直投(2)时先向服务端请求跳转链接
     */
    public static boolean isRequestDeepLink(int autoDownType) {
        return autoDownType == 1 || autoDownType == 2;
    }

}
