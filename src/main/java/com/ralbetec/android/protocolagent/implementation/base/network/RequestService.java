package com.ralbetec.android.protocolagent.implementation.base.network;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 游戏发起的网络请求。请求头由 PackageBusinessAesHeader 合成，游戏给出的请求头（JSON）经
 * bb-static-header 并入其中
 */
public interface RequestService {

    String DYNAMIC_HEADER = "dynamic-header:com.ralbetec.android.protocolagent.implementation.base.network.PackageBusinessAesHeader";

    @Headers(DYNAMIC_HEADER)
    @GET
    Observable<String> request(@Url String url, @Header("bb-static-header") String headers);

    @Headers(DYNAMIC_HEADER)
    @POST
    Observable<String> postJson(@Url String url, @Header("bb-static-header") String headers, @Body String body);

    @Headers(DYNAMIC_HEADER)
    @POST
    Observable<String> uploadFormWithParams(@Url String url, @HeaderMap Map<String, String> headers, @Body MultipartBody body);

    @POST
    Observable<String> uploadForm(@Url String url, @Body MultipartBody body);
}
