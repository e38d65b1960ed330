/*
 * Collects the shared event flow registered for clz with OfflineModeSwitchCollector, and returns
 * at once when no such flow exists. Otherwise it suspends until cancelled.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.android.framework.mvi.SharedFlowEvents
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 从全局事件流中取出指定类型的事件流并收集，处理切换正常模式事件
 */
private suspend fun MainActivity.collectNormalModeSwitchEvents(clz: Class<*>, activity: MainActivity) {
    val flow = SharedFlowEvents.getEventFlows().get(clz) as MutableSharedFlow<Any?>? ?: return
    flow.collect(OfflineModeSwitchCollector(activity))
}
