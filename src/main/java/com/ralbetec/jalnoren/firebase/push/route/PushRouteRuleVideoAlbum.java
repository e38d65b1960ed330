/*
 * Handles the songAlbum route by opening the video play page with the id and mediaid query values
 * as integer extras. The ids are kept in fields so that getExtras, called after handle, can report
 * them.
 */
package com.ralbetec.jalnoren.firebase.push.route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.core.service.ActivityRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:推送内容跳转 路由规则处理逻辑.<br>
 */
public class PushRouteRuleVideoAlbum implements IPushRouteRule {
  private String albumId;
  private String mediaId;

  /**
   * 跳转到视频播放页
   */
  @Override
  public boolean handle(FragmentActivity activity, Map queryMap, Uri uri) {
    albumId = (String) queryMap.get("id");
    mediaId = (String) queryMap.get("mediaid");
    // Both ids must parse as integers. With id=12 and mediaid=34 the page opens with topic_id 12
    // and video_id 34, but a missing or non-numeric mediaid makes parseInt throw, and false is
    // returned.
    if (!TextUtils.isEmpty(albumId)) {
      try {
        Bundle bundle = new Bundle(16);
        bundle.putInt("topic_id", Integer.parseInt(albumId));
        bundle.putInt("video_id", Integer.parseInt(mediaId));
        ActivityRouter.getInstance()
            .buildPostcard("/videoplay/main")
            .with(bundle)
            .navigation();
        return true;
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }

    return false;

  }

  public String getRuleKey() {
    return "songAlbum";
  }

  @Override
  public Map getExtras() {
      // Reports AlbumID whenever an id was given, even if navigation failed; MediaID is added only
      // when it is present.
      if(!TextUtils.isEmpty(albumId)) {
        Map map = new HashMap();
        map.put("AlbumID", albumId);
        if(!TextUtils.isEmpty(mediaId)){
            map.put("MediaID", mediaId);
        }
        return map;
      }
    return null;
  }

  @Override
  public String getActionName() {
    return "视频专辑详情";
  }
}
