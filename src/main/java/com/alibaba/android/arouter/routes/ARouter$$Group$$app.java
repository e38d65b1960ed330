/*
 * Registers group "app" with one PROVIDER route; ARouter$$Root$$app maps "app" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.provider.GlobalConfigProvider;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Same path and group as the IGlobalConfigProvider entry in ARouter$$Providers$$app, so
    // changing one without the other splits the two lookups.
    atlas.put("/app/provider/globalconfig", RouteMeta.build(RouteType.PROVIDER, GlobalConfigProvider.class, "/app/provider/globalconfig", "app", null, -1, -2147483648));
  }
}
