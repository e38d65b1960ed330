package com.ralbetec.jalnoren.bbmarket.network.logic;

import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;

/**
 * 荣耀市场跳转
 */
public final class HonorMarketJumper extends MarketJumper {

    public static HonorMarketJumper instance;

    /**
     * The package name and market code are the same string.
     */
    @Override
    public final String getPackageName() {
        return "com.hihonor.appmarket";
    }

    @Override
    public final void launchMarket(String callerPkgName, String installPkgName, String marketPkgName) {
        // Uses the shared default jump with whichever market package it is given, not this class's
        // own constant.
        DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), callerPkgName, installPkgName, marketPkgName);
    }

    @Override
    public final String getMarketCode() {
        return "com.hihonor.appmarket";
    }

    @Override
    public final String getMarketName() {
        return "HONOR";
    }
}
