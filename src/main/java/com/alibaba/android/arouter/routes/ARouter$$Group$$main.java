/*
 * Fills the path map for group "main" the first time ARouter resolves a "/main/" path. It serves
 * navigation to the main screen, the subject and education pages, the sleep and watch-time pages
 * and the push route activity, as well as lookups of two providers.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.main.push.PushRouteActivity;
import com.ralbetec.jalnoren.android.main.util.AudioConnectMainProjectHelper;
import com.ralbetec.jalnoren.android.main.router.BusinessModuleMainProvider;
import com.ralbetec.jalnoren.android.main.ui.subject.detail.SubjectDetailActivity;
import com.ralbetec.jalnoren.android.main.ui.subject.education.EducationTopicActivity;
import com.ralbetec.jalnoren.android.main.SleepVerticalActivity;
import com.ralbetec.jalnoren.android.main.WatchTimeVerticalActivity;

import java.util.Map;

/**
 * Group "main" holds two providers and six activities. ARouter$$Root$$app maps "main" to this
 * class.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$app indexes this class under IBusinessModuleMain with the same path, so
    // a lookup by path or by interface reaches the same provider.
    atlas.put("/main/business/provider", RouteMeta.build(RouteType.PROVIDER, BusinessModuleMainProvider.class, "/main/business/provider", "main", null, -1, -2147483648));
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main", "main", null, -1, -2147483648));
    atlas.put("/main/subject", RouteMeta.build(RouteType.ACTIVITY, SubjectDetailActivity.class, "/main/subject", "main", null, -1, -2147483648));
    atlas.put("/main/subjecteducation", RouteMeta.build(RouteType.ACTIVITY, EducationTopicActivity.class, "/main/subjecteducation", "main", null, -1, -2147483648));
    atlas.put("/main/sleep", RouteMeta.build(RouteType.ACTIVITY, SleepVerticalActivity.class, "/main/sleep", "main", null, -1, -2147483648));
    // Paths are matched as exact strings, so callers must keep the capital T in "/main/watchTime".
    atlas.put("/main/watchTime", RouteMeta.build(RouteType.ACTIVITY, WatchTimeVerticalActivity.class, "/main/watchTime", "main", null, -1, -2147483648));
    atlas.put("/main/pushroute", RouteMeta.build(RouteType.ACTIVITY, PushRouteActivity.class, "/main/pushroute", "main", null, -1, -2147483648));
    // Listed in ARouter$$Providers$$app under IAudioConnectMainProjectHelper, and the path and
    // group there must stay equal to these.
    atlas.put("/main/audioconnecthelper", RouteMeta.build(RouteType.PROVIDER, AudioConnectMainProjectHelper.class, "/main/audioconnecthelper", "main", null, -1, -2147483648));
  }
}
