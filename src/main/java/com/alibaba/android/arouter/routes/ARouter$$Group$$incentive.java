/*
 * Fills group "incentive" with two ACTIVITY routes and one PROVIDER route;
 * ARouter$$Root$$incentive maps the group to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.incentive.handbook.IncentivePropertyHandBookActivity;
import com.ralbetec.jalnoren.android.incentive.mission.service.IncentiveMissionServiceImpl;
import com.ralbetec.jalnoren.android.incentive.park.IncentiveParkActivity;

import java.util.Map;

public class ARouter$$Group$$incentive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/incentive/handbook", RouteMeta.build(RouteType.ACTIVITY, IncentivePropertyHandBookActivity.class, "/incentive/handbook", "incentive", null, -1, -2147483648));
    atlas.put("/incentive/park", RouteMeta.build(RouteType.ACTIVITY, IncentiveParkActivity.class, "/incentive/park", "incentive", null, -1, -2147483648));
    // The PROVIDER type makes ARouter build and return an instance instead of starting an
    // activity; ARouter$$Providers$$incentive indexes the same class and path under
    // IIncentiveSystemBusiness.
    atlas.put("/incentive/service", RouteMeta.build(RouteType.PROVIDER, IncentiveMissionServiceImpl.class, "/incentive/service", "incentive", null, -1, -2147483648));
  }
}
