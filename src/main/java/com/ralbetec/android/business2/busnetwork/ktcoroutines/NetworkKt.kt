/*
 * Runs a suspend request on the IO dispatcher and turns its BaseResponse into a Result. On success
 * the Result holds the data; otherwise it holds a NetApiException built from the response code and
 * message or from the thrown error.
 */
package com.ralbetec.android.business2.busnetwork.ktcoroutines

import com.ralbetec.jalnoren.network.BaseResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 网络请求
 */
suspend fun <T : Any> apiCall(
    call: suspend CoroutineScope.() -> BaseResponse<T>
): Result<T> {
    val response = try {
        withContext(Dispatchers.IO) { call() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        return NetApiException.wrapException(e)
    }
    return try {
        // isSuccess() decides success. The unchecked cast means a wrong payload type only fails where the
        // caller uses the value.
        if (response.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            Result.success((response as BaseResponse<Any>).data as T)
        } else {
            Result.failure(
                NetApiException(
                    code = response.code ?: "unknown_error",
                    message = response.message
                )
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        NetApiException.wrapException(e)
    }
}
