package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Eight groups are registered here. Each key must equal the group strings in its class, e.g.
 * "module_firebase" for paths starting "/module_firebase/".
 */
public class ARouter$$Root$$base implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("advip", ARouter$$Group$$advip.class);
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("browser", ARouter$$Group$$browser.class);
    routes.put("liteapp", ARouter$$Group$$liteapp.class);
    routes.put("module_firebase", ARouter$$Group$$module_firebase.class);
    routes.put("packagegame", ARouter$$Group$$packagegame.class);
    routes.put("systemdownload", ARouter$$Group$$systemdownload.class);
    routes.put("video", ARouter$$Group$$video.class);
  }
}
