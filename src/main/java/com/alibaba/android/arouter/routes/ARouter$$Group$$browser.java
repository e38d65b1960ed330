package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.webview.BrowserContainerVerticalActivity;
import com.ralbetec.jalnoren.base.webview.BrowserCornerContentContainerActivity;
import com.ralbetec.jalnoren.base.webview.BrowserFaqActivity;

import java.util.Map;

/**
 * Three activity routes share group "browser". Each key must equal its path argument and start
 * with "/browser/".
 */
public class ARouter$$Group$$browser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/browser/common" opens the corner-content container, not the vertical container registered
    // below.
    atlas.put("/browser/common", RouteMeta.build(RouteType.ACTIVITY, BrowserCornerContentContainerActivity.class, "/browser/common", "browser", null, -1, -2147483648));
    atlas.put("/browser/common_vertical", RouteMeta.build(RouteType.ACTIVITY, BrowserContainerVerticalActivity.class, "/browser/common_vertical", "browser", null, -1, -2147483648));
    atlas.put("/browser/faq", RouteMeta.build(RouteType.ACTIVITY, BrowserFaqActivity.class, "/browser/faq", "browser", null, -1, -2147483648));
  }
}
