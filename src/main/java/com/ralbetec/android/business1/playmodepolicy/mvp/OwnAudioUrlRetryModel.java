/*
 * Requests a retry audio URL from the app's own server and turns the response into either an
 * OwnAudioUrlRetryBean or an AudioException. The constructor fixes the endpoint and builds the
 * Retrofit service once; each requestOwnAudioUrl call issues a GET to that endpoint with the audio
 * id, retry count and source type as query parameters. Errors reach subscribers as the stream's
 * error signal, code 5001 for missing data and 5002 for a server failure.
 */
package com.ralbetec.android.business1.playmodepolicy.mvp;

import android.text.TextUtils;

import com.ralbetec.android.business1.playmodepolicy.bean.audio.OwnAudioUrlRetryBean;
import com.ralbetec.android.business1.playmodepolicy.exception.AudioException;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class OwnAudioUrlRetryModel {

    private OwnAudioUrlRetryModelService service;
    private String url;

    /**
     * url is the full request address, used in place of a base-URL path for every call on this
     * instance.
     */
    public OwnAudioUrlRetryModel(String url) {
        service = BBNetwork.getInstance().create(OwnAudioUrlRetryModelService.class);
        this.url = url;
    }

    public Observable requestOwnAudioUrl(int AudioID, int RetryCount, int SourceType) {
        Observable<BaseResponse<OwnAudioUrlRetryBean>> observable = service.getAudioUrl(url, AudioID, RetryCount, SourceType);
        // If the service yields no observable, the method returns null instead of a stream, so
        // callers must check for it.
        if (observable != null) {
            return observable.map(new Function<BaseResponse<OwnAudioUrlRetryBean>, OwnAudioUrlRetryBean>() {
                @Override
                public OwnAudioUrlRetryBean apply(BaseResponse ownAudioUrlRetryBeanBaseResponse) {
                    try {
                        if (ownAudioUrlRetryBeanBaseResponse.isSuccess()) {
                            // A success with an empty URL still fails with 5001; null data or a
                            // null URL throws NullPointerException here, which the catch below
                            // also maps to 5001.
                            if (((OwnAudioUrlRetryBean) ownAudioUrlRetryBeanBaseResponse.data).getUrl().isEmpty()) {
                                throw new AudioException("自有服务器：返回的数据解析错误,空的对象或值", 5001);
                            } else {
                                return  (OwnAudioUrlRetryBean) ownAudioUrlRetryBeanBaseResponse.data;
                            }
                        } else {
                            // Code 5002 carries the server message, or a fixed text when that
                            // message is empty or null.
                            if(TextUtils.isEmpty(ownAudioUrlRetryBeanBaseResponse.getMessage())){
                                throw new AudioException("自有服务器：返回失败",5002);
                            }else {
                                throw new AudioException(ownAudioUrlRetryBeanBaseResponse.getMessage(),5002);
                            }
                        }
                    } catch (NullPointerException e) {
                        throw new AudioException("自有服务器：返回的数据解析错误,空的对象或值", 5001);
                    }
                }
            });
        }
        return null;
    }

       public interface OwnAudioUrlRetryModelService {
            @GET
            @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
            Observable<BaseResponse<OwnAudioUrlRetryBean>> getAudioUrl(@Url String url
                    , @Query("AudioID") int AudioID
                    , @Query("RetryCount") int RetryCount
                    , @Query("SourceType") int SourceType);
        }
}
