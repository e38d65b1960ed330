/*
 * Collects static entry points that each take a browser route interface and either do nothing or
 * return a fixed default (false, null or an empty string) without reading any argument. Callers
 * get no side effect and no data from them. UtilRouteTable reaches showAlertDialog from its
 * parent-check route, so that route's dialog request ends here. Code that uses these results must
 * treat false and null as the normal outcome.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.routetable.pojo.RouteResultActivityInsertConfigBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;

import java.util.HashMap;

public abstract class RouteInterfaceStubs {

    public static void clearCache(IBrowserRouteInterface browser) {
    }

    public static void initBrowser(IBrowserRouteInterface browser) {
    }

    /**
     * Returns false for every browser passed, including null.
     */
    public static boolean isBrowserReady(IBrowserRouteInterface browser) {
        return false;
    }

    public static void finishBrowser(IBrowserRouteInterface browser) {
    }

    public static void openUrl(IBrowserRouteInterface browser, String url) {
    }

    /**
     * Returns null, so a caller must null-check before reading the config.
     */
    public static RouteResultActivityInsertConfigBean getActivityInsertConfig(IBrowserRouteInterface browser) {
        return null;
    }

    public static String getUserAgent(IBrowserRouteInterface browser) {
        return "";
    }

    public static String getDeviceId(IBrowserRouteInterface browser) {
        return "";
    }

    /**
     * Returns null, like the other bean getters in this class.
     */
    public static RouteResultPackageInfoBean getPackageInfo(IBrowserRouteInterface browser) {
        return null;
    }

    public static void startPayment(
            IBrowserRouteInterface browser, String plansId, String plansName, String plansPrice) {
    }

    /**
     * Unlike the identity getters above it, returns null rather than an empty string.
     */
    public static String getLocation(IBrowserRouteInterface browser) {
        return null;
    }

    public static void refreshPage(IBrowserRouteInterface browser) {
    }

    public static void sendStatistics(
            IBrowserRouteInterface browser, int pageNumber, String proxy, HashMap cstmParams) {
    }

    public static RouteResultVipInfoBean getVipInfo(IBrowserRouteInterface browser) {
        return null;
    }

    public static void updateTitle(
            IBrowserRouteInterface browser, String url, String title) {
    }

    /**
     * Returns false without using the permission name or any of the dialog texts.
     */
    public static boolean checkPermission(
            IBrowserRouteInterface browser,
            String permission,
            String title, String message, String negative) {
        return false;
    }

    public static void releaseBrowser(IBrowserRouteInterface browser) {
    }

    /**
     * Returns false even when the device is online; UtilRouteTable's network query reads
     * ConnectivityManager directly instead of calling this.
     */
    public static boolean isNetworkAvailable(IBrowserRouteInterface browser) {
        return false;
    }

    public static void resetBrowserState(IBrowserRouteInterface browser) {
    }

    public static void dismissLoading(IBrowserRouteInterface browser) {
    }

    /**
     * The strings are positional: UtilRouteTable passes type, title, callback key and callbackName
     * in that order, and the body ignores all of them.
     */
    public static void showAlertDialog(
            IBrowserRouteInterface browser,
            String positive,
            String negative,
            String message,
            String neutral) {
    }

    /**
     * Reports false for every input.
     */
    public static boolean isLoggedIn(IBrowserRouteInterface browser) {
        return false;
    }

    public static void hideKeyboard(IBrowserRouteInterface browser) {
    }

    public static void pauseMedia(IBrowserRouteInterface browser) {
    }

    public static void stopMedia(IBrowserRouteInterface browser) {
    }

    public static void setVolume(IBrowserRouteInterface browser, String mediaType, int volume) {
    }

    /**
     * None of the playback fields, text or numeric, are read.
     */
    public static void reportPlayback(
            IBrowserRouteInterface browser,
            String title, String url, String type, String status,
            String category, int speed, int duration, String language,
            int pageNumber, String proxy, int buffer,
            String cdn, int position, int stat) {
    }

    public static void reportEvent(
            IBrowserRouteInterface browser,
            String event, String category) {
    }

    public static void logRouteEvent(
            IBrowserRouteInterface browser,
            String method, String routeState, String message, int errorCode) {
    }

    public static void showToast(
            IBrowserRouteInterface browser, String message, String between) {
    }

    /**
     * Accepts a long timestamp and three int metrics but records nothing.
     */
    public static void uploadLog(
            IBrowserRouteInterface browser,
            String apiUrl, String level, String method,
            String type, long timestamp, String content,
            int code, int status, int duration) {
    }
}
