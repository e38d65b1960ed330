/*
 * Records the first timing text from the app config, page data and package update requests, and
 * triggers a home-page load time report. Each record call keeps its first non-empty value since
 * the last clear. It then launches a coroutine that, when online, reports if any timing is set and
 * clears all three. reset clears the timings and flags; the AtomicBoolean flags are only exposed
 * through getters for callers.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import android.text.TextUtils
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 首页加载耗时埋点的辅助工具
 *
 */
object HomePageLoadUseTimeEventHelper {
    private val TAG = "HomePageLoadUseTimeHelper"

    /**
     * An empty string means not yet recorded, and a report needs at least one non-empty timing.
     */
    private var appConfigTime: String = ""
    private var pageDataTime: String = ""
    private var packageUpdateTime: String = ""
    private var reported = false
    private val packageUpdateReported = AtomicBoolean(false)

    private val weakNetReported = AtomicBoolean(false)

    private val pageDataReported = AtomicBoolean(false)

    /**
     * 启动上报协程
     */
    private fun scheduleReport() {
        // Runs on the app scope off the caller's thread; offline means no report, so a reload
        // after an offline failure page is not reported.
        BaseApp.appScope.launch(Dispatchers.Default) {
            if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
                L.debug(
                    "[WeakNet]",
                    "不上报： 无网打开显示失败页面后，联网点击重新加载 后不要上报"
                )
                return@launch
            }
            reportIfReady()
        }
    }

    /**
     * 执行上报并重置所有状态
     */
    private fun flushAndReset() {
        SharjahUtils.reportHomePageLoadTime()
        reported = true
        appConfigTime = ""
        pageDataTime = ""
        packageUpdateTime = ""
    }

    /**
     * 检查是否满足上报条件
     */
    @Synchronized
    private fun reportIfReady() {
        // Returns early only when all three timings are empty; one recorded timing is enough to
        // report.
        if (TextUtils.isEmpty(appConfigTime) && TextUtils.isEmpty(pageDataTime) && TextUtils.isEmpty(
                packageUpdateTime
            )
        ) {
            return
        }
        L.debug(
            "[WeakNet]",
            "定位好看页 栏目有显示，有 全局时长或推荐页时长"
        )
        // The flush clears the timings, so a later record starts a new cycle and can report again.
        flushAndReset()
    }

    fun reset() {
        // 重置所有埋点相关状态
        reported = false
        appConfigTime = ""
        pageDataTime = ""
        packageUpdateTime = ""
        pageDataReported.set(false)
        packageUpdateReported.set(false)
        weakNetReported.set(false)
    }

    fun getPageDataReported(): AtomicBoolean {
        return pageDataReported
    }

    fun getAppConfigTime(): String {
        return appConfigTime
    }

    fun getPackageUpdateTime(): String {
        return packageUpdateTime
    }

    fun getWeakNetReported(): AtomicBoolean {
        return weakNetReported
    }

    fun getPackageUpdateReported(): AtomicBoolean {
        return packageUpdateReported
    }

    fun getPageDataTime(): String {
        return pageDataTime
    }

    @Synchronized
    fun recordAppConfigTime(appConfigTimeStr: String) {
        L.debug(
            "[WeakNet]",
            "全局配置 : $appConfigTimeStr "
        )
        // 首次请求非空时记录时间
        if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
            // The app config time is kept only when online, and later calls are ignored until the
            // value is cleared.
            if (appConfigTime.isNotEmpty()) return
            appConfigTime = appConfigTimeStr
            scheduleReport()
        }
    }

    @Synchronized
    fun recordPackageUpdateTime(pageDataTime: String) {
        L.debug(
            "[WeakNet]",
            "子包更新接口 : $pageDataTime "
        )
        // 首次请求非空时记录时间
        if (packageUpdateTime.isNotEmpty()) return
        packageUpdateTime = pageDataTime
        scheduleReport()
    }

    @Synchronized
    fun recordPageDataTime(pageDataTime: String) {
        L.debug(
            "[WeakNet]",
            "页面接口 : $pageDataTime "
        )
        // 首次请求非空时记录时间
        if (this.pageDataTime.isNotEmpty()) return
        this.pageDataTime = pageDataTime
        scheduleReport()
    }

    fun recordPageResult(code: Int, pageDataTime: String) {
        // Only result code 0 records the page time; any other code is dropped.
        if (code != 0) return
        recordPageDataTime(pageDataTime)
    }
}
