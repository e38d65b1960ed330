/*
 * Posts a list of user behavior events in one request, choosing between two fixed event endpoints
 * by whether the module config is marked abroad. The service is created once in the constructor,
 * with an OkHttpClient from the shared builder when one is set. Each call returns an unsubscribed
 * Observable.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahHeader;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UserBehaviorModel extends BaseModel {

    private UserBehaviorModelService service;

    public UserBehaviorModel() {
        IBBNetwork iBBNetwork = BBNetwork.getInstance();
        OkHttpClient okHttpClient = null;

        if (BBSharjahAnalysis.getBuilder() != null) {
            okHttpClient = BBSharjahAnalysis.getBuilder().build();
        }

        service = iBBNetwork.create(UserBehaviorModelService.class, okHttpClient);
    }

    /**
     * 发送用户行为数据
     */
    public Observable sendUserBehaviors(List userBehaviorEntryList) {

        // The abroad flag picks the global endpoint; otherwise the domestic one is used. Unlike
        // PushClickModel, baseUrl from BaseModel plays no part here.
        if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad()){
            return service.postUserBehaviors("https://global-event.analytics.example/ActionData/EventData", userBehaviorEntryList);
        }

        return service.postUserBehaviors("https://event.analytics.example/ActionData/EventData", userBehaviorEntryList);
    }

    /**
     * These headers match PushClickModel's service.
     */
    public interface UserBehaviorModelService {

        /**
         * The whole list goes out as one JSON array body, so the caller decides the batch size.
         */
        @Headers({SharjahHeader.SHARJAH_HEADER
                , "Content-Encoding:gzip"
                , "X-Gzip-Base64:true"})
        @POST
        public Observable<BaseResponse<UserBehaviorEntry>> postUserBehaviors(@Url String baseUrl, @Body List<UserBehaviorEntry> userBehaviorEntryList);
    }
}
