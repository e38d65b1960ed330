package com.ralbetec.jalnoren.core.mvi.util

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * 组合流的源码收集器（合并多个 StateFlow 为一个 Flow，并跟踪值变化）
 *
 * 功能：
 * 1. 接收组合后的流值列表（由 combine 操作符生成）。
 * 2. 解析键值对映射，记录当前流的最新值（previousValues）。
 * 3. 与上一次的值快照（lastPreviousValues）比较，计算差异结果。
 * 4. 若有差异，通过回调通知外部（带键标识的差异值）。
 */
internal class CombineSourceCollector(
    // 键值对映射数组：String 是键（区分流），StateFlow<Any> 是对应的数据流
    private val pairs: Array<out Pair<String, StateFlow<Any>>>,
    // 上一次值的快照：用于比较值是否变化（避免重复触发回调）
    private val lastPreviousValues: MutableMap<String, Any?>,
    // 当前流的最新值记录：每次收集时更新，作为下一次比较的基础
    private val previousValues: MutableMap<String, Any?>,
    // 差异回调：参数为差异 Map（键：流标识，值：旧值 + 新值）
    private val collector: (Map<String, Pair<Any?, Any?>>) -> Unit,
) : FlowCollector<List<Any>> {

    /**
     * 核心收集逻辑：处理组合后的流值，计算差异并通知外部
     *
     * @param newCombinedFlows 组合后的流值列表（combine 操作符生成，顺序与 stateFlows 一致）
     */
    override suspend fun emit(newCombinedFlows: List<Any>) {
        // 遍历所有键值对，更新 previousValues 为当前最新值
        pairs.forEach { (key, flow) ->
            previousValues[key] = flow.value // 记录每个流的最新值
        }

        // 计算与上一次值快照的差异，并通过回调通知外部
        // CombinedFlowCollector.diffMaps：对比两个 Map，找出值不同的键，返回差异 Map（旧值 + 新值）
        CombinedFlowCollector.diffMaps(lastPreviousValues, previousValues).takeIf {
            // Values are read from each flow's current value rather than the emitted list, so they
            // may be newer. With an empty snapshot, the first emit reports every non-null value as
            // (null, value).
            it.isNotEmpty() // 仅当有差异时才触发回调（避免空差异）
        }?.let { collector(it) } // 差异回调给外部

        // 更新 lastPreviousValues 为当前最新值（作为下一次比较的基础）
        lastPreviousValues.clear() // 清空旧快照
        // Copied rather than assigned so the two maps stay separate; both belong to the caller and
        // keep state between calls.
        lastPreviousValues.putAll(previousValues) // 复制当前最新值到快照
    }
}
