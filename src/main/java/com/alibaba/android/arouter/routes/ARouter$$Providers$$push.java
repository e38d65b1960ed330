package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralbetec.jalnoren.android.push.provider.PushTokenServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$push implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.ralbetec.jalnoren.android.push.interfaces.PushTokenService", RouteMeta.build(RouteType.PROVIDER, PushTokenServiceImpl.class, "/push/token", "push", null, -1, -2147483648));
  }
}
