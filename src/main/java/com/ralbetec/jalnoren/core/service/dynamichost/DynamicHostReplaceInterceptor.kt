/*
 * Replaces the URL of each outgoing OkHttp request with the one the strategy resolves, keeps the
 * rest of the request unchanged and passes it on down the chain.
 */
package com.ralbetec.jalnoren.core.service.dynamichost

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 动态域名替换拦截器
 * 用于在请求时替换域名
 */
class DynamicHostReplaceInterceptor(
    private val replaceStrategy: DynamicHostReplaceStrategy
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val validUrl = replaceStrategy.resolveUrl(chain)
        return chain.proceed(chain.request().newBuilder().url(validUrl).build())
    }
}
