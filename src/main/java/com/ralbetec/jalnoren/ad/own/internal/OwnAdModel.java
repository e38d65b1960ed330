/*
 * Gives in-house ad code two GET calls for view and click tracking. The Retrofit service comes
 * from the shared BBNetwork instance and uses an OkHttp client built from the cloned builder when
 * one exists, or from a fresh builder otherwise. Each call takes a full URL and emits the response
 * body as an Observable of String.
 */
package com.ralbetec.jalnoren.ad.own.internal;

import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class OwnAdModel {

    private OwnAdModelService ownAdModelService;

    public OwnAdModel() {
        new OkHttpClientByCloned();
        OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        try {
            ownAdModelService = BBNetwork.getInstance().create(OwnAdModelService.class, builder.build());
        } catch (IllegalStateException e) {
            BBNetwork.getInstance().setBaseUrl("http://api.example");
            ownAdModelService = BBNetwork.getInstance().create(OwnAdModelService.class, builder.build());
            e.printStackTrace();
        }
    }

    public Observable<String> getOwnAdView(String url) {
        return ownAdModelService.getOwnAdView(url);
    }

    public Observable<String> getOwnAdClick(String url) {
        return ownAdModelService.getOwnAdClick(url);
    }

    public interface OwnAdModelService {

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        Observable<String> getOwnAdView(@Url String url);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        Observable<String> getOwnAdClick(@Url String url);
    }


}
