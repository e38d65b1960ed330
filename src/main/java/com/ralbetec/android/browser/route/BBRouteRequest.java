package com.ralbetec.android.browser.route;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

import org.json.JSONObject;

/**
 * 一次协议调用：jalnoren://模块/方法?{json}。解析失败时 response 直接带上错误，不再分发。
 */
public class BBRouteRequest {
    public String url;
    public String platform;
    //回调 H5 时用来找到发起调用的页面
    public String callbackKey;
    //模块（路由表名）
    public String module = "";
    //方法
    public String action = "";
    public JSONObject params;
    public BBRouteResponse response;

    public BBRouteRequest(String url, String platform, String callbackKey) {
        this.url = url == null ? "" : url.trim();
        this.platform = platform;
        this.callbackKey = callbackKey;
        parse();
    }

    private void parse() {
        if (!url.startsWith(BBRouteConstant.REQUEST_PROTOCOL)) {
            response = BBRouteConstant.missingTableName();
            return;
        }
        String body = url.substring(BBRouteConstant.REQUEST_PROTOCOL.length());
        int query = body.indexOf('?');
        String path = query < 0 ? body : body.substring(0, query);
        String[] parts = path.split("/");
        if (parts.length != 2 || TextUtils.isEmpty(parts[0].trim()) || TextUtils.isEmpty(parts[1].trim())) {
            response = BBRouteConstant.missingTableName();
            return;
        }
        module = parts[0].trim();
        action = parts[1].trim();
        String json = query < 0 ? "" : body.substring(query + 1);
        try {
            params = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            L.d("===route===", "参数解析失败:" + json);
            response = BBRouteConstant.getInvalidParamResponse();
        }
    }

    /**
     * 分发到路由表，返回调用结果
     */
    public BBRouteResponse exec() {
        if (response != null) {
            return response;
        }
        try {
            BBRouteTableManger.getInstance().route(this);
        } catch (Exception e) {
            e.printStackTrace();
            response = BBRouteConstant.getFinalResponse();
        }
        return response;
    }
}
