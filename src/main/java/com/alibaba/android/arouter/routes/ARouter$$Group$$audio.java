package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.audio.parentcheck.ParentCheckDialogActivity;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.listen.recent.RecentActivity;
import com.ralbetec.jalnoren.android.listen.scenesaudio.ScenesAudioActivity;

import java.util.Map;

public class ARouter$$Group$$audio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/audio/parentcheck", RouteMeta.build(RouteType.ACTIVITY, ParentCheckDialogActivity.class, "/audio/parentcheck", "audio", null, -1, -2147483648));
    atlas.put("/audio/recent", RouteMeta.build(RouteType.ACTIVITY, RecentActivity.class, "/audio/recent", "audio", null, -1, -2147483648));
    atlas.put("/audio/albumdetail", RouteMeta.build(RouteType.ACTIVITY, AlbumDetailActivity.class, "/audio/albumdetail", "audio", null, -1, -2147483648));
    atlas.put("/audio/scene", RouteMeta.build(RouteType.ACTIVITY, ScenesAudioActivity.class, "/audio/scene", "audio", null, -1, -2147483648));
  }
}
