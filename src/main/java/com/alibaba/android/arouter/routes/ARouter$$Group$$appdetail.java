package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.appdetail.productimage.ProductImageActivity;

import java.util.Map;

public class ARouter$$Group$$appdetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appdetail/productimage", RouteMeta.build(RouteType.ACTIVITY, ProductImageActivity.class, "/appdetail/productimage", "appdetail", null, -1, -2147483648));
  }
}
