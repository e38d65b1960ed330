/*
 * Fills group "policy" with two PROVIDER routes used by video play, one for timer-driven play
 * interruption and one for video caching.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.videoplay.policy.utils.PlayInterruptActionForTimerProvider;
import com.ralbetec.jalnoren.android.videoplay.policy.utils.VideoCacheProvider;

import java.util.Map;

public class ARouter$$Group$$policy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$videoplay indexes both classes by interface with these same paths and
    // group "policy", so both maps need editing together.
    atlas.put("/policy/interruptplay/provider", RouteMeta.build(RouteType.PROVIDER, PlayInterruptActionForTimerProvider.class, "/policy/interruptplay/provider", "policy", null, -1, -2147483648));
    atlas.put("/policy/videocachehelper/provider", RouteMeta.build(RouteType.PROVIDER, VideoCacheProvider.class, "/policy/videocachehelper/provider", "policy", null, -1, -2147483648));
  }
}
