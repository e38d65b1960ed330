/*
 * Sends a push-plan click to the analytics server. The constructor builds a Retrofit service once,
 * and each call wraps the plan ID in a PushClickEntry and posts it to baseUrl plus a fixed path.
 * The Observable is returned unsubscribed, so nothing is sent until the caller subscribes.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahHeader;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @desc ：点击推送计划
 */
public class PushClickModel extends BaseModel{

    private TokenModelService service;

    public PushClickModel() {
        IBBNetwork iBBNetwork = BBNetwork.getInstance();
        OkHttpClient okHttpClient = null;

        // Without a configured builder the client stays null and is passed to create that way;
        // with one, a fresh OkHttpClient is built for this model.
        if (BBSharjahAnalysis.getBuilder() != null) {
            okHttpClient = BBSharjahAnalysis.getBuilder().build();
        }

        service = iBBNetwork.create(TokenModelService.class, okHttpClient);
    }

    /**
     * 发送点击推送消息
     *
     *  @param pushPlanID 推送ID
     */
    public Observable sendPushClick(String pushPlanID) {
        // baseUrl comes from BaseModel, and the full address is passed per call through @Url.
        String url = baseUrl + "ActionData/PushClick";

        PushClickEntry pushClickEntry = new PushClickEntry();
        pushClickEntry.setPushPlanID(pushPlanID);

        return service.postPushClick(url, pushClickEntry);
    }

    public interface TokenModelService {

        /**
         * The headers declare the body as gzip-compressed and base64-encoded, and add the shared
         * Sharjah header to each request.
         */
        @Headers({SharjahHeader.SHARJAH_HEADER
                , "Content-Encoding:gzip"
                , "X-Gzip-Base64:true"})
        @POST
        public Observable<BaseResponse<PushClickEntry>> postPushClick(@Url String baseUrl , @Body PushClickEntry pushClickEntry);
    }
}
