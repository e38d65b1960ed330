/*
 * Serves the isLogin, isVip and getHeadInfo actions from the host bridge, replying with booleans
 * or the header bean as JSON. Each responder reads the bridge per call and stops early when it is
 * null, so the host method runs only when a bridge exists. Unrecognised actions set nothing here.
 */
package com.ralbetec.android.browser.route.routetable;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;

/**
 * 用户中心内容相关
 */
public class ShopRouteTable extends BBRouteTable {
    public ShopRouteTable(String namespace) {
        super(namespace);
    }

    /**
     * The bridge is fetched on every call; when it is null, the reply is getNotAvailableResponse and the
     * host is never asked.
     */
    private void respondLoginStatus() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        replyBoolean(browserRouteInterface.isLogin());
    }

    private void respondVipStatus() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // isVip has no default in the interface, so this reply is whatever the host implementation
        // returns.
        replyBoolean(browserRouteInterface.isVip());
    }

    private void respondHeadInfo() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }

        RouteResultHeaderInfoBean headerInfoBean = browserRouteInterface.getHeadInfo();
        // A null bean is reported as dataEmpty. This keeps it apart from getNotAvailableResponse, which
        // means no bridge at all.
        if (headerInfoBean == null) {
            setResponse(BBRouteConstant.dataEmpty());
            return;
        }

        // A new Gson instance per call serializes the bean's fields by name and leaves out fields
        // that are null. The resulting string becomes the response body.
        String headInfoStr = new Gson().toJson(headerInfoBean);
        setResponse(new BBRouteResponse(headInfoStr));
    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        // The base handler runs before the switch. An action with no case here returns without
        // this method setting any response.
        super.handleRequest(request);
        switch (request.action) {
            /**
             * 是否登录
             */
            case "isLogin":
                respondLoginStatus();
                break;
            case "isVip":
                respondVipStatus();
                break;
            case "getHeadInfo":
                respondHeadInfo();
                break;
            default:
                break;
        }
    }
}
