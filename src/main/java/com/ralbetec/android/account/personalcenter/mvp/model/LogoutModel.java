/*
 * Builds the logout request: a GET to OAuthApi/Loginout added to getToken(). It returns an untyped
 * BaseResponse Observable, which runs when the caller subscribes.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class LogoutModel extends BaseModel {
    private LogoutService logoutService = BBNetwork.getRetrofit().create(LogoutService.class);

    /**
     * 退登登录
     */
    public Observable<BaseResponse> logout() {
        String baseUrl = getToken() + "OAuthApi/Loginout";
        return logoutService.requestLogout(baseUrl);
    }


    /**
     * BaseResponse is left raw because the logout result has no typed payload.
     */
    public interface LogoutService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<BaseResponse> requestLogout(@Url String url);
    }
}
