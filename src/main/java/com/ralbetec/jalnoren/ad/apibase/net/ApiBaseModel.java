/*
 * Builds a Retrofit service for ad reporting through the shared BBNetwork instance and sends a GET
 * request to any given URL. The constructor takes an OkHttp builder from OkHttpClientByCloned, or
 * a fresh builder if none is returned. If create throws IllegalStateException, it sets a base URL
 * and creates the service again. reportAd only delegates to that service.
 */
package com.ralbetec.jalnoren.ad.apibase.net;

import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class ApiBaseModel {

    private ApiBaseService ownAdModelService;

    public ApiBaseModel() {
        OkHttpClientByCloned okHttpClientByCloned = new OkHttpClientByCloned();
        OkHttpClient.Builder builder = okHttpClientByCloned.getBuilder();
        // getBuilder may return null, so a default builder keeps build() from failing.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        try {
            ownAdModelService = BBNetwork.getInstance().create(ApiBaseService.class, builder.build());
        } catch (IllegalStateException e) {
            // Network not initialized yet: set a base url and retry
            BBNetwork.getInstance().setBaseUrl("http://api.adreport.example");
            ownAdModelService = BBNetwork.getInstance().create(ApiBaseService.class, builder.build());
            e.printStackTrace();
        }
    }

    public interface ApiBaseService {

        /**
         * 广告上报
         *
         * @param url 地址
         * @return Observable
         */
        @GET
        Observable<String> reportAd(@Url String url);
    }

    /**
     * 广告上报
     *
     * @param url 上报链接
     * @return Observable
     */
    public Observable<String> reportAd(String url) {
        // ownAdModelService is assigned in the constructor, on the first attempt or on the retry.
        return ownAdModelService.reportAd(url);
    }
}
