/*
 * Tracks play-request reporting for one video at a time, in companion-object state shared by all
 * callers. updateVideoDetail clears the retry count, reported flag and start time whenever the
 * video changes or is null. The start, success and failure reports reach SharjahUtils only while
 * retryCount is zero. A failure flagged as API is held for 5 seconds in reportJob, so a success,
 * an immediate failure or a manual switch arriving first cancels it. Calls with a businessId other
 * than 1 are ignored.
 */
package com.ralbetec.jalnoren.base.network.report

import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Description: 视频播放网络埋点，上报播放开始、播放成功与播放失败
 */
class RequestVideoPlayHelper {

    companion object {

        private var reported = false

        private var playStartTime: Long = 0L

        private var videoDetail: VideoDetailBean? = null

        private var retryCount = 0

        private var reportJob: Job? = null

        fun updateVideoDetail(video: VideoDetailBean?) {
            val currentVideo = getVideoDetail()
            // Resets when the new video is null, none is stored, or the IDs differ; calling twice
            // with the same ID keeps the existing retryCount and reported state.
            if (video == null
                || (currentVideo == null || currentVideo.getID() != video.getID())
            ) {
                resetReport()
            }
            this.videoDetail = video
        }

        fun addRetryCount() {
            L.debug("视频播放网络FB埋点", "addRetryCount>>> ")
            // Any count above zero makes canReport false, muting reports until the next reset.
            setRetryCount(retryCount + 1)
        }

        fun reportPlayStart(
            videoDetail: VideoDetailBean?,
            playInfo: VideoPlayInfoBean?,
            businessId: Int
        ) {
            if (businessId != 1) {
                return
            }
            this.updateVideoDetail(videoDetail)
            if (canReport()) {
                SharjahUtils.reportVideoPlayApiSuccess(videoDetail, playInfo)
                L.debug("视频播放网络FB埋点", "reportPlayStart>>> ")
            }
        }

        /**
         * isApi 为 true 时延迟 5 秒后上报，否则立即上报
         */
        fun reportPlayFail(
            videoDetail: VideoDetailBean?,
            businessId: Int,
            errorCode: Int,
            errorMsg: String?,
            isApi: Boolean
        ) {
            if (businessId != 1) {
                return
            }
            if (!isApi) {
                // 这里不考虑异步
                reportJob?.cancel()
                // Cancels any pending delayed failure so only this immediate one is handled.
                reportPlayFailImpl(videoDetail, errorCode, errorMsg)
            } else {
                // The 5000 ms delay gives a later reportPlaySuccess or reportManualSwitch the
                // chance to cancel this failure before it is sent.
                reportJob = BaseApp.appScope.launch {
                    delay(5000)
                    reportPlayFailImpl(videoDetail, errorCode, errorMsg)
                }
            }
        }

        fun reportPlaySuccess(
            videoDetail: VideoDetailBean?,
            playInfo: VideoPlayInfoBean?,
            businessId: Int
        ) {
            if (businessId != 1) {
                return
            }
            // 撤销超时
            reportJob?.cancel()
            L.debug("视频播放网络FB埋点", "reportPlaySuccess>>> ${isReported()}")
            if (isReported()) {
                return
            }
            if (canReport()) {
                // Duration is the current time minus playStartTime, which only setPlayStartTime
                // changes and a reset sets to 0.
                SharjahUtils.reportVideoPlayApiDuration(
                    videoDetail,
                    playInfo,
                    System.currentTimeMillis() - playStartTime,
                )
            }
            // Set even when canReport was false, so a failure after a retried play is not reported
            // for this video either.
            this.reported = true
            L.debug("视频播放网络FB埋点", "reportPlaySuccess>>> reported true")
        }

        fun reportManualSwitch() {
            // Acts only while a delayed API failure is still waiting. It sends code 0 for the
            // stored video instead and leaves reported unchanged.
            if (reportJob?.isActive == true) {
                reportJob?.cancel()
                SharjahUtils.reportVideoPlayRequest(videoDetail, 0, "手动切换")
            }
        }

        private fun reportPlayFailImpl(
            videoDetail: VideoDetailBean?,
            errorCode: Int,
            errorMsg: String?,
        ) {
            L.debug("视频播放网络FB埋点", "reportPlayFailImpl>>> ${isReported()}")
            if (isReported()) {
                return
            }
            L.debug("视频播放网络FB埋点", "reportPlayFailImpl>>> reported true,canReport: ${canReport()}")
            if (canReport()) {
                SharjahUtils.reportVideoPlayRequest(
                    videoDetail,
                    errorCode,
                    errorMsg,
                )
            }
            // Marks the video done so a later success or failure returns early.
            this.reported = true
        }

        private fun canReport(): Boolean {
            return this.retryCount == 0
        }

        private fun resetReport() {
            L.debug("视频播放网络FB埋点", "playNative 重置上报>>> ")
            this.setRetryCount(0)
            this.setReported(false)
            this.setPlayStartTime(0)
        }

        fun getVideoDetail(): VideoDetailBean? {
            return videoDetail
        }

        fun getRetryCount(): Int {
            return retryCount
        }

        fun setRetryCount(retryCount: Int) {
            this.retryCount = retryCount
        }

        fun getPlayStartTime(): Long {
            return playStartTime
        }

        fun setPlayStartTime(playStartTime: Long) {
            this.playStartTime = playStartTime
        }

        fun isReported(): Boolean {
            return reported
        }

        fun setReported(reported: Boolean) {
            this.reported = reported
        }
    }
}
