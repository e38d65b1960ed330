/*
 * Turns playback details into string parameter maps and sends them to analytics. Each method
 * starts a coroutine on the IO dispatcher in the app scope, so callers return before anything is
 * reported. reportVideoPlay sends one map to both BaseReporter.sharjahCustomReport and
 * BaseReporter.logEvent. reportVideoPlayTime first normalises the shown and total times. From them
 * it derives the one-third and two-thirds finish markers and a progress value, then sends these
 * with the map to SharjahAssistHelper and logEvent.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.report

import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.VideoPlayReportEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 视频播放事件上报类
 * 专门处理视频播放相关的事件上报
 */
object VideoPlayReporter {

    /**
     * 视频播放事件
     * @param videoId 视频/音频ID
     * @param playTime 业务播放时长
     * @param albumId 视频专辑ID
     * @param bitType 视频码率类型
     * @param cloudId 视频CloudID
     * @param playNet 网络播放类型
     * @param mediaType 视频分类ID
     * @param fileSize 文件大小
     * @param no 播放编号
     * @param createDate 创建时间
     * @param lang 播放语言
     * @param fileType 文件类型
     * @param isAutoPlay 是否自动播放 0:不是；1:是
     */
    fun reportVideoPlay(
        videoId: String?,
        playTime: Int?,
        albumId: String?,
        bitType: String?,
        cloudId: String?,
        playNet: String?,
        mediaType: String?,
        fileSize: Long?,
        no: String?,
        createDate: Long?,
        lang: String?,
        fileType: String?,
        isAutoPlay: Boolean?,
        extrasMap: Map<String, String>?
    ) {
        // The map is built inside the coroutine, so reading it happens on a background thread
        // after this method has returned.
        BaseApp.appScope.launch(Dispatchers.IO) {
            val params = hashMapOf<String, String>()
            if (!extrasMap.isNullOrEmpty()) {
                // Extras go in first, so the fixed keys written below overwrite any extra with the
                // same name.
                params.putAll(extrasMap)
            }
            // 播放语言
            params["Lang"] = if (lang.isNullOrEmpty()) "none" else lang
            // 文件类型
            params["FileType"] = fileType ?: ""
            // 是否自动播放 0:不是；1:是。默认0
            params["AutoPLay"] = if (isAutoPlay == true) "1" else "0"

            // 视频/音频
            params["MediaID"] = videoId ?: ""
            // 视频专辑ID
            params["AlbumID"] = albumId ?: ""
            // 视频CloudID
            params["CloudID"] = cloudId ?: ""
            // 网络播放类型
            params["PlayNet"] = playNet ?: ""
            // 播放时长大于0时添加BusinessPlayTime
            if ((playTime ?: 0) > 0) {
                // Only a positive time is sent. A null or zero time leaves the key out.
                params["BusinessPlayTime"] = playTime.toString()
            }
            // 视频码率类型
            params["BitType"] = bitType ?: ""
            // 文件大小，除以1024后上报
            if (fileSize != null) {
                // Integer division by 1024 drops the remainder, so 5000 becomes 4, and a null size
                // omits the key.
                params["FileSize"] = (fileSize / 1024).toString()
            }
            params["No"] = no ?: ""
            params["CategoryID"] = mediaType ?: ""

            // 视频播放
            BaseReporter.sharjahCustomReport(
                "视频播放",
                params
            )
            // The same map goes to both reporters, each time with a new VideoPlayReportEvent.
            BaseReporter.logEvent(
                "视频播放",
                params,
                VideoPlayReportEvent()
            )
        }
    }

