/*
 * Handles click and exposure reports for the module this table was built with. handleRequest
 * dispatches on the action, and each handler passes the table's module name to the browser
 * interface after checking that the interface exists and the name is non-empty.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

public class WeMediaRouteTable extends BBRouteTable {
    public WeMediaRouteTable(String moduleName) {
        super(moduleName);
    }

    /**
     * The id comes from getModuleName, not from a request parameter, so the reported id is fixed
     * by the table rather than by the caller. An empty name gets the invalid-parameter response.
     */
    private void clickApp() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String moduleId = getModuleName();
        if (TextUtils.isEmpty(moduleId)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        browser.clickApp(moduleId);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * Same checks as clickApp, but reports an exposure instead of a click.
     */
    private void exposureApp() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String moduleId = getModuleName();
        if (TextUtils.isEmpty(moduleId)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        browser.exposureApp(moduleId);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    @Override
    protected void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        switch (request.action) {
            case "clickApp":
                clickApp();
                break;
            case "exposureApp":
                exposureApp();
                break;
            // Unknown actions fall through with no response set.
            default:
                break;
        }
    }
}
