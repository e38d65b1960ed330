/*
 * Keeps one shared, mutable mission type and name that any caller can read or overwrite.
 */
package com.ralbetec.jalnoren.android.incentive.mission

object IncentiveMissionHelper {
    //任务类型
    var missionType = 0

    //任务名
    var missionName = ""
}
