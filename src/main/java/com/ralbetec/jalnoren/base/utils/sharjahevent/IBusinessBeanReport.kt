package com.ralbetec.jalnoren.base.utils.sharjahevent

/**
 * 从业务实体bean获取上报参数所需要的属性
 */
internal interface IBusinessBeanReport {
    /**
     * Returns null when the bean type has no report parameters.
     */
    fun getReportParams(): HashMap<String, Any?>?

    /**
     * The params as report text for the event helpers; a null value becomes "", which they drop.
     */
    fun toReportParams(): Map<String, String>? = getReportParams()?.mapValues { it.value?.toString() ?: "" }
}
