/*
 * Launches a coroutine in the receiver scope that collects the StateFlow from flowProvider and
 * runs block for each value it receives; cancelling the returned Job stops that collection.
 */
package com.ralbetec.jalnoren.core.mvi.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 收集 flowProvider 提供的 StateFlow，并将每个值交给 block 处理
 */
inline fun <T> CoroutineScope.collectState(
    crossinline flowProvider: () -> StateFlow<T>,
    crossinline block: (T) -> Unit
): Job = launch {
    flowProvider().collect(object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            block(value)
        }
    })
}
