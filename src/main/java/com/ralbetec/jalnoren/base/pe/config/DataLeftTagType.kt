/*
 * Source-retained annotation; it is dropped at compile time and has an empty companion.
 */
package com.ralbetec.jalnoren.base.pe.config

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 卡片 Icon 左上角
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DataLeftTagType {
    companion object
}
