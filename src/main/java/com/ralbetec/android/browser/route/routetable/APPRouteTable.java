/*
 * Handles app-level requests from web pages: handleRequest dispatches on the action to a deep-link
 * opener or a package-info lookup. Both delegate to the browser route interface from BBRoute and
 * answer with not-available when it is missing. The deep-link path needs a non-empty appKey and
 * deepLink, and the package-info path returns the interface's bean as JSON.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;

/**
 * app相关路由
 *
 */
public class APPRouteTable extends BBRouteTable{

    /** 打开deeplink链接 */
    public static final String ACTION_OPEN_DEEPLINK = "openDeeplink";
    /** 获取应用信息 */
    public static final String ACTION_GET_PACKAGE_INFO = "getPackageInfo";

    public APPRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        // Actions other than the two constants below set no response in this table.
        switch (request.action) {
            case APPRouteTable.ACTION_OPEN_DEEPLINK:
                handleOpenDeeplink();
                break;
            case APPRouteTable.ACTION_GET_PACKAGE_INFO:
                handleGetPackageInfo();
                break;
        }
    }

    private void handleOpenDeeplink() {

        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String appKey = getStringWithDefault("appKey", "");
        String deepLink = getStringWithDefault("deepLink", "");
        if (TextUtils.isEmpty(appKey)||TextUtils.isEmpty(deepLink)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        iface.openDeepLink(appKey,deepLink);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void handleGetPackageInfo() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }

        RouteResultPackageInfoBean bean = iface.getPackageInfo();
        // A null bean from the interface is reported as not available rather than as an empty
        // object.
        if (bean == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
        } else {
            // The bean is turned into JSON text with a fresh Gson and wrapped directly in the
            // response, bypassing the reply helpers and their logging.
            setResponse(new BBRouteResponse(new Gson().toJson(bean)));
        }
    }
}
