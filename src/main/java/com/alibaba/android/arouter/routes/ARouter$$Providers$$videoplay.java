/*
 * Indexes the two video play policy providers by interface name for lookup by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralbetec.jalnoren.android.videoplay.policy.utils.PlayInterruptActionForTimerProvider;
import com.ralbetec.jalnoren.android.videoplay.policy.utils.VideoCacheProvider;

import java.util.Map;

public class ARouter$$Providers$$videoplay implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Both values use group "policy" rather than "videoplay", matching ARouter$$Group$$policy,
    // because ARouter follows the path and group stored here to build the provider, and a mismatch
    // would break the lookup.
    providers.put("com.ralbetec.android.business1.playmodepolicy.interfaces.IPlayInterruptActionForTimer", RouteMeta.build(RouteType.PROVIDER, PlayInterruptActionForTimerProvider.class, "/policy/interruptplay/provider", "policy", null, -1, -2147483648));
    providers.put("com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoCacheHelperProvider", RouteMeta.build(RouteType.PROVIDER, VideoCacheProvider.class, "/policy/videocachehelper/provider", "policy", null, -1, -2147483648));
  }
}
