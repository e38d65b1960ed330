package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.appdetail.AppDetailActivity;
import com.ralbetec.jalnoren.android.appdetail.detailvideo.DetailVideoActivity;
import com.ralbetec.jalnoren.android.appdetail.productimage.ProductImageActivity;

import java.util.Map;

public class ARouter$$Group$$appdetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appdetail/productimage", RouteMeta.build(RouteType.ACTIVITY, ProductImageActivity.class, "/appdetail/productimage", "appdetail", null, -1, -2147483648));
    atlas.put("/appdetail/main", RouteMeta.build(RouteType.ACTIVITY, AppDetailActivity.class, "/appdetail/main", "appdetail", null, -1, -2147483648));
    atlas.put("/appdetail/detailvideo", RouteMeta.build(RouteType.ACTIVITY, DetailVideoActivity.class, "/appdetail/detailvideo", "appdetail", null, -1, -2147483648));
  }
}
