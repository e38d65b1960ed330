/*
 * Builds and sends ad tracking URLs by replacing placeholder macros in them with concrete values.
 * getXMAdUrl and getXWUAdUrl fill in the size and fixed zero coordinates, the first also an event
 * timestamp; getAdUrl runs both in sequence, and reportAd applies getAdUrl with a zero size to
 * each comma-separated URL before requesting it. getShuChuanAdUrl handles a larger macro set drawn
 * from the clock, battery level, network type, carrier, a device id and video play progress, and
 * getXMAppAdUrl puts a click id into a list of URLs. Each replacement is guarded by a contains
 * check, so a URL without a given macro passes through unchanged for that macro.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.net.ApiBaseModel;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReportUtil {

    /**
     * The XM replacements run first, and the XWU pass then handles the {REQWIDTH}/{REQHEIGHT}
     * form; macros shared by both are already gone by then. An empty input yields an empty string.
     */
    public static String getAdUrl(String url, int width, int height) {
        String xmUrl = getXMAdUrl(url, width, height);
        String wxuUrl = getXWUAdUrl(xmUrl, width, height);
        return wxuUrl;
    }

    /**
     * 熙盟上报链接替换
     *
     * @param url       上报链接
     * @param reqWidth  请求宽
     * @param reqHeight 请求高
     */
    public static String getXMAdUrl(String url, int reqWidth, int reqHeight) {
        // Null or empty input returns an empty string rather than null. Touch coordinates are all
        // reported as 0. Example: "w=__WIDTH__&x=__DOWN_X__" with width 640 becomes "w=640&x=0".
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", String.valueOf(reqWidth));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(reqHeight));
        }
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", "0");
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", "0");
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", "0");
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", "0");
        }
        // One timestamp is read and used for both start and end, so the two macros always carry
        // the same millisecond value.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        if (url.contains("__EVENT_TIME_START__")) {
            url = url.replace("__EVENT_TIME_START__", timestamp);
        }
        if (url.contains("__EVENT_TIME_END__")) {
            url = url.replace("__EVENT_TIME_END__", timestamp);
        }
        return url;
    }

    /**
     * Edits the given list in place and returns that same list, or returns null when the list is
     * null or empty. A null or empty click id turns __CLICK_ID__ into an empty string; entries
     * without the macro are left as they are.
     */
    public static List<String> getXMAppAdUrl(List<String> downUrl, String clickId) {
        if (downUrl == null || downUrl.isEmpty()) {
            return null;
        }
        for (int i = 0; i < downUrl.size(); i++) {
            String result = downUrl.get(i);
            if (result.contains("__CLICK_ID__")) {
                result = result.replace("__CLICK_ID__", TextUtils.isEmpty(clickId) ? "" : clickId);
                downUrl.set(i, result);
            }
        }
        return downUrl;
    }

    /**
     * Each time macro reads the clock separately, so __TS__, __UTS__, __DTS__, __STS__, __ETS__
     * and __DTSEC__ can differ by a few milliseconds within one URL. Coordinate macros become 0,
     * the coordinate-string and location macros become empty, playedTime fills __VD__ and
     * __END_TIME__, and videoDuration fills __VIDEO_TIME__.
     */
    public static String getShuChuanAdUrl(Context context, String url, int reqWidth, int reqHeight, String clickId,int playedTime,int videoDuration) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("__TS__")) {
            url = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__AUX__")) {
            url = url.replace("__AUX__", "0");
        }
        if (url.contains("__AUY__")) {
            url = url.replace("__AUY__", "0");
        }
        if (url.contains("__ADX__")) {
            url = url.replace("__ADX__", "0");
        }
        if (url.contains("__ADY__")) {
            url = url.replace("__ADY__", "0");
        }
        if (url.contains("__SDX__")) {
            url = url.replace("__SDX__", "0");
        }
        if (url.contains("__SDY__")) {
            url = url.replace("__SDY__", "0");
        }
        if (url.contains("__SUX__")) {
            url = url.replace("__SUX__", "0");
        }
        if (url.contains("__SUY__")) {
            url = url.replace("__SUY__", "0");
        }
        if (url.contains("__VD__")) {
            url = url.replace("__VD__", String.valueOf(playedTime));
        }
        if (url.contains("__UTS__")) {
            url = url.replace("__UTS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__SW__")) {
            url = url.replace("__SW__", String.valueOf(reqWidth));
        }
        if (url.contains("__SH__")) {
            url = url.replace("__SH__", String.valueOf(reqHeight));
        }
        if (url.contains("__DTS__")) {
            url = url.replace("__DTS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__STS__")) {
            url = url.replace("__STS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__ETS__")) {
            url = url.replace("__ETS__", String.valueOf(System.currentTimeMillis()));
        }


        // The battery level is read before checking for __BL__, so it is fetched on every call.
        // Registering a null receiver returns the last sticky battery broadcast; if reading it
        // throws, the level stays 0.
        int batteryLevel = 0;
        try {
            final Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url.contains("__BL__")) {
            url = url.replace("__BL__", String.valueOf(batteryLevel));
        }
        if (url.contains("__NT__")) {
            url = url.replace("__NT__", String.valueOf(NetworkUtil.getNetworkType(context)));
        }
        if (url.contains("__CA__")) {
            url = url.replace("__CA__", String.valueOf(NetworkUtil.getProvider2(context)));
        }
        if (url.contains("__DX__")) {
            url = url.replace("__DX__", "0");
        }
        if (url.contains("__DY__")) {
            url = url.replace("__DY__", "0");
        }
        if (url.contains("__UX__")) {
            url = url.replace("__UX__", "0");
        }
        if (url.contains("__UY__")) {
            url = url.replace("__UY__", "0");
        }
        if (url.contains("__RW__")) {
            url = url.replace("__RW__", String.valueOf(reqWidth));
        }
        if (url.contains("__RH__")) {
            url = url.replace("__RH__", String.valueOf(reqHeight));
        }
        if (url.contains("__CID__")) {
            url = url.replace("__CID__", clickId);
        }
        if (url.contains("__ABCOORD__")) {
            url = url.replace("__ABCOORD__", "");
        }
        if (url.contains("__RECOORD__")) {
            url = url.replace("__RECOORD__", "");
        }
        // The UUID from DeviceHelper is used when it is non-empty; otherwise the OAID from the
        // configured callback is used, and with neither the macro becomes an empty string.
        if (url.contains("__UUID__")) {
            String oaid = "";
            AdConfig.IOaidCallBack callBack = BBAdPlatform.getInstance().getAdConfig().getOaidCallBack();
            if (callBack != null) {
                String callBackOaid = callBack.getOaid();
                if (!TextUtils.isEmpty(callBackOaid)) {
                    oaid = callBackOaid;
                }
            }

            url = url.replace("__UUID__", !TextUtils.isEmpty(DeviceHelper.getUuid()) ? DeviceHelper.getUuid() : oaid);
        }
        if (url.contains("__LONGITUDE__")){
            url = url.replace("__LONGITUDE__","");
        }
        if (url.contains("__LATITUDE__")){
            url = url.replace("__LATITUDE__","");
        }
        if (url.contains("__DTSEC__")){
            url = url.replace("__DTSEC__",String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__VIDEO_TIME__")){
            url = url.replace("__VIDEO_TIME__",String.valueOf(videoDuration));
        }
        if (url.contains("__BEGIN_TIME__")){
            url = url.replace("__BEGIN_TIME__","0");
        }
        if (url.contains("__END_TIME__")){
            url = url.replace("__END_TIME__",String.valueOf(playedTime));
        }
        // The first frame is always reported as reached, and the interactive play scene, type and
        // behavior macros below are fixed at 1, with status fixed at 0.
        if (url.contains("__PLAY_FIRST_FRAME__")){
            url = url.replace("__PLAY_FIRST_FRAME__","1");
        }
        if (url.contains("__PLAY_LAST_FRAME__")){
            String value = "0";
            // The last frame counts as reached only with a non-zero duration: 15 played of 15
            // gives 1, 10 of 15 gives 0, and a duration of 0 always gives 0.
            if ((videoDuration !=0) && (playedTime >= videoDuration)) {
                value = "1";
            }
            url = url.replace("__PLAY_LAST_FRAME__",value);
        }
        // 互动广告插播场景
        if (url.contains("__PLAY_SCENE__")){
            url = url.replace("__PLAY_SCENE__","1");
        }
        // 互动广告播放方式
        if (url.contains("__PLAY_TYPE__")){
            url = url.replace("__PLAY_TYPE__","1");
        }
        // 互动广告播放行为类型
        if (url.contains("__PLAY_BEAVIOR__")){
            url = url.replace("__PLAY_BEAVIOR__","1");
        }
        // 互动广告播放状态
        if (url.contains("__PLAY_STATUS__")){
            url = url.replace("__PLAY_STATUS__","0");

        }
        return url;
    }

    /**
     * Accepts the brace form {REQWIDTH}/{REQHEIGHT} as well as the underscore width, height and
     * coordinate macros; unlike getXMAdUrl it fills in no timestamps.
     */
    public static String getXWUAdUrl(String url, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("{REQWIDTH}")) {
            url = url.replace("{REQWIDTH}", String.valueOf(reqWidth));
        }
        if (url.contains("{REQHEIGHT}")) {
            url = url.replace("{REQHEIGHT}", String.valueOf(reqHeight));
        }
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", String.valueOf(reqWidth));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(reqHeight));
        }
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", "0");
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", "0");
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", "0");
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", "0");
        }
        return url;
    }

    /**
     * 上报
     */
    @SuppressLint("CheckResult")
    public static void reportAd(String adUrl) {
        // Empty input is only logged. The string may hold several URLs joined by commas: "a,,b"
        // splits into "a", "" and "b", and the empty piece is skipped.
        if (TextUtils.isEmpty(adUrl)) {
            LogUtil.i("API", () -> "下载上报Null");
            return;
        }
        String[] adArray = adUrl.split(",");
        LogUtil.i("API", () -> "下载上报size: " + adArray.length);
        for (String url : adArray) {
            if (!TextUtils.isEmpty(url)) {
                // Each piece is expanded with a width and height of 0, then requested through
                // NetManagerBridge and also through ApiBaseModel.
                final String urlStr = getAdUrl(url, 0, 0);
                NetManagerBridge.getInstance().getUrl(urlStr);
                ApiBaseModel apiBaseModel = new ApiBaseModel();
                // The request runs on an IO thread, and both its response and any error are
                // discarded, so a failed report is neither retried nor logged here.
                apiBaseModel.reportAd(urlStr)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
            }
        }
    }



}
