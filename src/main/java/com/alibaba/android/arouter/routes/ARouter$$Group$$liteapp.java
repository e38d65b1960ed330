/*
 * Registers group "liteapp" with its single PROVIDER route, LiteAppOpenHelper at
 * "/liteapp/service".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.liteapp.LiteAppOpenHelper;

import java.util.Map;

public class ARouter$$Group$$liteapp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$base lists this same path under ILiteAppProvider.
    atlas.put("/liteapp/service", RouteMeta.build(RouteType.PROVIDER, LiteAppOpenHelper.class, "/liteapp/service", "liteapp", null, -1, -2147483648));
  }
}
