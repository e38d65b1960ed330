/*
 * Collects the shared event flow registered for clz with ShowContentCollector, and returns at once
 * when no flow exists for that class.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.android.framework.mvi.SharedFlowEvents
import kotlinx.coroutines.flow.MutableSharedFlow

private suspend fun MainActivity.collectShowContentEvents(
    clz: Class<*>,
    activity: MainActivity
) {
    val flow = SharedFlowEvents.getEventFlows().get(clz) as MutableSharedFlow<Any?>? ?: return
    flow.collect(ShowContentCollector(activity))
}
