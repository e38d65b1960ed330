/*
 * Looks up the device's public IP address and, when available, its country, coordinates and time
 * zone. It queries public lookup services in a fixed fallback order: ipinfo.io, then api.ip.sb,
 * then Cloudflare's trace endpoint. getIp queues callbacks so concurrent callers share one lookup:
 * only a caller that finds the queue empty posts a lookup to the UI thread, and the result or
 * failure goes to every queued callback. Each success is stored in a cache, and later lookups
 * return it without network access when both the IP and the geo data are present. getIpCached and
 * getGeoCached read that cache directly.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * 获取外网信息
 */
public class ClientIpInfo {
    private static final String TAG = "ClientIpInfo";

    /**
     * This endpoint returns plain-text key=value lines instead of JSON, so it goes through the
     * string service.
     */
    private static final String CLOUDFLARE_NO_GEO_API = "https://cloudflare.com/cdn-cgi/trace";
    /**
     * Serves both as the base URL of the JSON Retrofit instance and as the full request URL for
     * the ipinfo.io call.
     */
    private static final String IPINFO_GEO_API = "https://ipinfo.io/";
    private static final String IPSB_GEO_API = "https://api.ip.sb/geoip";

    /**
     * Any field may be null when a service omits it; the Cloudflare path fills in only
     * countryCode.
     */
    public static class IPGeo {
        public String countryCode;
        public Float longitude; //经度
        public Float latitude; //维度
        public String timeZone; //用户标的时区
    }

    public interface GetIpCallback {
        void onResult(@NonNull String ip, @Nullable IPGeo ipGeo);

        void onFail(String reason);
    }

    private interface GetIpService {
        //  获取外网信息
        @Headers("User-Agent: curl/8.4.0")
        @GET
        Observable<Response<IpInfoResult>> ipInfoIo(@Url String url);

        @GET()
        Observable<Response<String>> cloudflare(@Url String url);

        /**
         * ip.sb is called through the JSON service, so Gson maps its body onto IpSbResult.
         */
        @GET
        Observable<Response<IpSbResult>> ipSb(@Url String url);

    }

    /**
     * A new Cache object replaces the old one on every successful lookup.
     */
    private static class Cache {
        private String mIp;
        private IPGeo mGeo;
    }

    /**
     * Uses the Gson converter for the ipinfo.io and ip.sb replies.
     */
    private final GetIpService mJsonService;
    /**
     * Uses the scalars converter so the Cloudflare body arrives as a raw String.
     */
    private final GetIpService mStringService;
    /**
     * Null until the first successful lookup; written from callbacks observed on the main thread.
     */
    private Cache mCache;
    /**
     * Pending callers. A non-empty list means a lookup is in progress; access is guarded by
     * synchronizing on the list itself.
     */
    final ArrayList<GetIpCallback> mExternalListeners = new ArrayList<>();

    /**
     * Caches the result even when the geo data is null. The cache check in getIpMainThread then
     * ignores it, so a result without geo data triggers a fresh lookup next time.
     */
    final void cacheResultCallback(@NonNull String ip, @Nullable IPGeo ipgeo, GetIpCallback callback) {
        mCache = new Cache();
        mCache.mIp = ip;
        mCache.mGeo = ipgeo;
        callback.onResult(ip, ipgeo);
    }

