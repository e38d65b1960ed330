/*
 * Registers group "systemdownload" with one PROVIDER route; ARouter$$Root$$base maps the group to
 * this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.utils.SystemDownloadProvider;

import java.util.Map;

public class ARouter$$Group$$systemdownload implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Indexed by interface as ISystemDownloadProvider in ARouter$$Providers$$base, with this same
    // path.
    atlas.put("/systemdownload/provider", RouteMeta.build(RouteType.PROVIDER, SystemDownloadProvider.class, "/systemdownload/provider", "systemdownload", null, -1, -2147483648));
  }
}
