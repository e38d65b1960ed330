/*
 * Measures how long the user stays after a package-game download and, if they leave within 60
 * seconds, reports a likely exit reason. startRecording stamps the start time and resets the
 * download collector. endRecording computes the stay, picks a reason and clears the flag. The
 * recording flag makes repeated starts do nothing and makes an end without a start return early.
 * ExitTraceAnalyse.endRecording calls endRecording here each time it runs, so leaving the app also
 * closes this trace.
 */
package com.ralbetec.jalnoren.android.main.util.trace.analyse

import android.os.SystemClock
import android.text.TextUtils
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.trace.infocollect.ExitMayReason
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector

object ExitTraceAfterPackageGameDownloadAnalyse {
    private const val TAG = "ExitTraceAfterPackageGameDownloadAnalyse"
    /**
     * Overwritten by startRecording; endRecording reads it only while recording is true.
     */
    private var startTime = SystemClock.elapsedRealtime()
    private var recording: Boolean = false

    private fun createResult(): FinalResult {
        return fillResultFromCollector(FinalResult())
    }

    /**
     * Uses the collector's recorded user behavior as the reason when it is not empty, and the
     * fixed "无点播行为" text otherwise.
     */
    private fun fillResultFromCollector(fillResult: FinalResult): FinalResult {
        //点播行为
        if (!TextUtils.isEmpty(PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.behavior)) {
            return fillResult.putReason(PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.behavior)
        }

        return fillResult.putReason("无点播行为")
    }

    private fun reportExitReason(exitReason: ExitMayReason?, stayTime: Long) {
        if (exitReason == null) return
        reportReason(exitReason.errorMsg, stayTime)
    }

    private fun reportResult(traceAnalyseResult: FinalResult, stayTime: Long) {
        // Reads the reason back from FinalResult's map under the "reason" key; a missing entry
        // reports null.
        reportReason(traceAnalyseResult.toMap()["reason"] as String?, stayTime)
    }

    private fun reportReason(reason: String?, stayTime: Long) {
        EventReporter.exitTraceAfterGameDownloaded(reason, stayTime)
    }

    /**
     * 停留时间
     */
    fun endRecording() {
        if (recording.not()) return
        val stayTime = SystemClock.elapsedRealtime() - startTime
        L.d(TAG, "停留时间：$stayTime")
        // Example: a start at 10 000 ms and an end at 55 000 ms give 45 000, which is reported; an
        // end at 75 000 ms gives 65 000, which is not reported, though recording is still cleared
        // below.
        if (stayTime <= 60 * 1000) {
            val traceAnalyseResult = createResult()
            //存在错误信息时才汇报具体错误信息，否则为空
            val exitReason = PackageGameDownloadExitAnalyseErrorInfoCollector.findLastReason("视频播放")
            // A collected "视频播放" reason takes priority over the behavior-based result built above.
            if (exitReason != null)
                reportExitReason(exitReason, stayTime)
            else
                reportResult(traceAnalyseResult, stayTime)
        }
        recording = false
    }

    /**
     * 开始记录
     */
    fun startRecording() {
        if (recording) return
        startTime = SystemClock.elapsedRealtime()
        L.d(TAG, "记录开始时间 $startTime")
        // 数据更新
        PackageGameDownloadExitAnalyseErrorInfoCollector.reset()
        recording = true
    }

    fun isRecording(): Boolean {
        return recording
    }
}
