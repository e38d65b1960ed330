/*
 * Maps fourteen group names to the classes that fill each group's routes. ARouter reads this table
 * at start-up and loads a group class only when a path in that group is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group string inside its group class and the first segment of that
    // group's paths, and a repeated key would replace the earlier class.
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("ad", ARouter$$Group$$ad.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("appdetail", ARouter$$Group$$appdetail.class);
    routes.put("audio", ARouter$$Group$$audio.class);
    routes.put("audioplay", ARouter$$Group$$audioplay.class);
    routes.put("download", ARouter$$Group$$download.class);
    routes.put("googlepay", ARouter$$Group$$googlepay.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("play", ARouter$$Group$$play.class);
    routes.put("provider", ARouter$$Group$$provider.class);
    routes.put("recommend", ARouter$$Group$$recommend.class);
    routes.put("song", ARouter$$Group$$song.class);
    routes.put("update", ARouter$$Group$$update.class);
  }
}
