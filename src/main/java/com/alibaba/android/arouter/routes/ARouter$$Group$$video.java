/*
 * Registers group "video" with one PROVIDER route, VideoEncryptUtil at "/video/encrypt".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.core.service.video.VideoEncryptUtil;

import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$base keys this class by the IVideoFileEncrypt interface name.
    atlas.put("/video/encrypt", RouteMeta.build(RouteType.PROVIDER, VideoEncryptUtil.class, "/video/encrypt", "video", null, -1, -2147483648));
  }
}
