package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateActivity;

import java.util.Map;

public class ARouter$$Group$$update implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/update/main", RouteMeta.build(RouteType.ACTIVITY, SoftUpdateActivity.class, "/update/main", "update", null, -1, -2147483648));
  }
}
