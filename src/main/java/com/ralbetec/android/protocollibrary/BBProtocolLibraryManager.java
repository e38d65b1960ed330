/*
 * Parses a deeplink of the form "...?Client=...&Key=value" into a TurnToInfo and dispatches it to
 * an IDeeplinkProtocolInterface according to its client value. Target links open in the built-in
 * browser or through an Android VIEW intent. The four analysisUrlAndExecProtocoll overloads all
 * funnel into one that validates the URL, loads the possibly cached TurnToInfo and calls
 * doDeeplinkProtocol. When the link asks for a parent check, dispatch is deferred: a
 * ParentCheckTask is posted to the UI thread, at most once per 500 ms through the shared
 * clickDebouncing timestamp. ParentCheckCallback later re-enters doDeeplinkProtocol with the check
 * type cleared.
 */
package com.ralbetec.android.protocollibrary;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.BB;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;
import com.ralbetec.android.util.Utils;

@Keep
public class BBProtocolLibraryManager {

    /**
     * Package-private so ParentCheckCallback can run it again after a passed check. info may be
     * the cached instance from TurnToInfo.loadInfo, so writes to it here, such as the share type,
     * persist for later loads of the same URL.
     */
    static void doDeeplinkProtocol(String url, TurnToInfo info, IDeeplinkProtocolInterface protocolInterface, String extraParam) {
        if (protocolInterface == null) {
            return;
        }

        // Dispatches at once when no check is requested, when extraParam is non-empty, or when
        // parentchecktype is "default", which parsingUrl stores for a key with no value such as
        // "parentchecktype=". Any other check type goes to the debounced parent check below.
        if (TextUtils.isEmpty(info.parentchecktype) || !TextUtils.isEmpty(extraParam) || "default".equals(info.parentchecktype)) {
            // client was lower-cased during parsing, so "Client=AppDown" matches "appdown";
            // "Client=" with no value becomes "default" and falls to the default branch.
            switch (info.client) {
                case "appdown": {
                    if ("market".equals(info.type)) {
                        protocolInterface.turnToMarket(info.packagename, info.oppopackage);
                    } else {
                        // confirm is true only for exactly "1"; "IsConfirm=" parses to "default"
                        // and gives false.
                        protocolInterface.onAppDownload(info.type, info.packagename, info.url, info.title, info.isconfirm.equals("1"), info.oppopackage);
                    }
                    break;
                }
                case "coursepackage": {
                    if ("1".equals(info.isbuy)) {
                        protocolInterface.CoursePackage(true, info.packageid, info.stageid, false);
                    } else {
                        protocolInterface.CoursePackage(false, info.packageid, info.stageid, info.nonconsume.equals("1"));
                    }
                    break;
                }
                case "openapp": {
                    protocolInterface.openApp(info.opentype, info.packagename, info.appkey, info.secretkey, info.schemeurl, info.url, info.appname, info.title);
                    break;
                }
                case "vip": {
                    if ("details".equals(info.type)) {
                        protocolInterface.openVipDetails();
                    } else if ("buygoods".equals(info.type)) {
                        protocolInterface.buyGoods(info.orderbean, extraParam, info.callbackfun);
                    }
                    break;
                }
                case "openmini": {
                    if ("wxmini".equals(info.type)) {
                        protocolInterface.onOpenApplet(info.appletusername, info.url);
                    }
                    break;
                }
                case "login": {
                    protocolInterface.onLogin();
                    break;
                }
                case "lightcoursepackage": {
                    // needbuy counts as true unless the value is exactly "0", so an absent key
                    // (""), "default" or "1" all give true, while isbuy needs exactly "1".
                    protocolInterface.lightCoursePackage("1".equals(info.isbuy), !"0".equals(info.needbuy), url);
                    break;
                }
                case "vippackage": {
                    protocolInterface.vipPackage(info.packageid, info.processid, info.processobjectid, extraParam, info.callbackfun);
                    break;
                }
                case "share": {
                    if (TextUtils.isEmpty(info.type)) {
                        // Written back into info, so a cached instance keeps "share_all" as its
                        // type.
                        info.type = "share_all";
                    }
                    protocolInterface.onShare(info.type, info.image, info.url, info.title, info.describe, info.appletusername, info.appletpath, false);
                    break;
                }
                case "loginrefresh": {
                    protocolInterface.vipRefresh();
                    break;
                }
                case "loginauto": {
                    protocolInterface.loginAuto();
                    break;
                }
                case "openlightcourse": {
                    protocolInterface.openLightCourse();
                    break;
                }
                case "saveimage": {
                    protocolInterface.onSaveImage(info.image);
                    break;
                }
                case "target": {
                    // With a non-empty extraParam the target branch does nothing at all.
                    if (TextUtils.isEmpty(extraParam)) {
                        // onJumpUrl is notified before either route is taken, whatever the type.
                        protocolInterface.onJumpUrl(info.type, info.url, url);
                        if ("inner".equals(info.type)) {
                            // A true result means the interceptor took the link, so the built-in
                            // browser is not opened; isnewwindow means a new window only for "1".
                            if (!protocolInterface.jumpUrlInterceptor(info.title, info.url, "1".equals(info.isnewwindow), url)) {
                                openUrlInner(info, info.url);
                            }
                        } else {
                            // Every type other than "inner", including "" and "default", is handed
                            // to the system as a VIEW intent.
                            try {
                                Uri uri = Uri.parse(info.url);
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(uri);
                                // Starting an activity from a context that is not an Activity
                                // requires this flag.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BBModuleManager.getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();

                                // If the intent cannot be started, for example because no app
                                // takes the URI, bottompageurl is opened in the built-in browser
                                // instead when one is given.
                                if (!TextUtils.isEmpty(info.bottompageurl)) {
                                    openUrlInner(info, info.bottompageurl);
                                }
                            }
                        }
                    }
                    break;
                }
                default: {
                    protocolInterface.unknowClientProtocol(url);
                    break;
                }
            }
        } else {
            // Example: the first check passes because clickDebouncing starts at 0; a second link
            // needing a check 300 ms later is dropped without notice, while one at 600 ms
            // schedules another task. The timestamp is static, so the window is shared by all
            // links and interfaces.
            if (System.currentTimeMillis() - clickDebouncing > 500) {
                clickDebouncing = System.currentTimeMillis();
                Utils.runOnUiThread(new ParentCheckTask(protocolInterface, info, url, extraParam));
            }
        }
    }

