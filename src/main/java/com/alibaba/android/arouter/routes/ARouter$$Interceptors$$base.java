/*
 * Adds ActivityTransitionInterceptor to ARouter's interceptor map under priority 7.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.ralbetec.jalnoren.base.route.intecptor.ActivityTransitionInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$base implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key is the priority: ARouter runs lower numbers first and refuses a second interceptor
    // with the same number.
    interceptors.put(7, ActivityTransitionInterceptor.class);
  }
}