    private ClientIpInfo() {
        mJsonService = new Retrofit.Builder()
                .baseUrl(IPINFO_GEO_API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GetIpService.class);
        mStringService = new Retrofit.Builder()
                .baseUrl("https://cloudflare.com/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GetIpService.class);
    }

    private static final class ClientIpInfoHolder {
        public static final ClientIpInfo mInstance = new ClientIpInfo();
    }

    public static ClientIpInfo getInstance() {
        return ClientIpInfoHolder.mInstance;
    }

    final void getIpFromCloudflareNoCache(@NonNull GetIpCallback callback) {
        mStringService.cloudflare(CLOUDFLARE_NO_GEO_API)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    private Disposable disposable;
                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // A non-200 code, a null body or a missing ip line all end in the same
                        // onFail message.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            String result = response.body();
                            if (result != null) {
                                String lines[] = result.split("\n");
                                String ip = null;
                                String countryCode = null;

                                for (String line : lines) {
                                    String[] property = line.split("=");
                                    if (property.length > 1) {
                                        if ("ip".equals(property[0])) {
                                            ip = property[1];
                                        } else if ("loc".equals(property[0])) {
                                            countryCode = property[1];
                                        }
                                    }
                                }
                                // Geo data is built only when a loc line was present; otherwise
                                // onResult gets a null IPGeo.
                                if (ip != null) {
                                    IPGeo geo = null;
                                    if (countryCode != null) {
                                        geo = new IPGeo();
                                        geo.countryCode = countryCode;
                                    }
                                    callback.onResult(ip, geo);
                                    return;
                                }
                            }
                        }
                        callback.onFail("Return result is invalid");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError reports failure; onComplete only disposes, since a single HTTP
                        // reply has already been handled in onNext.
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Gson target for the ipinfo.io JSON; loc holds "latitude,longitude" as one string.
     */
    private static class IpInfoResult {
        @SerializedName("ip")
        public String ip;

        @SerializedName("country")
        public String country;

        @SerializedName("loc")
        public String loc;

        @SerializedName("region")
        public String region;

        @SerializedName("city")
        public String city;

        @SerializedName("timezone")
        public String timeZone;
    }

    /**
     * Gson target for the ip.sb JSON; coordinates are read as strings and converted to Float
     * later.
     */
    private static class IpSbResult {
        @SerializedName("ip")
        public String ip;

        @SerializedName("country_code")
        public String country_code;

        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("region")
        public String region;

        @SerializedName("city")
        public String city;

        @SerializedName("timezone")
        public String timeZone;
    }

    private void getIpFromIpInfoIoNoCache(@NonNull GetIpCallback callback) {
        mJsonService.ipInfoIo(IPINFO_GEO_API)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<IpInfoResult>>() {
                    private Disposable disposable;
                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<IpInfoResult> response) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            IpInfoResult ipInfo = response.body();
                            if (ipInfo != null) {
                                IPGeo ipGeo = new IPGeo();
                                ipGeo.countryCode = ipInfo.country;
                                if (ipInfo.loc != null) {
                                    // Example: loc "37.3860,-122.0838" gives latitude 37.386 and
                                    // longitude -122.0838; a value with no comma leaves both null.
                                    String[] loc = ipInfo.loc.split(",");
                                    if (loc.length > 1) {
                                        ipGeo.latitude = Float.parseFloat(loc[0]);
                                        ipGeo.longitude = Float.parseFloat(loc[1]);
                                    }
                                }
                                ipGeo.timeZone = ipInfo.timeZone;
                                callback.onResult(ipInfo.ip, ipGeo);
                                return;
                            }
                            // Any onFail here makes getIpWithGeoToCache move on to the next
                            // provider.
                            callback.onFail("Return result is null");
                        } else {
                            callback.onFail("Return http code is " + response.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    final void getIpFromIpSbNoCache(@NonNull GetIpCallback callback) {
        mJsonService.ipSb(IPSB_GEO_API)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<IpSbResult>>() {
                    private Disposable disposable;
                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<IpSbResult> response) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            IpSbResult ipInfo = response.body();
                            if (ipInfo != null) {
                                IPGeo ipGeo = new IPGeo();
                                ipGeo.countryCode = ipInfo.country_code;
                                // Each coordinate is optional and is parsed only when present.
                                if (ipInfo.latitude != null) {
                                    ipGeo.latitude = Float.parseFloat(ipInfo.latitude);
                                }

                                if (ipInfo.longitude != null) {
                                    ipGeo.longitude = Float.parseFloat(ipInfo.longitude);
                                }
                                ipGeo.timeZone = ipInfo.timeZone;
                                callback.onResult(ipInfo.ip, ipGeo);
                                return;
                            }
                            callback.onFail("Return result is null");
                        } else {
                            callback.onFail("Return http code is " + response.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    private void getIpMainThread(@NonNull GetIpCallback callback) {
        // A cache hit requires both the IP and the geo data; an IP-only cache entry still leads to
        // a network lookup.
        if (mCache != null && mCache.mIp != null && mCache.mGeo != null) {
            callback.onResult(mCache.mIp, mCache.mGeo);
            return;
        }
        // 按照优先级-> 优先ipinfoio -> IPSB(国内地域) -> cloudflare
        getIpWithGeoToCache(callback);
    }

    /**
     * Chains the providers through failure callbacks, and a success at any stage is cached.
     * Example: if ipinfo.io returns HTTP 429, ip.sb is tried next; if that also fails, Cloudflare
     * is tried. Only the last provider's failure reason reaches the caller.
     */
    private void getIpWithGeoToCache(@NonNull GetIpCallback callback) {
        getIpFromIpInfoIoNoCache(new GetIpCallback() {
            @Override
            public void onResult(@NonNull String ip, @Nullable IPGeo ipGeo) {
                cacheResultCallback(ip, ipGeo, callback);
            }

            @Override
            public void onFail(String reason) {
                getIpFromIpSbNoCache(new GetIpCallback() {
                    @Override
                    public void onResult(@NonNull String ip, @Nullable IPGeo ipGeo) {
                        cacheResultCallback(ip, ipGeo, callback);
                    }

                    @Override
                    public void onFail(String reason) {
                        // 兜底获取ip
                        getIpFromCloudflareNoCache(new GetIpCallback() {
                            @Override
                            public void onResult(@NonNull String ip, @Nullable IPGeo ipGeo) {
                                cacheResultCallback(ip, ipGeo, callback);
                            }

                            @Override
                            public void onFail(String reason) {
                                callback.onFail(reason);
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * 获取缓存的Geo信息
     * 可能为null
     */
    public IPGeo getGeoCached() {
        // Returns null before the first success, or when the last successful provider gave no geo
        // data.
        return mCache != null ? mCache.mGeo : null;
    }

    /**
     * 获取外网IP
     *
     * @param callback 结果回调
     */
    public void getIp(@NonNull GetIpCallback callback) {
        // True when the queue was empty before this caller was added, meaning this caller must
        // start the lookup.
        boolean isTail = true;
        synchronized (mExternalListeners) {
            isTail = mExternalListeners.isEmpty();
            mExternalListeners.add(callback);
        }

        // Later callers only wait; the lookup already in progress delivers to them too.
        if (!isTail) {
            return;
        }

        // The cache check and the first request start on the UI thread, and provider results are
        // observed on the main thread.
        ThreadHelper.postUiThread(()-> getIpMainThread(new GetIpCallback() {
            @Override
            public void onResult(@NonNull String ip, @Nullable IPGeo ipGeo) {
                synchronized (mExternalListeners) {
                    // The list is copied and cleared before callbacks run. A callback that calls
                    // getIp again re-enters the lock on the same thread, finds an empty queue and
                    // starts a new lookup.
                    Iterator<GetIpCallback> iterator = new ArrayList<>(mExternalListeners).iterator();
                    mExternalListeners.clear();
                    while (iterator.hasNext()) {
                        GetIpCallback callback = iterator.next();
                        callback.onResult(ip, ipGeo);
                    }

                    LogUtil.i(TAG, () -> "External IP: " + ip
                            + (ipGeo == null ? "" : "\tCountry :" + ipGeo.countryCode));
                }
            }

            @Override
            public void onFail(String reason) {
                synchronized (mExternalListeners) {
                    // Failures are delivered to every waiting caller in the same way as results,
                    // leaving the queue empty.
                    Iterator<GetIpCallback> iterator = new ArrayList<>(mExternalListeners).iterator();
                    mExternalListeners.clear();
                    while (iterator.hasNext()) {
                        GetIpCallback callback = iterator.next();
                        callback.onFail(reason);
                    }
                }
            }
        }));
    }


    /**
     * Null until the first successful lookup.
     */
    public String getIpCached() {
        return mCache != null ? mCache.mIp : null;
    }
}
