/*
 * Builds the outgoing URL for an interceptor chain by letting each rule, in order, edit a builder
 * copy of the request URL.
 */
package com.ralbetec.jalnoren.core.service.dynamichost.stragey

import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostReplaceStrategy
import okhttp3.HttpUrl
import okhttp3.Interceptor

class DefaultHostReplaceStrategy : DynamicHostReplaceStrategy {
    private val ruleList = listOf(CommonHostPlaceRule())

    override fun resolveUrl(chain: Interceptor.Chain): HttpUrl {
        val originalRequest = chain.request().url
        val targetUrl = originalRequest.newBuilder()
        run breaking@{
            ruleList.forEach {
                if (it.replaceHost(originalRequest, targetUrl)) {
                    // The labelled return leaves run and ends the forEach at the first rule that
                    // returns true; if no rule matches, the URL builds unchanged.
                    return@breaking
                }
            }
        }
        return targetUrl.build()
    }
}
