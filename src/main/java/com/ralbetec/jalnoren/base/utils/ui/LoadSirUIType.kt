/*
 * Declares an annotation, retained only in source, holding an empty companion object.
 */
package com.ralbetec.jalnoren.base.utils.ui

/**
 * LoadSir 界面状态类型
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LoadSirUIType {
    companion object
}
