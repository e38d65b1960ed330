package com.ralbetec.jalnoren.base.framework.page

/**
 * 页面路由表
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PageRouteTable {
    companion object
}
