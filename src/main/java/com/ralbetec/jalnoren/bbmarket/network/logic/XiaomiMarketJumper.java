package com.ralbetec.jalnoren.bbmarket.network.logic;

import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;

/**
 * 小米市场跳转
 */
public final class XiaomiMarketJumper extends MarketJumper {
    public static XiaomiMarketJumper instance;

    @Override
    public final String getPackageName() {
        // The package name and market code are the same string.
        return "com.xiaomi.market";
    }

    @Override
    public final void launchMarket(String callerPkgName, String installPkgName, String marketPkgName) {
        // Uses the shared default jump with whichever market package it is given, not this class's
        // own constant.
        DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), callerPkgName, installPkgName, marketPkgName);
    }

    @Override
    public final String getMarketCode() {
        return "com.xiaomi.market";
    }

    @Override
    public final String getMarketName() {
        return "xiaomi";
    }
}
