package com.ralbetec.android.browser.route;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;

/**
 * H5 与原生的协议入口：new BBRoute(平台).open(协议, 回调key).getResult()，
 * 或 new BBRoute(平台).url(协议).navigate()。宿主的实现由 BBBrowser 初始化时设置。
 */
public class BBRoute {

    private static IBrowserRouteInterface browserRouteInterface;
    private static IDeeplinkProtocolInterface deeplinkProtocolInterface;

    //当前平台
    private final String platform;
    private BBRouteRequest request;

    public BBRoute(String platform) {
        this.platform = platform;
    }

    public static void setRouteInterface(IBrowserRouteInterface routeInterface) {
        browserRouteInterface = routeInterface;
    }

    public static IBrowserRouteInterface getBrowserRouteInterface() {
        return browserRouteInterface;
    }

    public static void setDeeplinkProtocol(IDeeplinkProtocolInterface protocolInterface) {
        deeplinkProtocolInterface = protocolInterface;
    }

    public static IDeeplinkProtocolInterface getDeeplinkProtocolInterface() {
        return deeplinkProtocolInterface;
    }

    /**
     * 执行协议，callbackKey 标识发起调用的页面
     */
    public BBRoute open(String link, String callbackKey) {
        url(link, callbackKey);
        navigate();
        return this;
    }

    public BBRoute url(String link) {
        return url(link, "");
    }

    private BBRoute url(String link, String callbackKey) {
        L.d("===route===", "访问协议:" + link);
        request = new BBRouteRequest(link, platform, callbackKey);
        return this;
    }

    public void navigate() {
        if (request != null) {
            request.exec();
        }
    }

    /**
     * 调用结果的 JSON
     */
    public String getResult() {
        BBRouteResponse response = request == null ? null : request.response;
        if (response == null) {
            response = BBRouteConstant.getFinalResponse();
        }
        String result = new Gson().toJson(response);
        L.d("===route===", "返回结果:" + result);
        return result;
    }
}
