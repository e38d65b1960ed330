/*
 * Second reason collector with the same list, lookup and reset logic as ErrorInfoCollector, fed
 * through ErrorInfoCollector.addReason. Its addReason checks the business module before appending,
 * so this list can hold fewer entries than the first collector.
 */
package com.ralbetec.jalnoren.core.service.trace.infocollect

import com.ralbetec.jalnoren.core.service.componentbase.BusinessMainProviderService

object PackageGameDownloadExitAnalyseErrorInfoCollector {

    private var started = false
    private var startTime = 0L
    private val reasons = mutableListOf<ExitMayReason>()
    var userBehavior = ErrorInfoUserBehavior()
        private set
    public fun reset() {
        reasons.clear()
        started = false
        userBehavior = ErrorInfoUserBehavior()
        startTime = 0L
    }

    /**
     * 添加一条原因，模块未就绪时不添加
     *
     * @param errorMsg 错误信息
     * @param placeType 上报的占位类型，具体类型请查看[ExitMayReason.placeType]
     * @param placeId 记录到原因中的url
     */
    fun addReason(errorMsg: String, @ErrorPlaceType placeType: String, placeId: String?) {

        val businessMainProviderService = BusinessMainProviderService.getBusinessModuleMain()
        // A missing provider does not block recording. Only a provider that exists and returns
        // false from isReady drops the reason.
        if (businessMainProviderService != null && !businessMainProviderService.isReady()) {
            return
        }

        val errorInfo = ExitMayReason("进入首页", errorMsg, placeType, placeId)
        reasons.add(errorInfo)
    }

    public fun findLastReason(
        @ErrorPlaceType placeType: String,
        type: String = "进入首页"
    ): ExitMayReason? {
        return try {
            // Scans from the newest entry. The NoSuchElementException thrown when none match
            // becomes null below.
            reasons.last {
                val pick = type == it.type && placeType == it.placeType
                return@last pick
            }
        } catch (e: NoSuchElementException) {
            null
        }

    }

}
