/*
 * Registers group "module_firebase" with one PROVIDER route, FirebaseServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl;

import java.util.Map;

public class ARouter$$Group$$module_firebase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$base keys this provider by the class's own name, not by an interface
    // name.
    atlas.put("/module_firebase/service", RouteMeta.build(RouteType.PROVIDER, FirebaseServiceImpl.class, "/module_firebase/service", "module_firebase", null, -1, -2147483648));
  }
}
