/*
 * Registers group "provider" with two PROVIDER routes; ARouter$$Root$$app maps the group to this
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.main.AccountMiddleServiceImpl;
import com.ralbetec.jalnoren.android.main.provider.TableScreenRulesImp;

import java.util.Map;

public class ARouter$$Group$$provider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$app lists TableScreenRulesImp under ITableScreenShowRule and
    // AccountMiddleServiceImpl under AccountMiddleService with these paths, so renaming a path
    // means changing both files.
    atlas.put("/provider/tablescreen", RouteMeta.build(RouteType.PROVIDER, TableScreenRulesImp.class, "/provider/tablescreen", "provider", null, -1, -2147483648));
    atlas.put("/provider/accountMiddle", RouteMeta.build(RouteType.PROVIDER, AccountMiddleServiceImpl.class, "/provider/accountMiddle", "provider", null, -1, -2147483648));
  }
}
