/*
 * Combines any number of StateFlows into lists of their latest values, in argument order, and
 * passes each distinct list to a callback.
 */
package com.ralbetec.jalnoren.core.mvi.util

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Suspends while collecting, and equal consecutive lists are dropped, so the callback sees only
 * changes.
 */
suspend fun combine(vararg flows: StateFlow<*>, collector: (List<Any?>) -> Unit) = coroutineScope {
    // 收集所有待组合的流
    val stateFlows = flows.map { CombinedFlowCollector.requireFlow(it) }
    // 将多个流合并为一个流
    combine(stateFlows) { it.toList() } // it 是多个流的最新值数组，转为列表
        .distinctUntilChanged()
        .collect(CombineCollector(collector)) // 收集合并后的流
}
