/*
 * Collects the shared event flow registered for the given class into a NormalModeSwitchCollector;
 * returns at once if none is registered.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.android.framework.mvi.SharedFlowEvents

/**
 * 监听正常模式事件
 */
internal suspend fun observeNormalModeEvent(
    event: Class<*>,
    activity: MainActivity
) {
    SharedFlowEvents.eventFlows[event]?.collect(NormalModeSwitchCollector(activity))
}
