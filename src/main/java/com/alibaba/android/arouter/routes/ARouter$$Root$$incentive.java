/*
 * Maps the single group "incentive" to ARouter$$Group$$incentive, whose routes ARouter loads on
 * first use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$incentive implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("incentive", ARouter$$Group$$incentive.class);
  }
}
