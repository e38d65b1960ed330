/*
 * Routes web-page requests about other installed apps to native code: dispatch in BBRouteTable
 * stores the request, then handleRequest picks a handler by the request's action string. Each
 * handler reads its params from the current request, checks them, and writes a response onto that
 * request. The install check uses AppUtils, while opening apps, opening deep links and the market
 * check go through the browser route interface from BBRoute. When that interface is absent, those
 * handlers answer with the not-available response instead of calling it.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *apk相关H5->Native 路由
 *
 */
public class APKRouteTable extends BBRouteTable {

    //region Share Action

    //设备是否安装对应应用
    public static final String ACTION_IS_APP_INSTALLED = "isAppInstalled";

    //打开应用
    public static final String ACTION_OPEN_APP = "openApp";

    //判断当前设备有安装应用市场
    public static final String ACTION_CHECK_DOWNLOAD_MARKET = "checkDownloadMarket";

    //设备打开原生应用深度链接
    public static final String ACTION_OPEN_DEEPLINK = "openDeeplink";

    //endregion

    public APKRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        // The base implementation is empty, so an action not matched below sets no response in
        // this table.
        super.handleRequest(request);
        switch (request.action) {
            case ACTION_IS_APP_INSTALLED:
                handleIsAppInstalled();
                break;
            case ACTION_OPEN_APP:
                handleOpenApp();
                break;
            case ACTION_CHECK_DOWNLOAD_MARKET:
                handleCheckDownloadMarket();
                break;
            case ACTION_OPEN_DEEPLINK:
                handleOpenDeeplink();
                break;
        }

    }


    /**
     * 检查是否安装app
     */
    private void handleIsAppInstalled() {
        // getList returns an empty list when appKeys is missing or not a JSON array, so such
        // requests fall into the invalid-param branch.
        List<String> appKeys = getList("appKeys");
        if (null == appKeys || appKeys.size() == 0) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
        } else {
            // The reply has one entry per requested key, e.g. ["a","b"] with only a installed
            // gives {"a":true,"b":false}; a repeated key yields a single entry.
            Map<String, Boolean> reply = new HashMap<>();
            for (String key : appKeys) {
                reply.put(key, AppUtils.isAppInstalled(key));
            }
            replyMap(reply);
        }
    }

    /**
     * 打开应用
     */
    private void handleOpenApp() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String appKey = getStringWithDefault("appKey", "");
        // Only appKey is required; oppoAppKey defaults to an empty string and is passed through
        // unchanged.
        String oppoAppKey = getStringWithDefault("oppoAppKey", "");//Oppo包名
        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
        } else {
            iface.openApp(appKey, oppoAppKey);
            // Success only means the call was handed to the interface; nothing here waits for the
            // app to open.
            setResponse(BBRouteConstant.getSuccessResponse());
        }
    }

    /**
     * 检查是否有下载市场
     */
    private void handleCheckDownloadMarket() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // The Boolean is serialized by Gson, so a null result is sent as null.
        Boolean res = iface.checkDownloadMarket();
        replyBoolean(res);
    }

    /**
     * 打开Deeplink链接
     */
    private void handleOpenDeeplink() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String appKey = getStringWithDefault("appKey", "");
        String deepLink = getStringWithDefault("deepLink", "");
        // Both the app key and the link must be non-empty before the interface is called.
        if (TextUtils.isEmpty(appKey)||TextUtils.isEmpty(deepLink)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        iface.openDeepLink(appKey,deepLink);
        setResponse(BBRouteConstant.getSuccessResponse());
    }
}
