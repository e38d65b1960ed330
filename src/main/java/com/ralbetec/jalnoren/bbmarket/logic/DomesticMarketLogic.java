/*
 * Opens a store's detail page for the target package on domestic devices, choosing the method by
 * the store tag in the JumpMarketData. Most tags go through
 * DefaultMarketJumper.jumpWithMarketPackage with the source package, the target package and the
 * store's own package name. The Oppo tag gets a market URI, several others get hand-built intents,
 * and the Xiaomi and Honor tags use the auto-download mode and app ID the data carries. An unknown
 * tag is reported and nothing is opened.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.manager.SilentMarketManager;
import com.ralbetec.jalnoren.bbmarket.network.logic.HonorMarketJumper;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;
import com.ralbetec.jalnoren.bbmarket.util.ErrorReporter;
import com.ralbetec.jalnoren.bbmarket.util.MarketSupportChecker;

public final class DomesticMarketLogic extends BaseMarketLogic {

    /**
     * Switching on a String throws NullPointerException when the tag is null, so the data should
     * pass checkJumpData first; most branches also read the source package, which fills it from
     * the current app when unset.
     */
    public final void jumpToMarket(JumpMarketData jumpMarketData) {
        String appStoreId = jumpMarketData.getMarketTag();
        // DEFAULT_METHOD passes only the target package, with no source package or store package.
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
            case "com.xiaomi.market":
                // The mode comes from the data: with the two-argument constructor it is the value
                // read from SilentMarketManager, otherwise whatever the caller set, and
                // MarketSupportChecker receives it together with the app ID and both packages.
                BBMLogger.log("i", "BBM_跳转市场", "【数据向】小米渠道跳转方式:" + jumpMarketData.getAutoDownType());
                MarketSupportChecker.jumpXiaoMiMarket(jumpMarketData.getAutoDownType(),
                        jumpMarketData.getAppID(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName());
                break;

            // oppo
            case "com.oppo.market":
                String jumpPackageName = jumpMarketData.getSourceAppJumpMarketPackageName();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("market://details?id=");
                stringBuilder.append(jumpMarketData.getJumpMarketPackageName());
                stringBuilder.append("&caller=");
                stringBuilder.append(jumpPackageName);

                DefaultMarketJumper.jumpByUri(Uri.parse(stringBuilder.toString()), BBMCoreUtil.getContext());
                break;

            //应用宝
            case "com.tencent.android.qqdownloader":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.tencent.android.qqdownloader");
                break;

            case "com.eebbk.bbkmiddlemarket":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.eebbk.bbkmiddlemarket");
                break;

            //三星
            case "com.sec.android.app.samsungapps":
                // Names the store's Main activity explicitly and passes a web detail URL keyed by
                // the target package; if startActivity throws, for example
                // ActivityNotFoundException when the store is absent, the error is reported and no
                // other jump is tried.
                try {
                    Context context = BBMCoreUtil.getContext();
                    Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + jumpMarketData.getJumpMarketPackageName());
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    marketIntent.setData(uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.reportError();
                }
                break;

            //魅族
            case "com.meizu.mstore":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.meizu.mstore");
                break;

            // VIVO
            case "com.bbk.appstore":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.bbk.appstore");
                break;

            // 百度
            case "com.baidu.appsearch":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.baidu.appsearch");
                break;

            // 360
            case "com.qihoo.appstore":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.qihoo.appstore");
                break;

            // 豌豆荚
            case "com.wandoujia.phoenix2":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.wandoujia.phoenix2");
                break;

            // PP助手
            case "com.pp.assistant":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.pp.assistant");
                break;

            //联想
            case "com.lenovo.leos.appstore": {
                Context context = BBMCoreUtil.getContext();
                String sourcePackageName = jumpMarketData.getSourceAppJumpMarketPackageName();
                String targetPackageName = jumpMarketData.getJumpMarketPackageName();
                // If the leapp intent cannot start, the catch retries through the generic
                // market-package jump. It picks the pad package when only the Lenovo pad store
                // is installed (silentOpen).
                try {
                    // The leapp URI carries the target package with fixed versioncode and source
                    // values, and AutoDownload is sent as the string "true" rather than a boolean.
                    String url = "leapp://ptn/appinfo.do?packagename=" + targetPackageName + "&versioncode=-1&source=sampleapp";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("AutoDownload", "true");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception exception) {
                    BBMLogger.log("i", "BBM_跳转市场", "联想分发出现异常，走默认实现");
                    exception.printStackTrace();
                    DefaultMarketJumper.jumpWithMarketPackage(context, sourcePackageName, targetPackageName, SilentMarketManager.getInstance().silentOpen ? "com.lenovo.leos.appstore.pad" : "com.lenovo.leos.appstore");
                }
                break;
            }

            case "com.noahedu.appdetail.curtainapp":
                // Uses an implicit intent whose action is the tag itself, so whichever activity
                // answers that action gets the target package under "packagename"; a failed start
                // is only reported.
                try {
                    Context context = BBMCoreUtil.getContext();
                    Intent intent = new Intent();
                    intent.setAction("com.noahedu.appdetail.curtainapp");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("curtainapp", true);
                    intent.putExtra("packagename", jumpMarketData.getJumpMarketPackageName());
                    intent.putExtra("autoDownload", true);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.reportError();
                }
                break;

            case "cn.dream.android.appstore":
                // Selects the detail activity by explicit component with no action or data,
                // passing the target package as "pkg"; a failed start is reported without a
                // fallback.
                try {
                    Context context = BBMCoreUtil.getContext();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.dream.android.appstore",
                            "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("pkg", jumpMarketData.getJumpMarketPackageName());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.reportError();
                }
                break;

            case "com.wyt.appstore_baidu":
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.wyt.appstore_baidu");
                break;

            // 荣耀
            case "com.hihonor.appmarket": {
                BBMLogger.log("i", "BBM_跳转市场", "【数据向】荣耀渠道跳转方式:" + jumpMarketData.getAutoDownType());
                int autoDownType = jumpMarketData.getAutoDownType();
                String sourcePackageName = jumpMarketData.getSourceAppJumpMarketPackageName();
                String targetPackageName = jumpMarketData.getJumpMarketPackageName();
                int appID = jumpMarketData.getAppID();
                // isRequestDeepLink decides from the mode whether HonorMarketJumper handles the
                // request; the break inside this branch keeps the generic jump below from also
                // running.
                if (BBMCoreUtil.isRequestDeepLink(autoDownType)) {
                    // 懒加载单例
                    if (HonorMarketJumper.instance == null) {
                        synchronized (HonorMarketJumper.class) {
                            if (HonorMarketJumper.instance == null) {
                                HonorMarketJumper.instance = new HonorMarketJumper();
                            }
                        }
                    }
                    HonorMarketJumper.instance.requestSilentDownload2(autoDownType, appID, sourcePackageName, targetPackageName);
                    break;
                }
                DefaultMarketJumper.jumpWithMarketPackage(BBMCoreUtil.getContext(), sourcePackageName, targetPackageName, "com.hihonor.appmarket");
                break;
            }

            // Tags not listed here, including overseas-only ones such as "com.xiaomi.mipicks", are
            // reported and produce no jump.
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
        return "BBM_CORE_国内逻辑";
    }
}
