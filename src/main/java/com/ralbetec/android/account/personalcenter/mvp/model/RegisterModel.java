/*
 * Builds the email registration request. It sends the email, the password and, when given, a
 * captcha as a JSON body to OAuthApi/RegisterEmail, added to getToken(). The registered UserBean
 * comes back through an Observable.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class RegisterModel extends BaseModel {
    private RegisterService registerService = BBNetwork.getRetrofit().create(RegisterService.class);

    /**
     * 邮箱注册
     *
     * @param account  账号
     * @param password 密码
     * @param captcha  验证码
     */
    public Observable<BaseResponse<UserBean>> registerByEmail(String account, String password, String captcha) {
        JsonObject params = new JsonObject();
        params.addProperty("Email", account);
        params.addProperty("Password", password);
        // The captcha is optional: when null, the CaptchaNo key is left out of the body entirely.
        // Email and password are always added.
        if (captcha != null) {
            params.addProperty("CaptchaNo", captcha);
        }
        String baseUrl = getToken() + "OAuthApi/RegisterEmail";
        return registerService.requestRegisterEmail(baseUrl, params);
    }

    public interface RegisterService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<UserBean>> requestRegisterEmail(@Url String url, @Body JsonObject body);
    }
}
