/*
 * Serves two routes: a subscription click forwarded to the browser interface, and the activity
 * insert-picture config returned as JSON. Both go through handleRequest, which dispatches on the
 * action after the base handling.
 */
package com.ralbetec.android.browser.route.routetable;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultActivityInsertConfigBean;

public class WorldRouteTable extends BBRouteTable {

    /**
     * A null config from the browser gets the same not-available response as a missing browser, so
     * the caller cannot tell the two cases apart. Otherwise the bean is serialized with Gson.
     */
    private void getActivityInsertPictureConfig() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        RouteResultActivityInsertConfigBean  bean = browser.getActivityInsertPictureConfig();
        if (bean == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        setResponse(new BBRouteResponse(new Gson().toJson(bean)));
    }

    /**
     * Forwards plan id, name, price and success tip without checks. Each missing one defaults to
     * empty, and success is set whatever the values.
     */
    private void subsClick() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String id = getStringWithDefault("payPlansId", "");
        String name = getStringWithDefault("payPlansName", "");
        String price = getStringWithDefault("payPlansPrice", "");
        String tip = getStringWithDefault("paySuccessTip", "");
        browser.subsClick(id, name, price, tip);
        setResponse(BBRouteConstant.getSuccessResponse());

    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        switch (request.action) {
            case "subsClick":
                subsClick();
                break;
            // Matching is case-sensitive, and this action name starts with an upper-case A.
            case "ActivityInsertPictureConfig":
                getActivityInsertPictureConfig();
                break;
            default:
                break;
        }
    }

    /**
     * Passes null to the base table as the module name.
     */
    protected WorldRouteTable() {
        super(null);
    }
}
