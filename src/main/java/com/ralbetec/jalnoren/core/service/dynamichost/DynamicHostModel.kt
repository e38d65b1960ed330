/*
 * Sends two HTTP calls through a Retrofit service built on BBNetwork's Retrofit instance. A GET
 * passes the current suffix as a query and reads "Domain" from the response, and a POST sends the
 * suffix, accountType 1 and the email and reads "domain". Each call reads the suffix from the
 * DynamicHostDepository singleton and writes its result back with updateDomainSuffix before
 * invoking the callback. An error or an absent data object gives the callback null. Responses are
 * delivered through Transformer.applySchedulers.
 */
package com.ralbetec.jalnoren.core.service.dynamichost

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseObserver
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.Transformer
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * DynamicHostModel 类，负责处理与 API 相关的请求
 */
class DynamicHostModel {
    companion object

    /**
     * API 服务接口
     */
    interface ApiService {
        /**
         * 获取域名后缀信息
         *
         * @param url 请求的 URL
         * @return 包含域名后缀信息的 Observable
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun queryDomain(@Url url: String, @Query("domain") domain: String): Observable<BaseResponse<JsonObject>>

        /**
         * 根据邮箱获取原始域名
         *
         * @param url 请求的 URL
         * @param params 请求参数
         * @return 包含域名信息的 Observable
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun postDomain(@Url url: String, @Body params: JsonObject): Observable<BaseResponse<JsonObject>>
    }

    /**
     * 获取 API 服务实例
     */
    private val apiService by lazy {
        // The service is created on first use, not when the model is constructed.
        BBNetwork.getRetrofit().create(ApiService::class.java)
    }

    /**
     * 根据邮箱获取原始域名。
     * 调用接口获取对应邮箱的域名后缀，并更新本地存储。
     *
     * @param email 邮箱地址
     * @param callback 回调，返回获取到的域名后缀或 null
     */
    fun getOriginalDomainByEmail(email: String, callback: (String?) -> Unit) {
        val domainSuffix = DynamicHostDepository.getInstance().getCurrentDomainSuffix()
        // This guard means the POST is never sent without a suffix, and the caller receives null.
        if(domainSuffix.isEmpty()) { callback.invoke(null); return }
        val params = JsonObject().apply {
            domainSuffix.takeIf { it.isNotEmpty() }?.let { addProperty("domain", it) }
            // With suffix "cn" and email "u@x", the body is
            // {"domain":"cn","accountType":1,"accountValue":"u@x"}.
            addProperty("accountType", 1)
            addProperty("accountValue", email)
        }
        apiService.postDomain("https://udb.example/OAuthApi/Domain", params)
            .compose(Transformer.applySchedulers())
            .subscribe(object : BaseObserver<JsonObject>() {
                override fun onData(baseResponse: BaseResponse<JsonObject>) {
                    val data = baseResponse.data
                    if (data != null) {
                        // The account's returned domain replaces the global suffix, so requests
                        // built later use it.
                        val accountDomain = data.get("domain").asString
                        DynamicHostDepository.getInstance().updateDomainSuffix(accountDomain)
                        callback.invoke(accountDomain)
                    } else {
                        callback.invoke(null)
                    }
                }

                // Every failure collapses to null, and the callers treat that as "not found".
                override fun onError(e: ErrorEntity?) {
                    callback.invoke(null)
                }

                override fun onAfter() {}
            })
    }

    /**
     * 请求域名后缀
     * 获取当前的域名后缀，并更新本地存储。
     *
     * @param callback 回调，返回获取到的域名后缀或 null
     */
    fun requestDomainSuffix(callback: (String?) -> Unit) {
        val domainSuffix = DynamicHostDepository.getInstance().getCurrentDomainSuffix()
        // Unlike the POST path, this call does not check the suffix, so it may send an empty
        // domain value when nothing has been stored yet.
        apiService.queryDomain("https://areadataapi.example/AreaData/Domain", domainSuffix)
            .compose(Transformer.applySchedulers())
            .subscribe(object : BaseObserver<JsonObject>() {
                override fun onData(baseResponse: BaseResponse<JsonObject>) {
                    val data = baseResponse.data
                    if (data != null) {
                        // This response uses the capitalised key "Domain", while the email lookup
                        // reads lowercase "domain".
                        val domainSuffix = data.get("Domain").asString
                        DynamicHostDepository.getInstance().updateDomainSuffix(domainSuffix)
                        callback.invoke(domainSuffix)
                    } else {
                        callback.invoke(null)
                    }
                }

                override fun onError(e: ErrorEntity?) {
                    callback.invoke(null)
                }

                override fun onAfter() {}
            })
    }
}
