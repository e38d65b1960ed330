package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.account.AccountCentreProvider;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path argument, and group "account" is the key ARouter$$Root$$app
    // maps to this class.
    atlas.put("/account/provider/centre", RouteMeta.build(RouteType.PROVIDER, AccountCentreProvider.class, "/account/provider/centre", "account", null, -1, -2147483648));
  }
}
