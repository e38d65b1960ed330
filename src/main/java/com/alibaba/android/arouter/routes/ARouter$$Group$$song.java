package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.recommend.newarrivals.NewArrivalsActivity;

import java.util.Map;

public class ARouter$$Group$$song implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/song/newarrivals", RouteMeta.build(RouteType.ACTIVITY, NewArrivalsActivity.class, "/song/newarrivals", "song", null, -1, -2147483648));
  }
}
