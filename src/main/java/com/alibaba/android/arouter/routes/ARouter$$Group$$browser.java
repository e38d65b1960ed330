/*
 * Loads the browser group's activity routes into the path map when ARouter first resolves a
 * "/browser/" path; ARouter$$Root$$base maps "browser" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.base.webview.BrowserContainerVerticalActivity;
import com.ralbetec.jalnoren.base.webview.BrowserCornerContentContainerActivity;
import com.ralbetec.jalnoren.base.webview.BrowserFaqActivity;
import com.ralbetec.jalnoren.base.webview.game.BrowserH5WebADContainerActivity;
import com.ralbetec.jalnoren.base.webview.game.BrowserH5WebGameContainerActivity;

import java.util.Map;

/**
 * Five activity routes share group "browser". Each key must equal its path argument and start
 * with "/browser/".
 */
public class ARouter$$Group$$browser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes null for the parameter-type map, a priority of -1 and an extra of
    // -2147483648 (Integer.MIN_VALUE), which are the defaults of ARouter's @Route.
    atlas.put("/browser/common", RouteMeta.build(RouteType.ACTIVITY, BrowserCornerContentContainerActivity.class, "/browser/common", "browser", null, -1, -2147483648));
    atlas.put("/browser/common_vertical", RouteMeta.build(RouteType.ACTIVITY, BrowserContainerVerticalActivity.class, "/browser/common_vertical", "browser", null, -1, -2147483648));
    atlas.put("/browser/faq", RouteMeta.build(RouteType.ACTIVITY, BrowserFaqActivity.class, "/browser/faq", "browser", null, -1, -2147483648));
    // Keys are matched whole, not by prefix, so "/browser/h5_game" and "/browser/h5_game_ad" are
    // separate routes to different activities, and a put with an existing key would replace the
    // earlier entry.
    atlas.put("/browser/h5_game", RouteMeta.build(RouteType.ACTIVITY, BrowserH5WebGameContainerActivity.class, "/browser/h5_game", "browser", null, -1, -2147483648));
    atlas.put("/browser/h5_game_ad", RouteMeta.build(RouteType.ACTIVITY, BrowserH5WebADContainerActivity.class, "/browser/h5_game_ad", "browser", null, -1, -2147483648));
  }
}
