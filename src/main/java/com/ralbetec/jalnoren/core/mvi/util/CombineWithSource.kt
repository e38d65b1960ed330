/*
 * Combines keyed StateFlows and reports, on each emission, which keys changed along with their old
 * and new values, found by diffing two caller-owned maps.
 */
package com.ralbetec.jalnoren.core.mvi.util

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reported values are read from flows' current values; stateFlows only decide when a check runs,
 * and both maps are overwritten on every emission.
 */
suspend fun combineWithSource(
    stateFlows: List<StateFlow<Any>>, // 源流列表
    flows: Array<out Pair<String, StateFlow<Any>>>, // 键值对数组（String=流标识，StateFlow=原始流）
    lastPreviousValues: MutableMap<String, Any?>, // 上一次的值快照（存储各流的上一次值）
    previousValues: MutableMap<String, Any?>, // 当前的值记录（存储各流的当前值）
    collector: (Map<String, Pair<Any?, Any?>>) -> Unit, // 差异处理回调（参数：旧值 + 新值）
) = coroutineScope {
    // 核心逻辑：合并多个流 + 收集合并后的结果
    combine(stateFlows) { it.toList() } // 将各流的最新值组合为 List
        .distinctUntilChanged()
        .collect(CombineSourceCollector(flows, lastPreviousValues, previousValues, collector)) // 用自定义收集器处理组合结果
}