    /**
     * 视频播放时间
     * @param showTime 视频播放时间
     * @param totalTime 视频总时间
     * @param currentClassName 当前页面名称
     * @param videoId 视频/音频ID
     * @param playTime 业务播放时长
     * @param albumId 视频专辑ID
     * @param bitType 视频码率类型
     * @param cloudId 视频CloudID
     * @param playNet 网络播放类型
     * @param mediaType 视频分类ID
     * @param fileSize 文件大小
     * @param no 播放编号
     * @param createDate 创建时间
     * @param isComplete 是否播放完成
     * @param scrollCount 滑动次数
     * @param lang 播放语言
     * @param fileType 文件类型
     * @param isSeekBarTrack 是否拖动播放
     */
    fun reportVideoPlayTime(
        showTime: Long?,
        totalTime: Long?,
        currentClassName: String?,
        videoId: String?,
        playTime: Int?,
        albumId: String?,
        bitType: String?,
        cloudId: String?,
        playNet: String?,
        mediaType: String?,
        fileSize: Long?,
        no: String?,
        createDate: Long?,
        isComplete: Int?,
        scrollCount: Int?,
        lang: String?,
        fileType: String?,
        isSeekBarTrack: Boolean?,
        paramMap: Map<String, String>?
    ) {
        BaseApp.appScope.launch(Dispatchers.IO) {
            // toMutableMap copies the caller's map, so removing Location and adding keys leaves
            // the original unchanged.
            var params = paramMap?.toMutableMap() ?: LinkedHashMap<String, String>()

            // 移除位置参数
            params.remove("Location")
            var tmpShowTime = showTime ?: 0L
            var tmpTotalTime = totalTime ?: 0L
            // A negative show time becomes 0. A non-positive total zeroes both times, which forces
            // both finish markers to 0 below.
            if (tmpShowTime <= 0) {
                tmpShowTime = 0
            }
            if (tmpTotalTime <= 0) {
                tmpShowTime = 0
                tmpTotalTime = 0
            }

            val playLang = if (lang.isNullOrEmpty()) {
                "none"
            } else {
                lang
            }
            var oneFinish: Int
            var twoFinish: Int
            // Thresholds use integer thirds of the total. With a total of 90, a show time of 30 to
            // 59 sets only oneFinish to the video ID. A show time of 60 or more sets both markers,
            // and below 30 both stay 0.
            if (tmpTotalTime <= 0) {
                oneFinish = 0
                twoFinish = 0
            } else if (tmpTotalTime / 3 <= tmpShowTime) {
                if (tmpShowTime >= tmpTotalTime / 3 && tmpShowTime < (tmpTotalTime / 3) * 2) {
                    oneFinish = videoId?.toInt() ?: 0
                    twoFinish = 0
                } else {
                    oneFinish = videoId?.toInt() ?: 0
                    twoFinish = videoId?.toInt() ?: 0
                }
            } else {
                oneFinish = 0
                twoFinish = 0
            }
            // 播放语言
            params["Lang"] = playLang
            // 文件类型
            params["FileType"] = fileType ?: ""

            // 上报播放进度
            var finishPercent = 0
            // Progress is computed only when isSeekBarTrack is explicitly false. A null or true
            // value leaves it at 0.
            if (isSeekBarTrack == false) {
                // 当前播放进度达到总进度时取总时长
                if (tmpShowTime >= tmpTotalTime) {
                    // Once playback reaches the total, the total itself is used, so a show time of
                    // 120 out of 100 gives 100.
                    finishPercent = tmpTotalTime.toInt()
                } else {
                    if (100L >= tmpTotalTime) {
                        // For totals of 100 or less, the show time is used directly as the
                        // progress value.
                        finishPercent = tmpShowTime.toInt()
                    } else {
                        val total = tmpTotalTime.toFloat()
                        // The factors 100 and total/100 cancel, leaving about the show time
                        // rounded up. For example, a show time of 50 out of 200 gives 0.25 × 100 ×
                        // 2 = 50.
                        finishPercent = ceil(tmpShowTime / total * 100 * (total / 100f)).roundToInt()
                    }
                }
            }
            // 视频/音频
            params["MediaID"] = videoId ?: ""
            // 视频专辑ID
            params["AlbumID"] = albumId ?: ""
            // 视频CloudID
            params["CloudID"] = cloudId ?: ""
            // 网络播放类型
            params["PlayNet"] = playNet ?: ""
            // 视频播放
            SharjahAssistHelper.temporaryPlayVideoCountToReport(
                "视频播放时长",
                currentClassName,
                videoId,
                playTime ?: 0,
                albumId,
                bitType,
                cloudId,
                playNet,
                mediaType,
                fileSize ?: 0L,
                no,
                createDate ?: 0L,
                isComplete ?: 0,
                oneFinish,
                twoFinish,
                scrollCount ?: 0,
                finishPercent,
                params
            )
            // 视频播放
            BaseReporter.logEvent(
                "视频播放",
                params,
                VideoPlayReportEvent()
            )
        }
    }

}
