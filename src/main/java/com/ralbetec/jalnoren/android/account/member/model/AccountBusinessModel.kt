/*
 * Builds the network calls for email-based sign-in: one login request that returns a UserBean, and
 * three requests that ask the server to email a captcha. Each public method packs its arguments
 * into a Gson JsonObject and joins the account host with a fixed OAuthApi path. It then passes
 * both to a Retrofit interface that is created once, on first use. Nothing is sent here; each
 * method returns an RxJava Observable that the caller must subscribe to.
 */
package com.ralbetec.jalnoren.android.account.member.model

import com.google.gson.JsonObject
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 账号业务层
 * 负责邮箱验证码与邮箱登录的网络请求
 */
class AccountBusinessModel {

  interface XBuGUEmailCaptchaApi {

    /**
     * All four requests carry this same dynamic-header entry naming BusinessXXTeaHeader.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun emailLoginRegister(
        @Url url: String?,
        @Body postData: JsonObject?
    ): Observable<BaseResponse<UserBean>>

    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun forgetPasswordCaptcha(
        @Url url: String?,
        @Body postData: JsonObject?
    ): Observable<BaseResponse<Any>>?

    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun registerCaptcha(
        @Url url: String?,
        @Body postData: JsonObject?
    ): Observable<BaseResponse<Any>>?


    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun loginCaptcha(
        @Url url: String?,
        @Body postData: JsonObject?
    ): Observable<BaseResponse<Any>>?
  }

  /**
   * 第一次调用延迟加载
   */
  private val accountBusinessService by lazy {
    BBNetwork.getRetrofit().create(XBuGUEmailCaptchaApi::class.java)
  }

  /**
   * 获取baseUrl
   */
  private fun getBaseUrl(): String {
    // Each path is joined to the host by plain concatenation with no separator added, so any slash
    // before "OAuthApi/..." must come from the host itself.
    return BBAccountCenter.getInstance().getHost()
  }

  /**
   * 发起邮箱登录
   * @param email 邮箱
   * @param code 验证码
   */
  fun loginWithEmailCode(
      email: String?,
      code: String?
  ): Observable<BaseResponse<UserBean>> {
    val postData = JsonObject().apply {
      addProperty("Email", email)
      addProperty("Code", code)
    }
    val baseUrl = getBaseUrl() + "OAuthApi/EmailLoginRegisterGoogle"
    return accountBusinessService.emailLoginRegister(baseUrl, postData)
  }

  fun sendForgetPasswordCaptcha(email: String?): Observable<BaseResponse<Any>>? {
    val postData = JsonObject().apply {
      addProperty("Email", email)
    }
    val baseUrl = getBaseUrl() + "OAuthApi/ForgetPasswordEmailCaptchaClient"
    return accountBusinessService.forgetPasswordCaptcha(baseUrl, postData)
  }

  fun sendRegisterCaptcha(email: String?): Observable<BaseResponse<Any>>? {
    val postData = JsonObject().apply {
      addProperty("Email", email)
    }
    val baseUrl = getBaseUrl() + "OAuthApi/SendRegisterEmailCaptchaClient"
    return accountBusinessService.registerCaptcha(baseUrl, postData)
  }

  fun sendLoginCaptcha(email: String?, captchaCount: Int) : Observable<BaseResponse<Any>>? {
    val postData = JsonObject().apply {
      addProperty("Email", email)
      // Login is the only captcha request that also sends CaptchaCount; for example, captchaCount
      // 2 posts {"Email": email, "CaptchaCount": 2}.
      addProperty("CaptchaCount", captchaCount)
    }
    val baseUrl = getBaseUrl() + "OAuthApi/SendLoginEmailCaptcha"
    return accountBusinessService.loginCaptcha(baseUrl, postData)
  }
}
