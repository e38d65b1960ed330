/*
 * Turns a push url into navigation by choosing a route rule from its query. parseRoute extracts
 * the route query and splits it into key/value pairs. It then looks up the rule registered under
 * the songviewcode value and lets that rule navigate. It returns an event map holding the result,
 * the action name, the PushPlanID and the rule's extras for analytics.
 */
package com.ralbetec.jalnoren.firebase.push.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:推送内容跳转 路由规则解析.<br>
 */
public class PushRouteParser {

  static class InstanceHolder {
    private static PushRouteParser instance = new PushRouteParser();

    static PushRouteParser getInstance() {
      return instance;
    }
  }

  public static PushRouteParser getInstance() {
    return PushRouteParser.InstanceHolder.getInstance();
  }

  /**
   * Maps rule key to rule and is filled once in the constructor, so each rule is a single shared
   * instance whose fields persist between pushes.
   */
  private HashMap rules = new HashMap();

  private String getRouteQuery(Uri uri) {
    String queryString;
    // When songviewcode is routeInfo, the real route is nested in the route parameter; otherwise
    // the whole query is used.
    if ("routeInfo".equals(uri.getQueryParameter("songviewcode"))) {
      queryString = uri.getQueryParameter("route");
    } else {
      queryString = uri.getQuery();
    }
    // An empty query, or the literal text null, becomes empty. That later yields an empty map, so
    // no rule is found.
    queryString =
        TextUtils.isEmpty(queryString) || "null".equalsIgnoreCase(queryString)
            ? ""
            : queryString;
    queryString = Uri.decode(queryString);
    return queryString;
  }

  private Map parseQuery(String query) {
    Map params = new HashMap();
    String[] sArr = query.split("&");
    for (String s : sArr) {
      String[] kv = s.split("=");
      // Pairs without '=' are dropped, and only the text up to a second '=' is kept; for example,
      // a=1&b&c=2=3 gives {a=1, c=2}.
      if (kv.length >= 2) {
        params.put(kv[0], kv[1].trim());
      }
    }
    return params;
  }

  public Map parseRoute(FragmentActivity activity, String url) {
    Map eventMap = new HashMap();
    if (TextUtils.isEmpty(url)) {
      return eventMap;
    }
    Uri uri = Uri.parse(url);
    Map queryMap = parseQuery(getRouteQuery(uri));
    String songviewcode = (String) queryMap.get("songviewcode");
    String pushId = (String) queryMap.get("PushPlanID");
    // An unknown or missing songviewcode finds no rule, so the returned map stays empty.
    IPushRouteRule pushOptionsRule = (IPushRouteRule) rules.get(songviewcode);
    if (pushOptionsRule != null) {
      boolean exeMatch = pushOptionsRule.handle(activity, queryMap, uri);
      eventMap.put("routeResult", exeMatch ? "true" : "false");
      eventMap.put("action", pushOptionsRule.getActionName());
      eventMap.put("pushId", pushId);
      // Extras are read after handle because the rules fill them there.
      if (pushOptionsRule.getExtras() != null) {
        eventMap.putAll(pushOptionsRule.getExtras());
      }
    }
    return eventMap;
  }

  private PushRouteParser() {
    PushRouteRuleUpdate feature1 = new PushRouteRuleUpdate();
    rules.put(feature1.getRuleKey(), feature1);
    PushRouteRuleVideoAlbum feature2 = new PushRouteRuleVideoAlbum();
    rules.put(feature2.getRuleKey(), feature2);
    PushRouteRuleComment feature3 = new PushRouteRuleComment();
    rules.put(feature3.getRuleKey(), feature3);
    PushRouteRuleMiniProgram feature4 = new PushRouteRuleMiniProgram();
    rules.put(feature4.getRuleKey(), feature4);
  }
}
