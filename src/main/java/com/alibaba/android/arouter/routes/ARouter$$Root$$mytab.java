/*
 * Maps group "mytab" to ARouter$$Group$$mytab, so any "/mytab/" path loads that class's 23 routes
 * when first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mytab implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mytab", ARouter$$Group$$mytab.class);
  }
}
