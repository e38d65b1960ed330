/*
 * Builds click params for a route bean: a single Operation entry with fixed route-click text.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.jalnoren.base.pe.business.RouteBean

/**
 * 从路由数据中收集上报参数
 */
internal class RouteBeanReport(private val data: RouteBean) : AbstractBusinessBeanReport() {

    override fun getReportParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["Operation"] = "点击路由"

        return params
    }

}
