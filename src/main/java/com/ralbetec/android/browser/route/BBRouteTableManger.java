package com.ralbetec.android.browser.route;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.routetable.APKRouteTable;
import com.ralbetec.android.browser.route.routetable.APPRouteTable;
import com.ralbetec.android.browser.route.routetable.AnalysisRouteTable;
import com.ralbetec.android.browser.route.routetable.BBRouteTable;
import com.ralbetec.android.browser.route.routetable.BaseRouteTable;
import com.ralbetec.android.browser.route.routetable.BusinessRouteTable;
import com.ralbetec.android.browser.route.routetable.EvaluationRouteTable;
import com.ralbetec.android.browser.route.routetable.PushRouteTable;
import com.ralbetec.android.browser.route.routetable.RefundRouteTable;
import com.ralbetec.android.browser.route.routetable.ShopRouteTable;
import com.ralbetec.android.browser.route.routetable.UserRouteTable;
import com.ralbetec.android.browser.route.routetable.UtilRouteTable;
import com.ralbetec.android.browser.route.routetable.WeMediaRouteTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由管理，由本类统一分发到各路由表。
 */

public class BBRouteTableManger {

    /**
     * Created eagerly when the class loads, so the tables are registered before the first route
     * call.
     */
    private static BBRouteTableManger INSTANCE = new BBRouteTableManger();

    private List routeTables = new ArrayList();

    public static BBRouteTableManger getInstance() {
        return INSTANCE;
    }

    private BBRouteTableManger() {
        initRouteTables();
    }

    private void initRouteTables() {
        // Each table is matched by the name given here. Request table names must match these
        // strings exactly.
        routeTables.add(new BaseRouteTable("base"));
        routeTables.add(new APKRouteTable("apk"));
        routeTables.add(new APPRouteTable("app"));

        routeTables.add(new UserRouteTable("account"));

        routeTables.add(new AnalysisRouteTable("analysis"));

        routeTables.add(new BusinessRouteTable("business"));
        routeTables.add(new UtilRouteTable("util"));
        routeTables.add(new PushRouteTable("push"));
        routeTables.add(new ShopRouteTable("shop"));
        routeTables.add(new WeMediaRouteTable("wemedia"));

        routeTables.add(new EvaluationRouteTable("evaluation"));
        routeTables.add(new RefundRouteTable("refund"));
    }

    public void route(BBRouteRequest request) {
        String tableName = request.module;
        // A null or empty table name fails at once with a missing-table result. No table is asked
        // to handle it.
        if (TextUtils.isEmpty(tableName)) {
            request.response = BBRouteConstant.missingTableName();
            return;
        }

        // Every table whose name matches is tried in turn, in the order they were registered. The
        // first one that sets a response wins. A matching table that leaves the response null lets the
        // search go on.
        for (BBRouteTable routeTable : (List<BBRouteTable>) routeTables) {
            if (tableName.equals(routeTable.tableName)) {
                routeTable.dispatch(request);
                if (request.response != null)
                    return;
            }
        }
        // This is reached when no table has the name, or when every matching table left the response
        // null.
        request.response = BBRouteConstant.routeNotFound();// 无注册处理路由
    }
}
