package com.ralbetec.jalnoren.core.mvi.util

import kotlinx.coroutines.flow.FlowCollector

// 组合流的收集器（处理流变化的逻辑）
// action: 流变化后的回调，参数为组合后的流值列表
// FlowCollector<List<Any?>> 表示收集的是“组合后的值”（如 [值1, 值2, 值3]）
internal class CombineCollector(
    private val action: (List<Any?>) -> Unit
) : FlowCollector<List<Any?>> {

    /**
     * 当任意一个流变化时，收集到最新的组合值，触发回调
     * @param newCombinedFlows 组合后的流值列表（顺序与传入的 StateFlow 列表一致）
     */
    override suspend fun emit(newCombinedFlows: List<Any?>) {
        // 回调：将组合后的流值传递给外部
        action(newCombinedFlows)
    }
}
