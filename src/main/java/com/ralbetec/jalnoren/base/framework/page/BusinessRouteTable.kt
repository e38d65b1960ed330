/*
 * Source-retained marker annotation with an empty companion object and no members.
 */
package com.ralbetec.jalnoren.base.framework.page

/**
 * 业务 注册表
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BusinessRouteTable {
    companion object
}
