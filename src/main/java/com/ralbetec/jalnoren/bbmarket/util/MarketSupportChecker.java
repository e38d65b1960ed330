package com.ralbetec.jalnoren.bbmarket.util;

import android.text.TextUtils;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.manager.MarketSdkImpl;
import com.ralbetec.jalnoren.bbmarket.manager.SilentMarketManager;
import com.ralbetec.jalnoren.bbmarket.network.logic.XiaomiMarketJumper;

/**
 * 市场是否可用于本次跳转
 */
public final class MarketSupportChecker {

    private MarketSupportChecker() {
    }

    /**
     * 跳转标记为空时任何市场都可用; 标记为某个市场包名时只有该市场可用
     */
    public static boolean isSupported(String marketPackageName, String jumpMarketTag) {
        return TextUtils.isEmpty(jumpMarketTag) || TextUtils.equals(marketPackageName, jumpMarketTag);
    }

    /**
     * 配置要求进入自媒体页时跳转市场, 且设备上装有可跳转的市场
     */
    public static boolean isWeMediaSupported() {
        BBMarketConfig config = SilentMarketManager.getInstance().config;
        if (config == null || !config.isShowWeMedia()) {
            return false;
        }
        String tag = MarketSdkImpl.INSTANCE.getMarketTag("");
        return !TextUtils.isEmpty(tag) && !"DEFAULT_METHOD".equals(tag) && AppUtils.isAppInstalled(tag);
    }

    /**
     * 小米市场: 支持静默下载或直投时先请求跳转链接, 否则直接打开小米市场
     */
    public static void jumpXiaoMiMarket(int autoDownType, int appId, String sourcePackageName, String targetPackageName) {
        if (BBMCoreUtil.isRequestDeepLink(autoDownType)) {
            if (XiaomiMarketJumper.instance == null) {
                synchronized (XiaomiMarketJumper.class) {
                    if (XiaomiMarketJumper.instance == null) {
                        XiaomiMarketJumper.instance = new XiaomiMarketJumper();
                    }
                }
            }
            XiaomiMarketJumper.instance.requestSilentDownload2(autoDownType, appId, sourcePackageName, targetPackageName);
            return;
        }
        DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), sourcePackageName, targetPackageName, "com.xiaomi.market");
    }
}
