package com.ralbetec.jalnoren.bbmarket.network.logic;

import com.ralbetec.jalnoren.bbmarket.network.DownloadCallback2;

/**
 * 一次跳转市场请求: 请求失败、超时或被取消时直接打开该市场
 */
public final class JumpRequest implements DownloadCallback2 {

    public final MarketJumper jumper;
    public final String callerPkgName;
    public final String installPkgName;

    public JumpRequest(MarketJumper jumper, String callerPkgName, String installPkgName) {
        this.jumper = jumper;
        this.callerPkgName = callerPkgName;
        this.installPkgName = installPkgName;
    }

    @Override
    public void onFail(String errorMsg) {
        jumper.logMessage("请求失败，使用默认跳转:" + errorMsg);
        jumper.launchMarket(callerPkgName, installPkgName, jumper.getPackageName());
    }
}
