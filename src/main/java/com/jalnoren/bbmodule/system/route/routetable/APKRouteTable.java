/*
 * Answers two APK requests: opening an app and checking whether apps are installed. Each handler
 * reads its parameters from the stored request's JSON and calls the route interface obtained from
 * GameProtocolManager. It then records the outcome with setResult. An unknown interface name
 * matches no case and leaves the response untouched.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

import java.util.List;
import java.util.Map;

/**
 * 类描述： APK跳转路由表
 */
public class APKRouteTable extends BBRouteTable {

    public APKRouteTable(String classify) {
        super(classify);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // Must run before the switch, because it stores the request that getStringParam,
        // getArrayParam and setResult all read.
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "openApp":
                openApp();
                break;
            case "isAppInstalled":
                isAppInstalled();
                break;
        }
    }

    /**
     * 判断appKeys是否已经安装
     */
    private void isAppInstalled(){
        // getArrayParam returns an empty list, not null, when appKeys is missing or is not an
        // array, so the size check is what rejects it.
        List appKeys = getArrayParam("appKeys");
        if (appKeys == null || appKeys.size() == 0) {
            //参数异常
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        Map<String, Boolean> appStatusMap = GameProtocolManager.getInstance().getiRouteInterface().getAppInstallStatus(appKeys);
        // The Map overload turns this into a JSON object keyed by the app keys, with true or false
        // as each value.
        setResult(appStatusMap);
    }

    /**
     * 打开APP
     */
    private void openApp() {
        String paramSrcString = getParamSrcString();
        String appKey = getStringParam("appKey");
        // getStringParam falls back to an empty string, so a missing appKey or an empty raw
        // parameter string both end in the param-error response.
        if (TextUtils.isEmpty(paramSrcString) || TextUtils.isEmpty(appKey)) {
            //参数异常
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        GameProtocolManager.getInstance().getiRouteInterface().openApp(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
