/*
 * Handles unsupported bean types; null params make toReportParams null too.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

/**
 * 不支持的上报收集
 */
internal class UnSupportReport : IBusinessBeanReport {
    override fun getReportParams(): HashMap<String, Any?>? = null
}
