/*
 * Holds the url and title of the push that opened the app and turns them into page navigation with
 * click analytics. parseIntent must run first to cache the values from the launch intent. dispatch
 * then routes the cached url through PushRouteParser, reports the click and its success or
 * failure, and clears the cache, so one cached push is dispatched at most once.
 */
package com.ralbetec.jalnoren.firebase.push;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.firebase.push.route.PushRouteParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Description:推送消息调度器<br>
 */
public class PushMessageDispatcher {

    /**
     * Holder idiom: the single instance is created when the holder class is first used.
     */
    static class InstanceHolder {
        private static PushMessageDispatcher instance = new PushMessageDispatcher();

        static PushMessageDispatcher getInstance() {
            return instance;
        }
    }

    public static PushMessageDispatcher getInstance() {
        return PushMessageDispatcher.InstanceHolder.getInstance();
    }

    private String title;
    private String url;
    private boolean isHotStart;

    private PushMessageDispatcher() {
    }

    public boolean isNurseryUrl(Intent intent) {
        if (intent.getExtras() == null) {
            return false;
        }
        // True when the url extra contains the push-api marker; a missing url defaults to empty
        // and gives false.
        return intent.getExtras().getString("url", "").contains("http://push-api.example");
    }

  /**
   * 是否可以解析路由，解析后分发页面跳转
   */
  public boolean dispatch(FragmentActivity activity) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    boolean jumpToSuccess = true;
    //解析路由
    Map eventMap = PushRouteParser.getInstance().parseRoute(activity, url);
    //跳转点击
    reportEvent(eventMap, "推送信息-点击跳转");
    String startTypeMsg = isHotStart ? "热启动" : "冷启动";
    // When no rule matched, the event map has no routeResult, so the lookup gives null and the
    // failure event is reported.
    if ("true".equalsIgnoreCase((String) eventMap.get("routeResult"))) {
      reportEvent(eventMap, String.format("%s-跳转成功", startTypeMsg));
    } else {
      reportEvent(eventMap, String.format("%s-跳转失败", startTypeMsg));
      jumpToSuccess = false;
    }
    reset();//解析完成后清空缓存信息
    return jumpToSuccess;
  }

  private void reset() {
    url = null;
    title = null;
    isHotStart = false;
  }

  public void reportEvent(Map eventMap, String event) {
        String path = (String) eventMap.get("action");
        String pushId = (String) eventMap.get("pushId");

        // Every key other than action, pushId and routeResult is sent as extra data; for the video
        // album rule that means AlbumID and MediaID.
        Map ext = new HashMap();
        for (String key : (Set<String>) eventMap.keySet()) {
            if (!"action".equals(key) && !"pushId".equals(key) && !"routeResult".equals(key)) {
                ext.put(key, (String) eventMap.get(key));
            }
        }
        SharjahUtils.reportPushClick(pushId, event, title, path, ext);
    }

    public void parseIntent(@Nullable Intent intent, boolean isHotStart) {
        // Clearing first means that an intent without a matching url leaves nothing to dispatch,
        // rather than leaving an earlier push in place.
        reset();
        this.isHotStart = isHotStart;
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(url) && url.contains("http://push-api.example")) {
            this.url = url;
            this.title = title;
        }
    }
}
