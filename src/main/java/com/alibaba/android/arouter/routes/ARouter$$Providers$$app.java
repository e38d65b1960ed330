/*
 * Indexes eight PROVIDER routes by the fully qualified name of the interface each one serves, so
 * ARouter can find a provider by type rather than by path. Each value repeats the path and group
 * of its route, and ARouter follows that path to complete the route and to create or reuse the
 * provider instance. A key, path or group that drifts from its group file therefore breaks the
 * lookup by type. Because the map is keyed by interface name, two providers for one interface
 * would leave only the later put.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralbetec.jalnoren.android.account.AccountCentreProvider;
import com.ralbetec.jalnoren.android.download.service.DownloadVideoServiceNative;
import com.ralbetec.jalnoren.android.main.AccountMiddleServiceImpl;
import com.ralbetec.jalnoren.android.main.util.AudioConnectMainProjectHelper;
import com.ralbetec.jalnoren.android.main.provider.AdCenterProvider;
import com.ralbetec.jalnoren.android.main.provider.TableScreenRulesImp;
import com.ralbetec.jalnoren.android.main.router.BusinessModuleMainProvider;
import com.ralbetec.jalnoren.provider.GlobalConfigProvider;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a name string, not a class literal, so renaming the interface does not update it.
    providers.put("com.ralbetec.jalnoren.core.service.util.globalconfig.IGlobalConfigProvider", RouteMeta.build(RouteType.PROVIDER, GlobalConfigProvider.class, "/app/provider/globalconfig", "app", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenShowRule", RouteMeta.build(RouteType.PROVIDER, TableScreenRulesImp.class, "/provider/tablescreen", "provider", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.core.service.interfaces.IBusinessModuleMain", RouteMeta.build(RouteType.PROVIDER, BusinessModuleMainProvider.class, "/main/business/provider", "main", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.account.IAccountCentre", RouteMeta.build(RouteType.PROVIDER, AccountCentreProvider.class, "/account/provider/centre", "account", null, -1, -2147483648));
    // Path "/download/native" is in group "download", and "/ad/provider/center" below is in group
    // "ad"; ARouter$$Root$$app maps both of these groups.
    providers.put("com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener", RouteMeta.build(RouteType.PROVIDER, DownloadVideoServiceNative.class, "/download/native", "download", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.core.service.componentbase.AccountMiddleService", RouteMeta.build(RouteType.PROVIDER, AccountMiddleServiceImpl.class, "/provider/accountMiddle", "provider", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.core.service.audio.IAudioConnectMainProjectHelper", RouteMeta.build(RouteType.PROVIDER, AudioConnectMainProjectHelper.class, "/main/audioconnecthelper", "main", null, -1, -2147483648));
    providers.put("com.ralbetec.jalnoren.base.ad.interfaces.IAdProvider", RouteMeta.build(RouteType.PROVIDER, AdCenterProvider.class, "/ad/provider/center", "ad", null, -1, -2147483648));
  }
}
