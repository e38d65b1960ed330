package com.ralbetec.jalnoren.core.service.route;

import com.ralbetec.android.base.util.L;

/**
 * @desc 协议路由回调
 */

public abstract class RouteProtocolCallbacks {

    /**
     * Default handlers for RouteProtocolManager when no listener is given; each receives that
     * listener as its first argument.
     */
    public static void onResolveError(IRouteProtocol iRouteProtocol, String action, String info) {
        L.d("IRouteProtocol", "onResolveError");
    }

    public static void onUnknownRoute(IRouteProtocol iRouteProtocol, String action, String info) {
        L.d("IRouteProtocol", "onUnknownRoute");
    }

    /**
     * @desc 专题模式
     */
    public static void onSubjectEducate(IRouteProtocol iRouteProtocol, String title, String pageId) {
    }

    /**
     * @desc 专题
     */
    public static void onSubjectDetail(IRouteProtocol iRouteProtocol, String title, String pageId) {
    }

    /**
     * @desc 游乐园
     */
    public static void onAmusementPark(IRouteProtocol iRouteProtocol) {
    }

    /**
     * @desc 切换tab
     */
    public static void onSwitchToTab(IRouteProtocol iRouteProtocol, String tabCode, String columnId) {

    }

    /**
     *
     * @desc 宝宝小程序
     */
    public static void onBabyMiniProgram(IRouteProtocol iRouteProtocol, String title, String appId, String direction){}

    /**
     * Only this handler logs through L.debugWithTag; the two error handlers use L.d, and the rest do nothing.
     */
    public static void onVideoAlbum(IRouteProtocol iRouteProtocol, String topicId, String videoId) {
        L.debugWithTag("IRouteProtocol", "route videoAlbum");
    }
}
