package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.android.videoplay.distance.ui.DistanceInfoActivity;

import java.util.Map;

public class ARouter$$Group$$videoplay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/videoplay/distance", RouteMeta.build(RouteType.ACTIVITY, DistanceInfoActivity.class, "/videoplay/distance", "videoplay", null, -1, -2147483648));
    atlas.put("/videoplay/main", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/videoplay/main", "videoplay", null, -1, -2147483648));
  }
}
