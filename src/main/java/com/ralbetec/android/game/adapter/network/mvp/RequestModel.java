/*
 * Wraps a Retrofit service created from BBNetwork's shared Retrofit instance and exposes one GET
 * and one POST entry point. The isNormalRequest flag picks between service methods tagged with the
 * independent marker, which send caller headers and return raw text, and methods tagged with the
 * XXTea marker, which send no caller headers. For GET, the query parameters are folded into the
 * URL before the service is called.
 */
package com.ralbetec.android.game.adapter.network.mvp;

import com.google.gson.JsonObject;
import com.ralbetec.android.game.adapter.network.converter.IndependentConverterFactory;
import com.ralbetec.android.game.adapter.network.header.FrameworkXXTeaHeader;
import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;

import java.util.Map;
import java.util.Set;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class RequestModel {

    private RequestModelService mService;

    public RequestModel() {
        // The service proxy is created once per model and reused for every call.
        mService = BBNetwork.getRetrofit().create(RequestModelService.class);
    }


    public interface RequestModelService {

        /**
         * The XXTea POST variant takes a Gson JsonObject body and accepts no caller headers.
         */
        @Headers(FrameworkXXTeaHeader.FRAMEWORK_XXTEA_HEAD_STR)
        @POST
        Observable<String> getPostData(@Url String url, @Body JsonObject body);

        /**
         * The independent POST variant sends the caller's raw string body plus a dynamic header
         * map.
         */
        @Headers(IndependentConverterFactory.INDEPENDENT_HEAD_STR)
        @POST
        Observable<String> getPostDataNormal(@Url String url, @Body String body, @HeaderMap Map<String, String> params);

        @Headers(FrameworkXXTeaHeader.FRAMEWORK_XXTEA_HEAD_STR)
        @GET
        Observable<String> getGetData(@Url String url);

        @Headers(IndependentConverterFactory.INDEPENDENT_HEAD_STR)
        @GET
        Observable<String> getGetDataNormal(@Url String url, @HeaderMap Map<String, String> params);
    }


    public Observable<String> getDataByGet(String url,boolean isNormalRequest,Map<String, Object> params,  Map<String, String> headers) {
        if(params!=null&&params.size()>0){
            StringBuilder stringBuilder=new StringBuilder();

            stringBuilder.append(url);
            // A trailing slash is dropped so that "?" directly follows the path.
            if(url.endsWith("/")){
                //先判断末位置是否是/，是则移除
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
            }
            stringBuilder.append("?");

            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            for(Map.Entry<String, Object> entry:entrySet){
                String key = entry.getKey();
                stringBuilder.append(key)
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }
            // Removes the final "&". This is safe because the size check guarantees that at least
            // one pair was appended.
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
            if(isNormalRequest){
                return mService.getGetDataNormal(stringBuilder.toString(),headers);
            }else{
                return mService.getGetData(stringBuilder.toString());
            }

        }else{
            // With no params the URL is passed through unchanged.
            if(isNormalRequest){
                return mService.getGetDataNormal(url,headers);
            }else{
                return mService.getGetData(url);
            }
        }
    }

    /**
     * Only one body argument is used: postBody for normal requests, or jsonObject otherwise. The
     * other argument is ignored.
     */
    public Observable<String> getDataByPost(String url,boolean isNormalRequest,JsonObject jsonObject, Map<String, String> headers ,String postBody) {
        if(isNormalRequest){
           return mService.getPostDataNormal(url,postBody,headers);
        }else{
            return mService.getPostData(url,jsonObject);
        }
    }

}
