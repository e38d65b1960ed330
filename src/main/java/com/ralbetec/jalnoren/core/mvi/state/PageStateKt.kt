/*
 * Maps a Result into a PageState or another Result: failures pass through as errors, and success
 * values go through the suspend transform on the IO dispatcher, where thrown exceptions become
 * errors but cancellation is rethrown.
 */
package com.ralbetec.jalnoren.core.mvi.state

import com.ralbetec.jalnoren.core.net.NetApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * 将 Result 转换为 PageState 的工具函数
 * */
suspend fun <T: Any?, R: Any?> Result<T>.transformToState(
    transform: suspend (T) -> PageState<R>
): PageState<R> {
    if (this.isFailure) {
        val e = this.exceptionOrNull()
        // A NetApiException supplies its own code; any other failure is reported as unknown_error,
        // with the exception kept as the cause.
        return PageState.Error(
            code = if (e is NetApiException) e.code else "unknown_error",
            message = e?.message, cause = e
        )
    }
    return try {
        withContext(Dispatchers.IO) {
            transform(this@transformToState.getOrNull() as T)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        PageState.Error(
            code = "unknown_error", message = e.message, cause = e
        )
    }
}

/**
 * 将 Result 转换为另一个 Result，成功值为 null 时直接返回成功的 null
 * */
suspend fun <T:Any?, R:Any?> Result<T>.transformResult(
    transform: suspend T.() -> Result<R>
): Result<R?> {
    if (this.isFailure) {
        val exception = exceptionOrNull()
        return Result.failure(exception ?: IllegalArgumentException("Unknown exception"))
    }
    return try {
        withContext(Dispatchers.IO) {
            // A null success value skips transform and yields success(null), which is why the
            // result type is R?.
            this@transformResult.getOrNull()?.transform() ?: Result.success(null)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
