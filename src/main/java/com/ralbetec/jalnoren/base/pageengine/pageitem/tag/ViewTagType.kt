package com.ralbetec.jalnoren.base.pageengine.pageitem.tag

/**
 * SOURCE retention means the annotation is dropped at compile time and cannot be seen at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ViewTagType {
    companion object

}
