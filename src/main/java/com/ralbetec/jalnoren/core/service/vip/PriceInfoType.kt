/*
 * Marker annotation kept only in source code, with an empty companion object.
 */
package com.ralbetec.jalnoren.core.service.vip

@Retention(AnnotationRetention.SOURCE)
annotation class PriceInfoType {
    companion object
}
