/*
 * Times the park page and its handbook page, and reports park clicks and the park exit. Each total
 * is -1 while not timing; enter sets it to 0 and stamps a start time, accumulate adds the time
 * since that stamp, and handbook exit folds the handbook total into the park total. Park exit
 * sends the total in whole seconds and resets it to -1.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.report

import com.ralbetec.android.analysis.helper.EventAssistHelper
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Desc:激励系统(游乐园)
 *
 */
object IncentiveParkReporter {


    // 我的游乐园页，用户进入时间戳
    private var parkStartTime = 0L

    // 图鉴页，用户进入时间戳
    private var handbookStartTime = 0L

    // 是否上报过道具
    private val isToolReported = AtomicBoolean(false)

    // 游乐园页-使用总时长（毫秒）-1表示不需要计时
    private var parkTotalTime = -1L
    // 图鉴页-使用总时长（毫秒）-1表示不需要计时
    private var handbookTotalTime = -1L

    /**
     * 计算停留时长：毫秒转换为秒，避免负数
     */
    private fun calcStayTimeSeconds(totalTime: Long): Int {
        // Integer division drops the remainder, so 12_999 ms gives 12; a negative result becomes
        // 0.
        var stayTime = (totalTime / 1000).toInt()
        if (stayTime < 0) stayTime = 0
        return stayTime
    }


    //region 上报进入和退出事件

    /**
     * 图鉴页进入上报
     */
    fun reportHandbookEnter() {
        EventReporter.reportIncentiveHandbookClick("收集图鉴页-进入")
        // The reset must come before the timer, since startHandbookTimer stamps nothing while the
        // total is negative.
        handbookTotalTime = 0L
        startHandbookTimer()
    }

    /**
     * 游乐园进入上报
     */
    fun reportParkEnter() {
        L.debug("fun_incentive_system", "enterPark>$parkTotalTime")
        // Any earlier unreported park total is discarded here.
        parkTotalTime = 0L
        startParkTimer()
    }

    /**
     * 图鉴页退出，将图鉴页时长加到游乐园总时长中
     */
    fun reportHandbookExit() {
        // 将图鉴页使用时长加到游乐园总时长中，方便后续游乐园页面退出时计算总时长
        parkTotalTime += handbookTotalTime
        // Example: 30_000 ms of park time plus 12_000 ms of handbook time leaves 42_000 ms for the
        // exit report.
        L.debug("fun_incentive_system", "退出图鉴页累加时长 图鉴页使用时长 = $handbookTotalTime ,总时长 = $parkTotalTime")
        // 标记图鉴页已退出，停止计时（置为 -1 表示不需要计时）
        handbookTotalTime = -1
    }

    //endregion

    //region 累加时长

    /**
     * 图鉴页累加时长
     */
    fun accumulateHandbookTime() {
        if (handbookTotalTime < 0) return
        // Adds the span since the last stamp, so a fresh stamp is needed before the next call, or
        // the same span is counted twice.
        val curUseTime = System.currentTimeMillis() - handbookStartTime
        handbookTotalTime += curUseTime
        L.debug("fun_incentive_system", "图鉴页累加时长 curUseTime = $curUseTime" +
                "，handbookTotalTime = $handbookTotalTime")
    }

    /**
     * 游乐园累加时长，页面显示出来的时长
     *
     */
    fun accumulateParkTime() {
        if (parkTotalTime < 0) {
            return
        }
        // 计算从进入游乐园页面到现在的时长
        val curUseTime = System.currentTimeMillis() - parkStartTime
        // Example: a stamp at 1_000 and a call at 6_500 add 5_500 ms.
        parkTotalTime += curUseTime
        L.debug("fun_incentive_system", "乐园页 累加时长 curUseTime = $curUseTime，parkTotalTime = $parkTotalTime")
    }

    //endregion

    //region 游乐园点击

    /**
     * 我的游乐园点击上报（TOOLS 仅首次带入）
     */
    fun reportParkClick(operation :String = "", putTools: Int = -1, source :String = "") {
        val params = HashMap<String, String>()
        if (operation.isNotEmpty()) {
            params["Operation"] = operation
        }
        // compareAndSet lets only the first call with putTools of 0 or more add TOOLS, even across
        // threads.
        if (putTools >= 0 && isToolReported.compareAndSet(false, true)) {
            params["TOOLS"] = putTools.toString()
        }
        // Source alone never triggers a report, as it is added only after this check.
        if (params.isEmpty()) return
        if (source.isNotEmpty()) {
            params["Source"] = source
        }
        BaseReporter.sharjahCustomReport("我的游乐园页点击", params)
    }

    /**
     * 我的游乐园退出上报
     */
    fun reportParkExit(operation :String ="", source :String ="", putTools: Int = -1) {
        // A second exit finds -1 and sends nothing.
        if (parkTotalTime < 0) {
            return
        }
        val params = HashMap<String, String>()
        params["Operation"] = operation
        val stayTime = calcStayTimeSeconds(parkTotalTime)
        params["BusinessPlayTime"] = stayTime.toString()
        params["Source"] = source

        if (putTools >= 0) {
            params["PutTools"] = putTools.toString()
        }
        val data = BusinessLogicManager.getInstance().userPathDataEntryMap
        L.debug("fun_incentive_system", "上报总时长>$parkTotalTime")
        // Reset before sending, so later accumulate and exit calls do nothing until the next
        // enter.
        parkTotalTime = -1L
        EventAssistHelper.customEventsReportWithTime(
            "我的游乐园页点击",
            null,
            null,
            false,
            System.currentTimeMillis(),
            stayTime.toLong(),
            params
        )
    }

    /**
     * 拖动道具埋点
     */
    fun reportDragTool(source: String) {
        // Passing -1 keeps TOOLS out, so this sends only Operation and Source.
        reportParkClick("拖动道具", -1, source)
    }

    //endregion

    //region 计时器

    fun startHandbookTimer() {
        L.debug("fun_incentive_system", "图鉴页记录开始时间>$handbookTotalTime")
        // Enter sets the total to 0 first, so the stamp is taken only while timing.
        if (handbookTotalTime < 0) {
            return
        }
        // 记录进入图鉴页的时间
        handbookStartTime = System.currentTimeMillis()
    }

    fun startParkTimer() {
        if (parkTotalTime < 0) {
            return
        }
        // 记录进入游乐园页面的开始时间
        parkStartTime = System.currentTimeMillis()
        L.debug("fun_incentive_system", "乐园页记录开始时间 = $parkStartTime")
    }

    //endregion

}
