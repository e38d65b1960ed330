package com.ralbetec.jalnoren.core.service.dynamichost

/**
 * 判断域名后缀是否属于海外版
 */
fun String.isOverseasRegion(): Boolean {
    // 判断域名后缀是否属于海外版（除 cn 外都算海外版）
    return isNotEmpty() && !"cn".equals(this, ignoreCase = true)
}
