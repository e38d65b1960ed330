/*
 * Answers a single device query: the isTablet action replies with PhoneOrPadCheckUtils.isPad() as
 * a JSON boolean, and any other action sets no response.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;

public class BaseRouteTable extends BBRouteTable{
    // 设备信息接口
    private static final String ACTION_ISTABLET = "isTablet";

    public BaseRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    protected void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        switch (request.action){
            case ACTION_ISTABLET:
                handleIsTablet();
                break;
        }
    }

    private void handleIsTablet() {
        // Sent through replyBoolean, so the page receives true or false as JSON text.
        Boolean isTablet = PhoneOrPadCheckUtils.isPad();
        replyBoolean(isTablet);
    }
}
