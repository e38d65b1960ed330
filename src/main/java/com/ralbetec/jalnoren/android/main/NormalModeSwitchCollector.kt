/*
 * Flow collector that handles only NormalModeSwitchEvent and ignores any other value, moving
 * MainActivity back to normal mode.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.main.offlinemode.switchmode.event.NormalModeSwitchEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * 正常模式切换事件收集器
 */
internal class NormalModeSwitchCollector(private val activity: MainActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (value) {
            is NormalModeSwitchEvent -> {
                L.log("OfflineModeSwitchManager", "activity接收到事件 尝试切换正常模式> ${activity.isOfflineModeShowing()}")
                // Switches only while offline mode is showing, and hands over
                // AutoSwitchToRecommendReport so the automatic switch gets reported.
                if (activity.isOfflineModeShowing()) {
                    activity.switchNormalMode(AutoSwitchToRecommendReport)
                }
            }
        }
    }
}
