/*
 * Process-wide singleton holding a page name and a report count; only its own increment method can
 * change the count.
 */
package com.ralbetec.jalnoren.base.offline.report

object OfflinePageReportHelper {

    // 上报次数
    var reportCount: Int = 0
        private set

    // 上报页面名称
    var pageName: String = ""


    /**
     * 增加上报次数
     * */
    fun incrementReportCount() {
        reportCount++
    }

}
