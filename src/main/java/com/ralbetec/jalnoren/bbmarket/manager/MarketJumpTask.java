/*
 * Fills an OpenMarketConfig's supported flag in two stages. The first stage reads the config map
 * that BBConfig currently holds. The second stage runs when the config library reports an
 * init-code result; it reads the flag again and saves it to shared preferences through
 * MarketSpUtil. If registering the callback throws, the second stage runs at once on the current
 * thread.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.jalnoren.bbmarket.interfaces.OnConfigReadyListener;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.MarketSpUtil;

public final class MarketJumpTask implements Runnable {
    public final OpenMarketConfig owner;

    public MarketJumpTask(OpenMarketConfig openMarketConfig) {
        this.owner = openMarketConfig;
    }

    @Override
    public final void run() {
        try {
            // Boolean.TRUE.equals turns a null result into false, so no active entry, an empty
            // isSupport or a failed parse all count as unsupported.
            this.owner.supported = Boolean.TRUE.equals(OpenMarketConfig.readSupportFlag(this.owner));
            BBMLogger.log("d", "BBM_跳转市场", "先从Sp获取一次:" + this.owner.supported);
            OnConfigReadyListener listener = new OnConfigReadyListener() {
                @Override
                public final void onConfigReady() {
                    MarketJumpTask.this.owner.supported = Boolean.TRUE.equals(OpenMarketConfig.readSupportFlag(MarketJumpTask.this.owner));
                    BBMLogger.log("d", "BBM_跳转市场", "通过真实请求后获取一次数据 isSupportToUseDefaultMethodToOpenMarket:" + MarketJumpTask.this.owner.supported);
                    MarketSpUtil.saveSupportFlag(BBMCoreUtil.getContext(), MarketJumpTask.this.owner.supported);
                    BBMLogger.log("d", "BBM_跳转市场", "存到sp中");
                }
            };
            try {
                BBConfig.getInstance().setRequestResultCallback(new InitCodeCallback(listener));
            } catch (Exception | LinkageError e) {
                // Older config library without the callback API: read the data right away
                BBMLogger.log("d", "BBM_跳转市场", "没有找到setRequestResultCallback方法，全局配置版本小于2.1.2.0");
                // This call is synchronous, so the flag is read and saved from the config as it
                // stands right now.
                listener.onConfigReady();
            }
        } catch (Exception e) {
            // Other exceptions are only printed, and supported keeps the last value assigned to
            // it.
            e.printStackTrace();
        }
    }
}
