/*
 * Builds a flat string map from optional download details and optional extra parameters. It passes
 * the map to EventAssistHelper as a timed custom event. The business time argument is taken from
 * the extras, not from a separate parameter.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.report

import com.ralbetec.android.analysis.helper.EventAssistHelper
import com.ralbetec.jalnoren.base.framework.ext.toIntOrZero

/**
 * 视频下载事件上报类
 * 专门处理视频下载相关的事件上报
 */
object VideoDownloadReporter {

    /**
     * 视频下载时长事件
     * @param mediaId 媒体ID
     * @param albumId 专辑ID
     * @param bitType 码率类型
     * @param cloudId 云ID
     * @param playNet 网络播放类型
     * @param categoryId 分类ID
     * @param fileSize 文件大小
     * @param eventExtras 事件额外上报参数
     */
    @JvmStatic
    fun reportDownloadDuration(
        mediaId: Int?,
        albumId: Int?,
        bitType: String?,
        cloudId: String?,
        playNet: Int?,
        categoryId: Int?,
        fileSize: Long?,
        eventExtras: Map<String, String>?
    ) {
        val params = HashMap<String, String>()
        // A null ID is sent as the text "null", because Kotlin's toString on a null value produces
        // that string; the same applies to PlayNet, CategoryID and FileSize.
        params["MediaID"] = mediaId.toString()
        params["AlbumID"] = albumId.toString()
        // CloudID and BitType are left out of the map when null or empty, not sent blank.
        if (!cloudId.isNullOrEmpty()) {
            params["CloudID"] = cloudId
        }
        if (!bitType.isNullOrEmpty()) {
            params["BitType"] = bitType
        }
        params["PlayNet"] = playNet.toString()
        params["CategoryID"] = categoryId.toString()
        params["FileSize"] = fileSize.toString()

        // With no extras the time text is empty and is converted with toIntOrZero.
        val businessPlayTime = if (eventExtras.isNullOrEmpty()) {
            ""
        } else {
            // Extras are merged after the fixed keys, so they override any key with the same name.
            // BusinessPlayTime is then read from the merged map, so only an extras entry can
            // supply it.
            params.putAll(eventExtras)
            params["BusinessPlayTime"].orEmpty()
        }
        // 视频下载时长
        EventAssistHelper.customEventsReportWithTime(
            "视频下载时长",
            null,
            null,
            false,
            System.currentTimeMillis(),
            businessPlayTime.toIntOrZero(),
            params
        )
    }

}
