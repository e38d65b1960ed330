/*
 * Runs the location helper's deleteAllPropertyLocations in a suspend call, so callers need a
 * coroutine.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.helper.IncentiveParkPropertyLocationDbHelper

/** 检查清空全部道具时执行的数据库动作 */
internal class CheckToClearAllPropertyAction {
    suspend fun execute() {
        IncentiveParkPropertyLocationDbHelper.deleteAllPropertyLocations()
    }
}
