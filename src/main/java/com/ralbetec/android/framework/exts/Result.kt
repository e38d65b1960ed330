/*
 * Turns a Result into a State or into another Result by running the caller's transform on
 * Dispatchers.IO. A failed input, or any exception thrown by the transform, becomes an error value
 * instead of being thrown, while coroutine cancellation still propagates.
 */
package com.ralbetec.android.framework.exts

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将泛型[Result]基于在Dispatchers.IO上挂起并执行[transform]转换为[State]
 *
 * @param T 结果类型
 * @param transform 表示泛型转换[State]的回调闭包
 */
suspend inline fun <T, R> Result<T?>.transform(
    crossinline transform: suspend (T?) -> State<R?>
): State<R?> =
    if (isFailure) {
        // On failure the transform is never called, and State.Error takes its message from the
        // stored exception.
        val exception = exceptionOrNull()
        State.Error(exception?.message, exception)
    } else
        try {
            withContext(Dispatchers.IO) {
                transform(getOrNull())
            }
        } catch (cancellationException: CancellationException) {
            // Rethrown first so a cancelled caller is not reported as State.Error by the Throwable
            // catch below.
            throw cancellationException
        } catch (throwable: Throwable) {
            State.Error(throwable.message, throwable)
        }

/**
 * 将[Result]基于在Dispatchers.IO上挂起并执行[transform]转换为[Result]
 * 成功但值为空时不调用[transform]，直接返回成功的空结果
 *
 * @param T 结果类型
 * @param transform 表示泛型转换[Result]的回调闭包
 */
suspend inline fun <T, R> Result<T?>.transformResult(
    crossinline transform: suspend (T?) -> Result<R?>
): Result<R?> =
    if (isFailure) {
        Result.failure(
            exceptionOrNull() ?:IllegalArgumentException("Unknown exception")
        )
    } else
        try {
            withContext(Dispatchers.IO) {
                // Run on the IO dispatcher, so the null check and the transform both happen off
                // the caller's thread.
                getOrNull().run {
                    if (this == null) Result.success(null)
                    else transform(this)
                }
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
