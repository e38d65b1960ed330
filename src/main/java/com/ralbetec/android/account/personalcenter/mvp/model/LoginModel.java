/*
 * Builds the login requests: polling for a QR-code login result, automatic login, email login and
 * device-only login. Each method adds an OAuthApi path to the string returned by the inherited
 * getToken() and passes that full URL to a Retrofit service. The service is created from the
 * shared BBNetwork retrofit. The Observables come back unsubscribed, so the caller decides when
 * the call runs and who observes it. Every endpoint carries the same dynamic-header annotation
 * value.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.bean.QRLoginReq;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class LoginModel extends BaseModel {
    /**
     * Created once per model instance, when the model is constructed, from the shared retrofit.
     */
    private LoginService loginService = BBNetwork.getRetrofit().create(LoginService.class);

    /**
     * 查询扫码登录结果
     *
     * @param qrCodeId 二维码ID
     */
    public Observable<BaseResponse<UserBean>> checkQrCodeLogin(String qrCodeId) {
        // The POST body is a QRLoginReq that carries only the QR code ID.
        QRLoginReq qrLoginReq = new QRLoginReq();
        qrLoginReq.setID(qrCodeId);
        return loginService.requestQrCodeLoginResult(getToken() + "OAuthApi/QrCodeLoginResult", qrLoginReq);
    }

    /**
     * 自动登录
     */
    public Observable<BaseResponse<UserBean>> autoLogin() {
        // A GET with no parameters: nothing about the user is put in the URL beyond the path.
        String baseUrl = getToken() + "OAuthApi/LoginAuto";
        return loginService.requestAutoLogin(baseUrl);
    }

    /**
     * 邮箱登录
     *
     * @param account  帐号
     * @param password 密码
     * @param captcha  验证码
     */
    public Observable<BaseResponse<UserBean>> loginByEmail(String account, String password, String captcha) {
        // Email, Password and CaptchaNo are the JSON keys sent. All three are added even when
        // captcha is null, unlike RegisterModel, which skips a null captcha.
        JsonObject params = new JsonObject();
        params.addProperty("Email", account);
        params.addProperty("Password", password);
        params.addProperty("CaptchaNo", captcha);
        String baseUrl = getToken() + "OAuthApi/LoginEmail";
        Observable<BaseResponse<UserBean>> observable = loginService.requestLoginByEmail(baseUrl, params);
        return observable;
    }

    /**
     * 仅使用设备登录
     */
    public Observable<BaseResponse<Object>> loginOnlyDevice() {
        // The payload is typed as Object, so callers get success or failure from BaseResponse
        // rather than a user object.
        String baseUrl = getToken() + "OAuthApi/LoginOnlyDevice";
        Observable<BaseResponse<Object>> observable = loginService.requestLoginOnlyDevice(baseUrl);
        return observable;
    }

    public interface LoginService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<UserBean>> requestQrCodeLoginResult(@Url String url, @Body QRLoginReq qrLoginReq);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<BaseResponse<UserBean>> requestAutoLogin(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<UserBean>> requestLoginByEmail(@Url String url, @Body JsonObject params);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<Object>> requestLoginOnlyDevice(@Url String baseUrl);
    }
}
