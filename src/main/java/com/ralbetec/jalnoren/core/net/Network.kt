package com.ralbetec.jalnoren.core.net

import com.ralbetec.jalnoren.core.net.NetApiException.Companion.toResult
import com.ralbetec.jalnoren.network.BaseResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a suspending API call and converts its response to a [Result].
 * A response that is not ok becomes a [NetApiException] with the response's code and message;
 * any other failure is converted by [NetApiException.Companion.toResult].
 * Cancellation is rethrown.
 */
suspend fun <T> apiCall(
    call: suspend CoroutineScope.() -> BaseResponse<T>
): Result<T> {
    val rsp: BaseResponse<T>
    try {
        // The call runs on the IO dispatcher, and the caller's context resumes afterwards.
        rsp = withContext(Dispatchers.IO) {
            call()
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation propagates instead of becoming a failed Result; this catch
        // must come before the Throwable catch.
        throw e
    } catch (e: Throwable) { // Catch all exceptions
        return e.toResult()
    }

    // Guards isSuccess, getCode and data access, which may throw too.
    return try {
        if (rsp.isSuccess) {
            // Return the data of the response
            Result.success(rsp.data)
        } else {
            // network ok, failure for the api response
            val code = rsp.getCode() ?: NetApiException.ERROR_CODE_UNKNOWN
            // A null code becomes ERROR_CODE_UNKNOWN; no cause is attached.
            Result.failure(NetApiException(code, rsp.message))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) { // Catch all exceptions
        e.toResult()
    }
}
