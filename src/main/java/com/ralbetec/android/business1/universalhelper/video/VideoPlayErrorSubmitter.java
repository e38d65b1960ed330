/*
 * Builds and sends an analytics event for a failed media playback. submitPlayError first asks a
 * remote service for the client's IP details. It then sends a GET to the media URL and writes the
 * status code into the same bean. Next, sendErrorReport resolves the URL's host and posts the
 * event with device, network, IP, ISP, status and CDN fields. If the probe fails, the event is
 * still sent without an HTTP code. If the IP request fails, only a log line is written.
 */
package com.ralbetec.android.business1.universalhelper.video;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.universalhelper.video.bean.IPDetailBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class VideoPlayErrorSubmitter {
    /**
     * Returns at once; the IP request, the probe, the DNS lookup and the event all run later on
     * Schedulers.io(), and nothing is handed back to the caller.
     */
    public void submitPlayError(final int mediaId, final String name, final boolean isVideo, final String url, final String cloudId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A new IPModel, and so a new Retrofit service, is created for every report.
        final IPModel ipModel = new IPModel();
        ipModel.fetchIpInfo()
                .doOnNext(new Consumer<BaseResponse<IPDetailBean>>() {
                    @Override
                    public void accept(BaseResponse<IPDetailBean> ipDetailBean) throws Exception {
                        HttpURLConnection connection = null;
                        try {
                            connection = (HttpURLConnection) new URL(url).openConnection();
                            // Ten-second limits (10 * 1000 ms) on connecting and on reading keep a
                            // stalled media host from tying up the IO thread.
                            connection.setConnectTimeout(10 * 1000);
                            connection.setReadTimeout(10 * 1000);
                            connection.setRequestMethod("GET");
                            connection.connect();
                            int code = connection.getResponseCode();
                            // A status such as 404 is stored as "404". A null data field throws
                            // here and is caught below, so the code is simply left unset.
                            ipDetailBean.data.setHttpCode(String.valueOf(code));
                        } catch (Exception e) {
                            //不需要额外处理
                        } finally {
                            // The connection is released whether or not the probe succeeded.
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<IPDetailBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<IPDetailBean> response) {
                        if (response == null) {
                            return;
                        }
                        // getData may be null; sendErrorReport then returns without sending
                        // anything.
                        IPDetailBean data = response.getData();
                        sendErrorReport(data, mediaId, name, isVideo, url, cloudId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the IP request fails; no event is sent in that case.
                        L.d("VideoPlayErrorSubmitter", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the IO thread from onNext and returns without an event when the IP bean is null.
     */
    private void sendErrorReport(IPDetailBean bean, int mediaId, String name, boolean isVideo, String url, String cloudId) {
        if (bean == null) {
            return;
        }
        Map paramsMap = new HashMap<>();
        paramsMap.put("mediaID", mediaId + "");
        paramsMap.put("name", name);
        paramsMap.put("type", isVideo ? "video" : "audio");
        paramsMap.put("url", url);
        paramsMap.put("ip", bean.getIp());
        // This does a blocking DNS lookup; an unresolvable host gives an empty string.
        paramsMap.put("sourceip", resolveHostAddress(url));
        paramsMap.put("manufacturer", DeviceHelper.getManufacturer());
        paramsMap.put("platform", "Android");
        // Holds the Android API level as a string, e.g. "30".
        paramsMap.put("rom", Build.VERSION.SDK_INT + "");
        paramsMap.put("isp", bean.getIspName());
        paramsMap.put("httpcode", bean.getHttpCode());
        // Any state other than Wi-Fi connected, including no connection at all, is reported as 流量
        // (mobile data).
        paramsMap.put("network", NetworkUtils.isWifiConnected(BBModuleManager.getContext()) ? "wifi" : "流量");
        paramsMap.put("protocol", url.startsWith("https") ? "https" : "http");
        paramsMap.put("policy", getCdnProviderName(cloudId));
        SharjahAssistHelper.eventPot("播放失败", paramsMap);
    }

    /**
     * Returns "" for an empty URL or an UnknownHostException; otherwise the textual address that
     * InetAddress.getByName returns for the URL's host.
     */
    private String resolveHostAddress(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String hostAddress = "";
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            hostAddress = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return hostAddress;
    }

    /**
     * Maps a CDN id string to a display name; null, empty or unlisted ids give 未知 (unknown), e.g.
     * "6" gives 华为云 and "7" gives 未知.
     */
    public static String getCdnProviderName(String cloudId) {
        if (TextUtils.isEmpty(cloudId)) {
            return "未知";
        }
        switch (cloudId) {
            case "3":
                return "阿里云";
            case "5":
                return "百度云";
            case "6":
                return "华为云";
            case "10":
                return "京东云";
            case "11":
                return "UCloud";
            case "103":
                return "优酷";
            case "101":
                return "芒果TV(旧)";
            case "105":
                return "熊掌";
            case "106":
                return "趣头条";
            case "110":
                return "芒果视频";
            case "300":
                return "优酷抓取";
            case "301":
                return "爱奇艺抓取";
            default:
                return "未知";
        }
    }

    /**
     * Wraps the Retrofit service created by BBNetwork so that each report has its own service
     * instance.
     */
    private static class IPModel {
        private IPModelService ipService;

        public IPModel() {
            ipService = BBNetwork.getInstance().create(IPModelService.class);
        }

        public Observable<BaseResponse<IPDetailBean>> fetchIpInfo() {
            // The full endpoint is passed through @Url, so this request does not depend on any
            // base URL.
            return ipService.requestIpDetail("https://ipdata.example/IPClient/GetIP");
        }
    }

    /**
     * Retrofit builds a POST to whatever URL is passed in, with the fixed dynamic-header value
     * attached to each call.
     */
    public interface IPModelService {
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<IPDetailBean>> requestIpDetail(@Url String first);
    }

}
