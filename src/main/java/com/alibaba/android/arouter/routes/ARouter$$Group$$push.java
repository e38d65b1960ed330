package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.push.provider.PushTokenServiceImpl;
import com.ralbetec.jalnoren.android.push.ui.PushDownloadActivity;
import com.ralbetec.jalnoren.android.push.ui.PushPopupActivity;

import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/push/popup", RouteMeta.build(RouteType.ACTIVITY, PushPopupActivity.class, "/push/popup", "push", null, -1, -2147483648));
    atlas.put("/push/popupdown", RouteMeta.build(RouteType.ACTIVITY, PushDownloadActivity.class, "/push/popupdown", "push", null, -1, -2147483648));
    atlas.put("/push/token", RouteMeta.build(RouteType.PROVIDER, PushTokenServiceImpl.class, "/push/token", "push", null, -1, -2147483648));
  }
}
