package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.AudioTodayActivity;

import java.util.Map;

public class ARouter$$Group$$recommend implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/recommend/audiotoday", RouteMeta.build(RouteType.ACTIVITY, AudioTodayActivity.class, "/recommend/audiotoday", "recommend", null, -1, -2147483648));
  }
}
