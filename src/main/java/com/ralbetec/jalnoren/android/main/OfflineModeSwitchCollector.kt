/*
 * Switches the activity back to normal mode when a NormalModeSwitchEvent arrives and the activity
 * allows it, then reports an offline-mode click. Other values are ignored.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.main.offlinemode.switchmode.event.NormalModeSwitchEvent
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import kotlinx.coroutines.flow.FlowCollector

private class OfflineModeSwitchCollector(
    private val activity: MainActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is NormalModeSwitchEvent) {
            L.log("OfflineModeSwitchManager", "activity接收到事件 尝试切换正常模式> ${activity.canSwitchNormalMode()}")
            if (activity.canSwitchNormalMode()) {
                // The report is handed to switchNormalMode as a lambda for it to run, and is not
                // sent here directly.
                activity.switchNormalMode {
                    EventReporter.offlineModeClick("自动切换到推荐页")
                }
            }
        }
    }
}
