/*
 * Process-wide collector of reasons that may precede an app exit, each tagged with the type
 * "进入首页". addReason first forwards to PackageGameDownloadExitAnalyseErrorInfoCollector and then
 * always appends locally. findLastReason returns the newest entry matching both place type and
 * type. reset empties the list and swaps in a new ErrorInfoUserBehavior, while start only stamps
 * the time and sets the flag.
 */
package com.ralbetec.jalnoren.core.service.trace.infocollect

/**
 * 收集可能导致退出的错误信息
 */
object ErrorInfoCollector {
    private var startTime = 0L
    private var started = false
    private val reasons = mutableListOf<ExitMayReason>()
    var userBehavior = ErrorInfoUserBehavior()
        private set
    fun reset() {
        reasons.clear()
        started = false
        userBehavior = ErrorInfoUserBehavior()
        startTime = 0L
    }

    fun start() {
        startTime = System.currentTimeMillis()
        started = true
    }

    fun findLastReason(
        @ErrorPlaceType placeType: String,
        type: String = "进入首页"
    ): ExitMayReason? {
        return try {
            // last scans from the end and throws NoSuchElementException when nothing matches; the
            // catch turns that into null.
            reasons.last {
                it.type == type && it.placeType == placeType
            }
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /**
     * 添加一条原因，同时交给[PackageGameDownloadExitAnalyseErrorInfoCollector]记录
     *
     * @param errorMsg 错误信息
     * @param placeType 上报的占位类型
     * @param placeId 记录到原因中的url
     */
    fun addReason(errorMsg: String, @ErrorPlaceType placeType: String, placeId: String? = null) {
        PackageGameDownloadExitAnalyseErrorInfoCollector.addReason(errorMsg, placeType, placeId)
        val errorInfo = ExitMayReason("进入首页", errorMsg, placeType, placeId)
        reasons.add(errorInfo)
    }
}
