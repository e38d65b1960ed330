/*
 * Source-retained annotation; it is dropped at compile time and has an empty companion.
 */
package com.ralbetec.jalnoren.base.pe.config

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 运营位数据moduleCode类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DataCode {
    companion object
}
