/*
 * Sends the forgotten-password reset by email. The address, the new password and the captcha
 * number go as a JSON body to OAuthApi/ForgetPasswordByEmail, added to getToken(). The
 * ModifyPwdBean result comes back through an Observable that the caller subscribes to.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class ModifyModel extends BaseModel {
    private ModifyService modifyService = BBNetwork.getRetrofit().create(ModifyService.class);

    /**
     * 修改密码
     *
     * @param email     邮箱
     * @param password  新密码
     * @param captchaNo 验证码
     */
    public Observable<BaseResponse<ModifyPwdBean>> forgetPasswordByEmail(String email, String password, String captchaNo) {
        // Email, Password and CaptchaNo are the JSON field names sent. The captcha is always added
        // here, even when null; RegisterModel skips it in that case.
        JsonObject params = new JsonObject();
        params.addProperty("Email", email);
        params.addProperty("Password", password);
        params.addProperty("CaptchaNo", captchaNo);
        String baseUrl = getToken() + "OAuthApi/ForgetPasswordByEmail";
        return modifyService.requestForgetPassword(baseUrl, params);
    }

    public interface ModifyService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<ModifyPwdBean>> requestForgetPassword(@Url String baseUrl, @Body JsonObject params);
    }
}
