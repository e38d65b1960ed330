/*
 * Fills group "base" with two PROVIDER routes; ARouter$$Root$$base maps "base" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.age.sharjah.AgeSharjahProvider;
import com.ralbetec.jalnoren.base.utils.BusinessProvider;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$base indexes this class under IBusinessService and AgeSharjahProvider
    // under AgeProvider, with these same paths, so both providers can also be found by interface.
    atlas.put("/base/business/provider", RouteMeta.build(RouteType.PROVIDER, BusinessProvider.class, "/base/business/provider", "base", null, -1, -2147483648));
    atlas.put("/base/agesharjah", RouteMeta.build(RouteType.PROVIDER, AgeSharjahProvider.class, "/base/agesharjah", "base", null, -1, -2147483648));
  }
}
