package com.ralbetec.jalnoren.core.service.dynamichost

import okhttp3.HttpUrl
import okhttp3.Interceptor

/**
 * 需要替换域名的拦截器的替换策略
 */
interface DynamicHostReplaceStrategy {
    /**
     * 解析并替换url
     */
    fun resolveUrl(chain: Interceptor.Chain): HttpUrl
}
