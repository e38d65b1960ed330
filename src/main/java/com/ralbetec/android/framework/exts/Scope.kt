/*
 * Launches a coroutine in the receiver scope that waits initialDelay once, then runs block and
 * sleeps period in an endless loop until the returned Job is cancelled.
 */
package com.ralbetec.android.framework.exts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 先等待 [initialDelay]，之后按 [period] 间隔循环执行 [block]
 */
fun CoroutineScope.interval(
    initialDelay: Long = 0,
    period: Long,
    block: suspend CoroutineScope.() -> Unit
): Job {
    var needFirstDelay = true
    return launch {
        if (needFirstDelay) {
            needFirstDelay = false
            delay(initialDelay)
        }
        // The loop has no exit of its own: cancelling the Job stops it at the next suspension, and
        // an exception from block ends it.
        while (true) {
            block()
            delay(period) //循环
        }
    }
}
