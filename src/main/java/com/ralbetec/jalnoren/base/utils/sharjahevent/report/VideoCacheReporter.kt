/*
 * Records a start timestamp per cache ID in a thread-safe map so that later success and failure
 * calls can pair with it. Success reports the elapsed time, and failure reports the reason.
 * reportCacheStart must run first for an ID. Success and failure report only when that ID's start
 * record exists, and they then remove it.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.report

import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

/**
 * 视频缓存事件上报类
 * 专门处理视频缓存相关的事件上报
 */
object VideoCacheReporter {

    // 缓存开始时间记录
    private val cacheStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * 缓存失败事件
     * @param cacheId 缓存ID（用于关联开始时间）
     * @param reason 失败原因
     */
    fun reportCacheFailure(
        cacheId: String,
        reason: String
    ) {
        // A failure with no start record, or one repeated after the record was removed, is dropped
        // without reporting.
        if (cacheStartTimes[cacheId] == null) {
            return // 无开始记录，忽略
        }
        cacheStartTimes.remove(cacheId)
        EventReporter.videoCache(
            operation = "缓存失败",
            error = reason
        )
    }

    /**
     * 开始缓存事件
     * @param cacheId 缓存ID（用于计算耗时）
     */
    fun reportCacheStart(
        cacheId: String
    ) {
        // Starting again with the same ID replaces the earlier timestamp, so the duration is
        // counted from the latest start.
        cacheStartTimes[cacheId] = System.currentTimeMillis()
        EventReporter.videoCache(
            operation = "开始缓存"
        )
    }

    /**
     * 缓存成功事件
     * @param cacheId 缓存ID（用于计算耗时）
     */
    fun reportCacheSuccess(
        cacheId: String
    ) {
        // Elapsed time is cut to whole seconds, so 2500 ms gives 2. max turns a negative
        // difference into 0.
        cacheStartTimes[cacheId]?.let { startTime ->
            // 计算缓存耗时（秒）
            val duration = max(
                0f,
                (System.currentTimeMillis() - startTime) / 1000f
            ).toInt()
            EventReporter.videoCache(
                cacheCode = duration,
                operation = "缓存成功"
            )
            cacheStartTimes.remove(cacheId)
        }
    }

    /**
     * 清空所有缓存开始时间记录
     */
    fun clearStartTimes() {
        cacheStartTimes.clear()
    }
}
