package com.ralbetec.jalnoren.core.service.vip.pay.report

/**
 * 基于map的事件上报
 */
interface IMapReport {

    /**
     * @param operation 动作
     * @param extra     元数据
     * @param page      所在页面
     */
    fun report(
        operation: String,
        page: String? = null,
        extra: String? = null
    )
}
