/*
 * Reports why the app was left when the user stays 30 seconds or less after it becomes visible.
 * updateRecording starts timing and resets ErrorInfoCollector. An AppStateUtil background event
 * ends the trace through endRecording, which also ends the package-game download trace. The
 * reported reason prefers the last "视频播放" error, then a loading page still shown on MainActivity,
 * then the user's recorded behavior. The object registers itself on EventBus in its initializer,
 * so events arrive only after it is first accessed.
 */
package com.ralbetec.jalnoren.android.main.util.trace.analyse

import android.os.SystemClock
import android.text.TextUtils
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.MainActivity
import com.ralbetec.jalnoren.android.main.ui.recommend.MainTabRecommendFragment
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector
import com.ralbetec.jalnoren.core.service.trace.infocollect.ExitMayReason
import com.ralbetec.jalnoren.core.service.util.AppStateUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 关于启动到30s退出数据上报
 */
object ExitTraceAnalyse {
    private const val TAG = "ExitTraceAnalyse"
    private var startTime = SystemClock.elapsedRealtime()
    private var recording: Boolean = false
    /**
     * Visibility from the previous updateRecording call, used to detect a change from visible to
     * hidden.
     */
    private var appVisible: Boolean = false

    init {
        L.d(TAG, "onAppStateEvent：register")
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onAppStateEvent(appStateEvent: AppStateUtil.Event) {
        L.d(TAG, "onAppStateEvent：" + appStateEvent.isForeground)
        // Only background transitions matter here; returning to the foreground does not restart
        // timing.
        if (!appStateEvent.isForeground) {
            endRecording()
        }
    }

    private fun buildResult(): FinalResult {
        val result = FinalResult()
        // A loading page yields a reason built from the page name plus "_加载过慢"; with no page
        // detected, the collector's behavior is used.
        var (pageName, loadingState) = detectPageState()
        if (pageName != null) {
            if (loadingState == PageState.LOAD_LAYOUT) {
                return result.putReason(pageName + "_加载过慢")
            } else if (loadingState == PageState.MAIN_RECOMMEND_NOT_FINISHING) {
                return result.putReason("首页未成功加载")
            }
            return fillResultFromCollector(result)
        } else {
            return fillResultFromCollector(result)
        }

    }

    private fun fillResultFromCollector(fillResult: FinalResult): FinalResult {
        //点播行为
        if (!TextUtils.isEmpty(ErrorInfoCollector.userBehavior.behavior)) {
            return fillResult.putReason(ErrorInfoCollector.userBehavior.behavior)
        }

        return fillResult.putReason("无点播行为")
    }

    /**
     * 检测PageState
     * @return Pair<pageName, loadingState>
     * */
    private fun detectPageState(): Pair<String?, String?> {
        // Only a MainActivity on top that is not finishing is inspected; any other top activity
        // returns a pair of nulls.
        if (ActivityUtils.getTopActivity() is MainActivity && !ActivityUtils.getTopActivity().isFinishing()) {
            val main =
                ActivityUtils.getTopActivity() as MainActivity
            if (PageStateUtil.isLoadingPageShown(main)) {
                // The page name depends on WeakNetHelper: a weak network gives "好玩页", otherwise
                // "好看页".
                if (WeakNetHelper.isWeakNet()) {
                    return Pair("好玩页", PageState.LOAD_LAYOUT)
                }
                return Pair("好看页", PageState.LOAD_LAYOUT)
            } else if (PageStateUtil.isMainRecommendVisible(main)) {
                val pageName: String = PageStateUtil.getPageName(main, MainTabRecommendFragment::class.java)
                return Pair("好看页", pageName)
            }
        }

        return Pair(null, null)
    }

    private fun reportExitReason(exitReason: ExitMayReason?, stayTime: Long) {
        if (exitReason == null) return
        reportReason(exitReason.errorMsg, stayTime)
    }

    private fun reportResult(traceAnalyseResult: FinalResult, stayTime: Long) {
        reportReason(traceAnalyseResult.toMap()["reason"] as String?, stayTime)
    }

    private fun reportReason(reason: String?, stayTime: Long) {
        SharjahUtils.reportAppExitWithin30s(reason, stayTime)
    }

    /**
     * 停留时间
     */
    fun endRecording() {
        // The download trace is ended first, even when this trace is not recording.
        ExitTraceAfterPackageGameDownloadAnalyse.endRecording()
        if (recording.not()) return
        val stayTime = SystemClock.elapsedRealtime() - startTime
        L.d(TAG, "停留时间：$stayTime")
        // Example: visible at 5 000 ms and backgrounded at 25 000 ms gives 20 000, which is
        // reported; backgrounded at 40 000 ms gives 35 000, which only clears recording.
        if (stayTime <= 30 * 1000) {
            val traceAnalyseResult = buildResult()
            //存在错误信息时才汇报具体错误信息，否则为空
            val exitReason = ErrorInfoCollector.findLastReason("视频播放")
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
    fun updateRecording(visible: Boolean) {
        // A change from visible to hidden stops recording without reporting. Every other call,
        // including repeated visible or hidden calls, restarts timing and clears collected errors,
        // so a repeated call restarts the window.
        if (!visible && appVisible) {
            recording = false
        } else {
            startTime = SystemClock.elapsedRealtime()
            L.d(TAG, "记录开始时间 $startTime")
            // 数据更新
            ErrorInfoCollector.reset()
            recording = true
        }
        appVisible = visible
    }
}
