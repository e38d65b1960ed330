/*
 * Offers a static registerListener entry for BAdConfigsListener; the class holds no state.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 广告配置
 */

public abstract class AdConfigs {

    public static void registerListener(BAdConfigsListener listener) {
    }


}
