package com.ralbetec.jalnoren.base.pe.config

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 运营位 title 更多按钮样式
 * 用来控制 header 上的"更多"提示样式
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AreaHeaderMoreTagType {
    /**
     * SOURCE retention drops this annotation at compile time, so reflection never sees it.
     */
    companion object

}
