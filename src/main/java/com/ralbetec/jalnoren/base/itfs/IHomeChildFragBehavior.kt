/*
 * Contract through which a home child fragment receives scroll events and reports its current page
 * as a string.
 */
package com.ralbetec.jalnoren.base.itfs

/**
 * 首页分类行为接口协议
 */
interface IHomeChildFragBehavior {
    fun onScrolled(dx: Int, isScrolling: Boolean)
    fun onScrollStateChange(newState: Int, totalDelayMills: Int)
    fun getCurrentPage(): String
}
