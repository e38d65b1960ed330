/*
 * Indexes the incentive provider by the IIncentiveSystemBusiness interface name, so it can be
 * fetched by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralbetec.jalnoren.android.incentive.mission.service.IncentiveMissionServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$incentive implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group must stay equal to the "/incentive/service" entry in
    // ARouter$$Group$$incentive.
    providers.put("com.ralbetec.jalnoren.base.itfs.IIncentiveSystemBusiness", RouteMeta.build(RouteType.PROVIDER, IncentiveMissionServiceImpl.class, "/incentive/service", "incentive", null, -1, -2147483648));
  }
}
