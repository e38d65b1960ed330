/*
 * Turns a route url or a protocol info string into calls on an IRouteProtocol. The route method
 * parses info into a parameter map with PageEngineUtils and uses its "action" entry when url is
 * empty. It then switches on the resulting name and URL-decodes the parameters each case needs.
 * PageInfo goes on to routePageInfo, which switches again on "pagetype". A null callback is
 * replaced by one that forwards to RouteProtocolCallbacks. getAction repeats only the name
 * resolution and returns the name without dispatching.
 */
package com.ralbetec.jalnoren.core.service.route;

import android.text.TextUtils;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @desc 协议分发
 * 
 * 
 */
public class RouteProtocolManager {

    /**
     * Example: with an empty url and parsed info that maps "action" to "AmusementPark", this
     * returns "AmusementPark". A non-empty url always wins over the action, and when both are
     * empty the result is null.
     */
    public static String getAction(String url, String info) {

        // Null or empty info skips the parser and gives an empty map, so the lookup below returns
        // null.
        Map<String, String> params = TextUtils.isEmpty(info) ? new HashMap<String, String>()
                : PageEngineUtils.parseProtocolInfo(info);

        String action = params.get("action");
        if (TextUtils.isEmpty(url)) {
            url = action;
        }
        if (TextUtils.isEmpty(url)) {
            //页面协议解析错误
            return null;
        }
        return url;
    }


    /**
     * Returns "" for null or empty input, so callers always receive a non-null string. Otherwise
     * it decodes percent escapes and '+' as UTF-8; for example, "a%20b+c" becomes "a b c".
     */
    private static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            try {
                return URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * @desc 路由pageInfo
     */
    private static void routePageInfo(DataBean dataBean, String url, String info, Map<String, String> params,
            IRouteProtocol onRouteProtocol) {
        String pageType = params.get("pagetype");
        // A missing or empty pagetype is reported as a resolve error. The return must happen
        // before the switch, because switching on a null String throws NullPointerException.
        if (TextUtils.isEmpty(pageType)) {
            onRouteProtocol.onResolveError(url, info);
            //页面协议解析错误
            return;
        }

        String title = params.get("title");
        // An empty title parameter falls back to the DataBean's title; when dataBean is null, the
        // title stays null or empty.
        if (TextUtils.isEmpty(title) && dataBean != null) {
            title = dataBean.getTitle();
        }

        // Unlike the top-level cases, title and pageId are passed on without decodeUrl, so a
        // missing PageID arrives as null.
        String pageId = params.get("PageID");

        // Only the exact strings subjectEducate and subjectDetail are handled; any other pagetype
        // reaches onUnknownRoute with the original url and info.
        switch (pageType) {
            case "subjectEducate":
                onRouteProtocol.onSubjectEducate(title, pageId);
                break;

            case "subjectDetail":
                //通用专题
                onRouteProtocol.onSubjectDetail(title, pageId);
                break;

            default:
                onRouteProtocol.onUnknownRoute(url, info);
        }
    }

    /**
     * Each call ends in exactly one callback: a resolve error, an unknown route, or the handler
     * for one recognised name.
     */
    public static void route(DataBean dataBean, String url, String info, IRouteProtocol onRouteProtocol) {

        // Without a caller-supplied callback, each method forwards to the matching
        // RouteProtocolCallbacks static. Those statics only log, and only for the two errors and
        // the video album; the rest do nothing.
        if (onRouteProtocol == null) {
            onRouteProtocol = new IRouteProtocol() {
                @Override
                public void onResolveError(String action, String info) {
                    RouteProtocolCallbacks.onResolveError(this, action, info);
                }

                @Override
                public void onUnknownRoute(String action, String info) {
                    RouteProtocolCallbacks.onUnknownRoute(this, action, info);
                }

                @Override
                public void onSubjectEducate(String title, String pageId) {
                    RouteProtocolCallbacks.onSubjectEducate(this, title, pageId);
                }

                @Override
                public void onAmusementPark() {
                    RouteProtocolCallbacks.onAmusementPark(this);
                }

                @Override
                public void onSubjectDetail(String title, String pageId) {
                    RouteProtocolCallbacks.onSubjectDetail(this, title, pageId);
                }

                @Override
                public void onBabyMiniProgram(String title, String appId, String direction) {
                    RouteProtocolCallbacks.onBabyMiniProgram(this, title, appId, direction);
                }

                @Override
                public void onVideoAlbum(String topicId, String videoId) {
                    RouteProtocolCallbacks.onVideoAlbum(this, topicId, videoId);
                }

                @Override
                public void onSwitchToTab(String tabCode, String columnId) {
                    RouteProtocolCallbacks.onSwitchToTab(this, tabCode, columnId);

                }
            };
        }

        Map<String, String> params = TextUtils.isEmpty(info) ? new HashMap<String, String>()
                : PageEngineUtils.parseProtocolInfo(info);

        // Resolves the name the same way getAction does: url first, then the parsed "action"
        // entry.
        String action = params.get("action");
        if (TextUtils.isEmpty(url)) {
            url = action;
        }
        // When both are empty there is nothing to dispatch, and onResolveError receives a null or
        // empty url. Returning here also keeps a null url out of the switch, which would throw.
        if (TextUtils.isEmpty(url)) {
            onRouteProtocol.onResolveError(url, info);
            //页面协议解析错误
            return;
        }

        // A String switch matches with equals, so names are exact and case-sensitive; for example,
        // "switchtotab" goes to onUnknownRoute.
        switch (url) {
            case "SwitchToTab":
                // A missing tabCode or columnId reaches the callback as an empty string, not null,
                // because decodeUrl maps null to "".
                String tabCode = decodeUrl(params.get("tabCode"));
                String columnId = decodeUrl(params.get("columnId"));
                onRouteProtocol.onSwitchToTab(tabCode, columnId);
                break;

            case "PageInfo":
                // PageInfo dispatches on its own pagetype parameter and passes url and info
                // through for error reports.
                routePageInfo(dataBean, url, info, params, onRouteProtocol);
                break;

            case "BabyMiniProgram":

                // AppTitle, AppID and Direction become the title, appId and direction arguments,
                // in that order.
                String miniProgramScene = decodeUrl(params.get("AppTitle"));
                String miniProgramId = decodeUrl(params.get("AppID"));
               String miniProgramPage = decodeUrl(params.get("Direction"));
                onRouteProtocol.onBabyMiniProgram(miniProgramScene, miniProgramId, miniProgramPage);
                break;

            case "native_videoalbum":
                String topicId = decodeUrl(params.get("topicId"));
                String videoId = decodeUrl(params.get("videoId"));
                onRouteProtocol.onVideoAlbum(topicId, videoId);
                break;

            case "AmusementPark":
                // AmusementPark reads no parameters.
                onRouteProtocol.onAmusementPark();
                break;


            default:

                // Unrecognised names are reported with the resolved url and the raw info.
                onRouteProtocol.onUnknownRoute(url, info);
        }
    }
}
