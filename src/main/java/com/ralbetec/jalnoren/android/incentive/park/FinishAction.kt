/*
 * Calls the same deleteAllPropertyLocations helper as the clear-all action; execute suspends, so
 * it needs a coroutine.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.helper.IncentiveParkPropertyLocationDbHelper

/** 结束动作 */
internal class FinishAction {
    suspend fun execute() {
        IncentiveParkPropertyLocationDbHelper.deleteAllPropertyLocations()
    }
}
