/*
 * Helpers for the combine functions: a pass-through for flows and a key-by-key map diff.
 */
package com.ralbetec.jalnoren.core.mvi.util

import kotlinx.coroutines.flow.StateFlow

object CombinedFlowCollector {
    /** 原样返回传入的 StateFlow，作为参与组合的流 */
    fun requireFlow(flow: StateFlow<*>): StateFlow<*> = flow

    /** 对比两个 Map，找出值不同（或键不存在）的项，生成差异 Map */
    fun diffMaps(
        old: Map<String, Any?>,
        new: Map<String, Any?>
    ): Map<String, Pair<Any?, Any?>> {
        val diff = LinkedHashMap<String, Pair<Any?, Any?>>()
        // The key sets are united, so each key is checked once, in old's order, then new's.
        for (key in old.keys + new.keys) {
            // A missing key reads as null, so absent and null values match and go unreported.
            val oldValue = old[key]
            val newValue = new[key]
            // 值不同 → 加入差异集合（值为 旧值 + 新值）
            if (oldValue != newValue) diff[key] = oldValue to newValue
        }
        return diff
    }
}
