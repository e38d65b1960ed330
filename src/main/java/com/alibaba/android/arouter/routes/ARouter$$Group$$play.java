package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.play.more.LiteAppCollectActivity;

import java.util.Map;

public class ARouter$$Group$$play implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/play/collectinfo", RouteMeta.build(RouteType.ACTIVITY, LiteAppCollectActivity.class, "/play/collectinfo", "play", null, -1, -2147483648));
  }
}
