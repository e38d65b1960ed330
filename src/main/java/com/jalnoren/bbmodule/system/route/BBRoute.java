/*
 * Parses a route link and runs it, returning the outcome as a JSON string. Callers chain link,
 * which builds a BBRouteRequest and copies this platform onto it, and then go. Each link call
 * replaces the earlier request.
 */
package com.jalnoren.bbmodule.system.route;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;

/**
 * 路由主类
 */
public class BBRoute {


    //当前系统平台
    private String platform;
    //路由客户端请求封装类
    private BBRouteRequest routeResponse;

    public BBRoute(String platform) {
        this.platform = platform;
    }


    public String go() {
        String returnStr;

        try {
            BBRouteResponse response = routeResponse.execRequest();
            returnStr = new Gson().toJson(response);
        } catch (Exception e) {
            // Any exception raised while executing the request is turned into the serialized
            // REQUEST_FINAL response, so it does not escape go.
            returnStr = new Gson().toJson(BBRouteConstant.getRequestFinal());
            e.printStackTrace();
        }
        L.d("===route===", "返回结果:" + returnStr);
        return returnStr;
    }

    public BBRoute link(String link) {
        L.d("===route===", "访问协议:" + link);
        routeResponse = new BBRouteRequest(link.trim());
        routeResponse.platform = this.platform;
        return this;
    }


}