    /**
     * 在内置浏览器中打开网页
     */
    private static void openUrlInner(TurnToInfo info, String url) {
        // Nothing opens when BB.getBrowser() returns null.
        IBrowser browser = BB.getBrowser();
        if (browser == null) {
            return;
        }
        // isremovenavigate has no initial value, so an absent key leaves it null and the
        // navigation bar is kept.
        boolean isRemoveNavigate = "1".equals(info.isremovenavigate);
        // Applied before the open call; an absent key leaves the browser's exit-page setting
        // untouched.
        if (!TextUtils.isEmpty(info.keyspecifyexitpage)) {
            browser.setKeySpecifyExitPage(info.keyspecifyexitpage);
        }

        // Without screentype the plain open calls are used. Any screentype value selects the
        // orientation variants, with portrait only for "1", so "2" or "default" pass isPortrait
        // false.
        if (TextUtils.isEmpty(info.screentype)) {
            if ("1".equals(info.isnewwindow)) {
                browser.openNewWindow(url, info.title, isRemoveNavigate);
            } else {
                browser.open(url, info.title, isRemoveNavigate);
            }
        } else {
            boolean isPortrait = "1".equals(info.screentype);
            if ("1".equals(info.isnewwindow)) {
                browser.openNewWindowWithOrientation(url, info.title, isRemoveNavigate, isPortrait);
            } else {
                browser.openWithOrientation(url, info.title, isRemoveNavigate, isPortrait);
            }
        }
    }

    /**
     * 点击时间两次必须超过500ms
     */
    private static long clickDebouncing;

    /**
     * 解析跳转链接地址，并进行下一步操作
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface protocolInterface) {
        // The shorter overloads pass "" for extraParam and null for paramsExt.
        analysisUrlAndExecProtocoll(url, protocolInterface, "", null);
    }

    /**
     * 解析跳转链接地址，并进行下一步操作
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface protocolInterface, BBProtocolParamsExt paramsExt) {
        analysisUrlAndExecProtocoll(url, protocolInterface, "", paramsExt);
    }

    /**
     * 解析跳转链接地址，并进行下一步操作
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface protocolInterface, String extraParam) {
        analysisUrlAndExecProtocoll(url, protocolInterface, extraParam, null);
    }

    /**
     * 解析跳转链接地址，并进行下一步操作
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface protocolInterface, String extraParam, BBProtocolParamsExt paramsExt) {
        if (TextUtils.isEmpty(url) || protocolInterface == null) {
            return;
        }

        String[] contents = url.split("\\?");
        if (contents.length < 2) {
            protocolInterface.protocolAnalysisError(url);
            return;
        }
        String protocolParams = contents[1];

        // This check is case-sensitive and requires Client to be the first parameter, although
        // parsingUrl itself accepts keys in any case and order.
        if (!protocolParams.startsWith("Client=")) {
            protocolInterface.protocolAnalysisError(url);
            return;
        }
        // A null here means parsing failed or found no client value, and it is reported as an
        // unknown client rather than a format error.
        TurnToInfo info = TurnToInfo.loadInfo(url);
        if (info == null) {
            protocolInterface.unknowClientProtocol(url);
            return;
        }

        // 由扩展参数指定退出页
        if (paramsExt != null && !paramsExt.keySpecifyExitPage.isEmpty()) {
            // This writes into the possibly cached TurnToInfo, so the override stays on it for
            // later loads of the same URL until the entry is removed or collected.
            info.keyspecifyexitpage = paramsExt.keySpecifyExitPage;
        }

        doDeeplinkProtocol(url, info, protocolInterface, extraParam);
    }

}
