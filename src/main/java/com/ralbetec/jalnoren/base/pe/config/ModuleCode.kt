/*
 * Source-retained annotation; it is dropped at compile time and has an empty companion.
 */
package com.ralbetec.jalnoren.base.pe.config

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * module Code
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ModuleCode {
    companion object
}
