/*
 * When playback fails, asks a server for the client's IP details, probes the failing URL with an
 * HTTP GET to get its status code, and posts a "播放失败" analytics event. The event combines those
 * details with media, device, network and playback-policy data. reportError starts the chain: the
 * probe in doOnNext writes the status code into the same IPDetailBean that onNext then passes to
 * sendEvent. sendEvent also resolves the URL's host by DNS. If the IP request fails, the error is
 * only logged and no event is sent.
 */
package com.ralbetec.jalnoren.base.video.submit;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.video.submit.bean.IPDetailBean;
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

/**
 * 播放失败时上报视频地址与IP
 */
public class VideoPlayErrorSubmitter {


    public interface IPModelService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<IPDetailBean>> getIp(@Url String url);

    }

    private static class IPModel {

        private IPModelService ipService = BBNetwork.getRetrofit().create(IPModelService.class);

        public IPModel() {
        }

        public Observable fetchIp() {
            return ipService.getIp("https://ipdata.example/IPClient/GetIP");
        }
    }

    /**
     * Does a blocking DNS lookup of the URL's host and returns the address as text. An empty URL
     * or an unknown host yields "".
     */
    private String resolveIp(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        String ip = "";
        try {

            Uri uri = Uri.parse(videoUrl);
            String host = uri.getHost();

            InetAddress inetAddress = InetAddress.getByName(host);
            ip = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Runs on an io thread from onNext, where the blocking DNS lookup in resolveIp is acceptable.
     * url is non-empty here because reportError returns early otherwise. A null ipDetail, for
     * example when the response had no data, means no event is sent.
     */
    private void sendEvent(IPDetailBean ipDetail, int mediaId, String name, boolean isVideo, String url, String cloudId) {
        if (ipDetail == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mediaID", mediaId + "");
        map.put("name", name);
        map.put("type", isVideo ? "video" : "audio");
        map.put("url", url);
        map.put("ip", ipDetail.getIp());
        map.put("sourceip", resolveIp(url));
        map.put("manufacturer", DeviceHelper.getManufacturer());
        map.put("platform", "Android");
        map.put("rom", Build.VERSION.SDK_INT + "");
        map.put("isp", ipDetail.getIspName());
        map.put("httpcode", ipDetail.getHttpCode());
        // Any state other than Wi-Fi, including no connection, is labelled "流量".
        map.put("network", NetworkUtils.isWifiConnected(BBModuleManager.getContext()) ? "wifi" : "流量");
        // Only the "https" prefix is checked, so any other scheme is labelled "http".
        map.put("protocol", url.startsWith("https") ? "https" : "http");
        //播放策略
        map.put("policy", getPolicyName(cloudId));

        SharjahAssistHelper.eventPot("播放失败", map);
    }

    /**
     * Maps a playback-policy id string to its display name. An empty or null id, or an id not
     * listed, gives "未知": "3" gets its own name, while "7" falls to the default.
     */
    public static String getPolicyName(String cloudId) {
        String name = "未知";
        if (TextUtils.isEmpty(cloudId)) {
            return name;
        }
        switch (cloudId) {
            case "110":
                name = "芒果视频";
                break;
            case "3":
                name = "阿里云";
                break;
            case "5":
                name = "百度云";
                break;
            case "6":
                name = "华为云";
                break;
            case "10":
                name = "京东云";
                break;
            case "11":
                name = "UCloud";
                break;
            case "101":
                name = "芒果TV(旧)";
                break;
            case "103":
                name = "优酷";
                break;
            case "105":
                name = "熊掌";
                break;
            case "106":
                name = "趣头条";
                break;
            case "300":
                name = "优酷抓取";
                break;
            case "301":
                name = "爱奇艺抓取";
                break;
            default:
                break;
        }
        return name;
    }

    public void reportError(final int mediaId, final String name, final boolean isVideo, final String url, final String cloudId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A new IPModel, and so a new service proxy, is created for each report.
        new IPModel().fetchIp()
                .doOnNext(new Consumer<BaseResponse<IPDetailBean>>() {
                    @Override
                    public void accept(BaseResponse<IPDetailBean> ipDetailBaseResponse) {
                        // The probe runs synchronously inside doOnNext, before onNext sees the
                        // response. Any exception, including a NullPointerException when data is
                        // null, is swallowed so the stream continues. In that case httpcode keeps
                        // whatever the server sent.
                        HttpURLConnection openConnection = null;
                        try {
                            URL u = new URL(url);
                            openConnection = (HttpURLConnection) u.openConnection();
                            openConnection.setRequestMethod("GET");
                            openConnection.connect();
                            int resCode = openConnection.getResponseCode();
                            ipDetailBaseResponse.data.setHttpCode(String.valueOf(resCode));
                        } catch (Exception E) {

                        } finally {
                            // Disconnects even when connect or getResponseCode threw, as long as
                            // the connection object was created.
                            if (openConnection != null) {
                                openConnection.disconnect();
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
                    public void onNext(BaseResponse<IPDetailBean> value) {
                        if (value == null) {
                            return;
                        }
                        IPDetailBean ipDetail = value.getData();
                        sendEvent(ipDetail, mediaId, name, isVideo, url, cloudId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is logged; a failed IP request produces no event.
                        L.d("VideoPlayErrorSubmitter", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
