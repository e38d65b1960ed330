/*
 * Creates a Retrofit service from the BBNetwork singleton and exposes one POST update check that
 * returns an Observable of BaseResponse<SoftUpdateBean>. The request declares no body parameter.
 * Unlike AppConfigModel, this model registers no converter factory itself.
 */
package com.ralbetec.android.config.library.mvp.model;

import com.ralbetec.android.config.library.bean.SoftUpdateBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SoftUpdateModel {
    private SoftUpdateService service;

    public SoftUpdateModel() {
        service = BBNetwork.getInstance().create(SoftUpdateService.class);
    }

    /**
     * url must be the complete endpoint, because nothing is appended to it here.
     */
    public Observable<BaseResponse<SoftUpdateBean>> checkSoftUpdate(String url) {
        return service.getSoftUpdate(url);
    }


    public interface SoftUpdateService {
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @POST()
        Observable<BaseResponse<SoftUpdateBean>> getSoftUpdate(@Url String url);
    }
}
