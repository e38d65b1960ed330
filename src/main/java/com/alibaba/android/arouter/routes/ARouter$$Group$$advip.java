package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.vip.VipPayProcessActivity;

import java.util.Map;

public class ARouter$$Group$$advip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/advip/payvip", RouteMeta.build(RouteType.ACTIVITY, VipPayProcessActivity.class, "/advip/payvip", "advip", null, -1, -2147483648));
  }
}
