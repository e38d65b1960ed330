package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentivePropertyToolShowState

/**
 * 道具显示状态处理器
 */
internal class ToolShowStateHandler(
    private val activity: IncentiveParkActivity
) {
    suspend fun handleToolShowState(state: IncentivePropertyToolShowState) {
        if (!ActivityUtils.isActivityAlive(activity)) return

        // "default" means no change: visibility stays as it is and no reload happens.
        if (state.visible == "default") return

        // Any value other than "show" hides the tool. A pending clear is applied after every
        // visibility change.
        activity.setPropertyToolVisibility(state.visible == "show")
        activity.checkToClearAllProperty()
    }
}
