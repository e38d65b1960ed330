/*
 * Offers a one-second countdown and app-wide string lookup. countDownCoroutines launches a flow in
 * scope and returns its Job so callers can cancel it. The emitting and the delays run on
 * coroutineContext. The callbacks come after flowOn, so they run in the scope's own context.
 */
package com.ralbetec.jalnoren.base.framework.ext

import androidx.annotation.StringRes
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: ((Int) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    coroutineContext: CoroutineContext = Dispatchers.Default
): Job {
    return flow {
        (total downTo 0).forEach {
            emit(it)
            delay(1_000)
            L.debug("", "countDownCoroutines>${Thread.currentThread().name}")
        }
    }
        .flowOn(coroutineContext)
        .onStart { onStart?.invoke() }
        .onEach { onTick?.invoke(it) }
        .catch { error ->
            if (error is CancellationException) {
                onCancel?.invoke()
            } else {
                throw error
            }
        }
        .onCompletion {
            // A null cause means every value was emitted; an error that is not a cancellation
            // calls neither callback here.
            if (it == null) {
                onFinish?.invoke()
            } else if (it is CancellationException) {
                onCancel?.invoke()
            }
        }
        .launchIn(scope)
}

/**
 * 获取字符串资源
 */
fun getStringRes(@StringRes id: Int): String {
    return BBModuleManager.getContext().getString(id)
}
