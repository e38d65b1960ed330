/*
 * Source-retained marker annotation with no parameters and an empty companion.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.google

/**
 * 记录Google内购数据来源
 */
@Retention(AnnotationRetention.SOURCE)
annotation class GoogleSubscribeLoadSource {
    companion object
}
