/*
 * Answers the openPushSetting and areNotificationsEnabled actions by forwarding them to the host
 * bridge, and sends back getNotAvailableResponse when no bridge is registered. Any other action
 * passes through without a response from this class.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

/**
 * @Describe  推送相关
 */
public class PushRouteTable extends BBRouteTable {
    public PushRouteTable(String namespace) {
        super(namespace);
    }

    private void openPushSettingPage() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // openPushSetting returns nothing, so the reply is the fixed integer 1 whether or not a
        // page opened. The interface default has an empty body.
        browserRouteInterface.openPushSetting();
        replyInteger(1);
    }

    private void checkNotificationsEnabled(){
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // Without a host override this always sends false.
        replyBoolean(browserRouteInterface.areNotificationsEnabled());
    }

    @Override
    protected void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        switch (request.action) {
            case "openPushSetting":
                openPushSettingPage();
                break;
            case "areNotificationsEnabled":
                checkNotificationsEnabled();
                break;
            default:
                break;
        }
    }
}
