/*
 * Builds click params for a link bean, with a single Operation entry taken from getLinkOperation,
 * which may be empty.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.jalnoren.base.pe.business.LinkBean

/**
 * 从链接数据中收集上报参数
 */
internal class LinkBeanReport(private val data: LinkBean) : AbstractBusinessBeanReport() {

    override fun getReportParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        val operation = EventReportAssist.getLinkOperation(data)
        params["Operation"] = operation

        return params
    }
}
