/*
 * Registers group "packagegame" with a single ACTIVITY route to the package game loading screen;
 * ARouter$$Root$$base maps "packagegame" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.packagegame.loading.PackageGameCustomLoadingActivity;

import java.util.Map;

public class ARouter$$Group$$packagegame implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key must stay equal to the path argument so that navigation by path finds this entry.
    atlas.put("/packagegame/loading", RouteMeta.build(RouteType.ACTIVITY, PackageGameCustomLoadingActivity.class, "/packagegame/loading", "packagegame", null, -1, -2147483648));
  }
}
