package com.ralbetec.jalnoren.base.framework.page

@Retention(AnnotationRetention.SOURCE)
annotation class PageNameTable {
    companion object
}
