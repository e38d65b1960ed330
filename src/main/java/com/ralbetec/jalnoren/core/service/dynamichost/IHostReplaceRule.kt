package com.ralbetec.jalnoren.core.service.dynamichost

import okhttp3.HttpUrl

/**
 * 域名替换规则
 */
interface IHostReplaceRule {
    /**
     * 按规则把originUrl的域名替换到targetUrlBuilder上
     *
     * @return 规则认领了这个域名时返回true，后面的规则不再处理
     */
    fun replaceHost(originUrl: HttpUrl, targetUrlBuilder: HttpUrl.Builder): Boolean
}
