/*
 * Indexes six PROVIDER routes from the base, firebase, system download, video and lite app groups
 * by the name used for a lookup by type. Every value carries the same path and group as the
 * matching group file, because ARouter follows that path to build the route. ARouter$$Root$$base
 * maps each of these groups to its group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralbetec.jalnoren.base.age.sharjah.AgeSharjahProvider;
import com.ralbetec.jalnoren.base.liteapp.LiteAppOpenHelper;
import com.ralbetec.jalnoren.base.utils.BusinessProvider;
import com.ralbetec.jalnoren.base.utils.SystemDownloadProvider;
import com.ralbetec.jalnoren.core.service.video.VideoEncryptUtil;
import com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$base implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Unlike the other keys, this one is the implementing class's own name, so a lookup by type
    // finds it only when given FirebaseServiceImpl itself.
    providers.put("com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl", RouteMeta.build(RouteType.PROVIDER, FirebaseServiceImpl.class, "/module_firebase/service", "module_firebase", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.android.appdetail.systemdownload.ISystemDownloadProvider", RouteMeta.build(RouteType.PROVIDER, SystemDownloadProvider.class, "/systemdownload/provider", "systemdownload", null, -1, -2147483648));
    providers.put("com.ralbetec.android.business1.compoent.classbase.video.IVideoFileEncrypt", RouteMeta.build(RouteType.PROVIDER, VideoEncryptUtil.class, "/video/encrypt", "video", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.base.liteapp.ILiteAppProvider", RouteMeta.build(RouteType.PROVIDER, LiteAppOpenHelper.class, "/liteapp/service", "liteapp", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.core.service.age.AgeProvider", RouteMeta.build(RouteType.PROVIDER, AgeSharjahProvider.class, "/base/agesharjah", "base", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.core.service.interfaces.IBusinessService", RouteMeta.build(RouteType.PROVIDER, BusinessProvider.class, "/base/business/provider", "base", null, -1, -2147483648));
  }
}
