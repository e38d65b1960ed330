/*
 * Opens a store's detail page for the target package on overseas devices, choosing the method by
 * store tag like the domestic logic but over a shorter list of tags. Apart from DEFAULT_METHOD and
 * the Oppo market URI, every listed tag goes through DefaultMarketJumper.jumpWithMarketPackage
 * with that store's package name. No branch reads the auto-download mode or the app ID. An unknown
 * tag is reported and nothing is opened.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.net.Uri;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;
import com.ralbetec.jalnoren.bbmarket.util.ErrorReporter;

public final class OverseasMarketLogic extends BaseMarketLogic {
    public final void jumpToMarket(JumpMarketData jumpMarketData) {
        // A null tag makes the String switch throw NullPointerException, so the data should pass
        // checkJumpData first.
        String appStoreId = jumpMarketData.getMarketTag();
        switch (appStoreId) {
            // 自定义方式
            case "DEFAULT_METHOD":
                // 跳转应用市场 (自定义版本)
                DefaultMarketJumper.jumpByPackageName(BBMCoreUtil.getContext(), jumpMarketData.getJumpMarketPackageName());
                break;

            // 华为
            case "com.huawei.appmarket":
                // 跳转应用市场
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.huawei.appmarket");
                break;

            // 小米
            case "com.xiaomi.mipicks":
                // This Xiaomi tag is "com.xiaomi.mipicks", so the domestic "com.xiaomi.market" tag
                // falls to the default branch here.
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.xiaomi.mipicks");
                break;

            // oppo
            case "com.oppo.market":
                // Same unencoded URI as the domestic branch: id is the target package and caller
                // the source package.
                String jumpPackageName = jumpMarketData.getSourceAppJumpMarketPackageName();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("market://details?id=");
                stringBuilder.append(jumpMarketData.getJumpMarketPackageName());
                stringBuilder.append("&caller=");
                stringBuilder.append(jumpPackageName);

                DefaultMarketJumper.jumpByUri(Uri.parse(stringBuilder.toString()), BBMCoreUtil.getContext());
                break;

            // vivo
            case "com.vivo.appstore":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.vivo.appstore");
                break;

            // 荣耀
            case "com.hihonor.appmarket":
                // Unlike the domestic branch, this tag never consults the auto-download mode and
                // always takes the generic jump.
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.hihonor.appmarket");
                break;

            //RuStore
            case "apps.rustore.ru":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "apps.rustore.ru");
                break;

            default:
                ErrorReporter.reportError();
                break;
        }
    }

    /**
     * Labels the messages checkJumpData logs from the base class.
     */
    @Override
    public final String getLogTag() {
        return "BBM_CORE_海外逻辑";
    }
}
