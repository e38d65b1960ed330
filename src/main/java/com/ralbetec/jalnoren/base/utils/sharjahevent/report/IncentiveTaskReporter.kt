/*
 * Sends task statistics: entry state and progress become text labels, days and task number are
 * added only when set, and BaseReporter cleans the map before it is sent.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.report

import java.util.HashMap

/**
 * Desc:激励系统（任务）
 *
 */
object IncentiveTaskReporter {


    /**
     * 任务统计
     * @param entry 入口状态 -1/0=未完成 1=已完成-待领取 2=已完成-礼物已领取 3=未完成(入口未解锁)
     * @param progress 任务进度 0-100
     * @param duration 任务天数，大于等于 1 时上报（减 1 后）
     * @param head 任务编号，大于 0 时上报
     */
    fun reportTaskStats(entry: Int = -2, progress: Int = -1, duration: Int = 0, head: Int = -1) {
        val params = HashMap<String, String>()
        params["EntryStatus"] = entryStatusText(entry)
        params["TaskProgress"] = progressRange(progress)
        // Sent one less than given: duration 3 becomes 2.
        if (duration >= 1) params["TaskDays"] = (duration - 1).toString()
        if (head > 0) params["TaskNumber"] =  head.toString()
        // None of these keys contains id, so only empty values are removed; with all defaults both
        // labels are empty and nothing is sent.
        if (!BaseReporter.filterAttr(params)) return
        BaseReporter.sharjahCustomReport("任务统计", params)
    }


    private fun entryStatusText(entry: Int): String {
        return when (entry) {
            0, -1 -> "任务未完成"
            1 -> "任务已完成-待领取礼物"
            2 -> "任务已完成-礼物已领取"
            3 -> "任务未完成（入口未解锁）"
            else -> ""
        }
    }

    /**
     * 任务进度百分比映射为区间文案
     */
    private fun progressRange(progress: Int): String {
        // Example: -5 gives an empty label, 15 gives 10-20%, 95 gives 90-100%, and anything above
        // 99 or below -10 gives 100%.
        if (progress in -10..<0) return ""
        if (progress in 0..10)
            return "0-10%"
        if (progress in 11..20)
            return "10-20%"
        if (progress in 21..30)
            return "20-30%"
        if (progress in 31..40)
            return "30-40%"
        if (progress in 41..50)
            return "40-50%"
        if (progress in 51..60)
            return "50-60%"
        if (progress in 61..70)
            return "60-70%"
        if (progress in 71..80)
            return "70-80%"
        if (progress in 81..90)
            return "80-90%"
        if (progress in 91..99)
            return "90-100%"
        else return "100%"
    }

}
