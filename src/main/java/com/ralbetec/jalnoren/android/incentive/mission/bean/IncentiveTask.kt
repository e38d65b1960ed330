/*
 * Holds one ordinary incentive task as a DBSupport record, with its number, progress, count of
 * gifts received, total used time, a date string, a MissionStatus value that starts at -1, and
 * gift list JSON.
 */
package com.ralbetec.jalnoren.android.incentive.mission.bean

import com.ralbetec.android.db.crud.DBSupport
import com.ralbetec.jalnoren.android.incentive.mission.ifs.MissionStatus

/**
 * 普通任务
 *
 */
class IncentiveTask(
    var no: Int = 0,
    var progress: Int = 0,    //0-100
    var accumulateTimes: Int = 0, // 累计已领取的次数
    var totalUsedTime: Long = 0L,
    var dateTimeStr: String? = "", // 对比累计使用时长
    @MissionStatus
    var status: Int = -1,
    var giftListJson: String? = ""
) : DBSupport() {

    companion object {
        /**
         * Upper bound for progress, matching the 0-100 range noted on that field.
         */
        const val MAX_PROGRESS = 100
    }

    override fun toString(): String {
        return "IncentiveTask(no=$no, progress=$progress, totalUsedTime=$totalUsedTime, dateTimeStr=$dateTimeStr, status=$status, giftListJson=$giftListJson)"
    }

}
