/*
 * Two suspend wrappers run a network call on the IO dispatcher and turn its BaseResponse into a
 * Kotlin Result, so errors other than cancellation come back as failures instead of being thrown.
 * The first records a recommend-page load result for the given scene on success, on an error
 * response and on an exception. The second reports the call's timing or its failure reason to
 * RequestReportMonitor. It counts a successful response that was served from cache as a failure,
 * and takes the reason from CacheClient.
 */
package com.ralbetec.jalnoren.base.framework.ext

import android.text.TextUtils
import com.ralbetec.jalnoren.base.network.report.RequestReportMonitor
import com.ralbetec.jalnoren.base.network.report.RequestType
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.CacheClient
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程版本的推荐页网络请求封装，记录推荐页加载耗时并将结果包装为 Result
 */
suspend inline fun recommendPageApiCall(
    recommendScene: Int,
    crossinline call: suspend CoroutineScope.() -> BaseResponse<Any?>
): Result<Any?> {
    // Captured before switching to IO, so the recorded load time also covers the dispatch.
    val loadStartTime = System.currentTimeMillis()
    return try {
        val response = withContext(Dispatchers.IO) { call() }
        if (response.isSuccess()) {
            HomePageLoadUseTimeEventHelper.recordPageResult(recommendScene, "推荐页-${EventCommonArgUtils.formatLoadResult(loadStartTime)}")
            Result.success(response.data)
        } else {
            HomePageLoadUseTimeEventHelper.recordPageResult(recommendScene, "推荐页-${EventCommonArgUtils.formatLoadResult(loadStartTime)}")
            Result.failure(ApiCallException(response.message))
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of becoming a failure
        // Result.
        throw e
    } catch (ex: Throwable) {
        // An RxJava CompositeException is unwrapped to its first inner exception so the original
        // error is wrapped; an empty composite is kept as is.
        val finalEx = if (ex is CompositeException && ex.exceptions.isNotEmpty()) ex.exceptions[0] else ex
        HomePageLoadUseTimeEventHelper.recordPageResult(recommendScene, "推荐页-${EventCommonArgUtils.formatLoadResult(loadStartTime)}")
        Result.failure(ApiCallException(finalEx))
    }
}

/**
 * 协程版本的网络请求上报封装，上报请求耗时或失败原因
 */
suspend inline fun reportApiCallSuspend(
    requestType: RequestType,
    cacheKey: String,
    crossinline call: suspend CoroutineScope.() -> BaseResponse<Any?>
): Result<Any?> {
    val requestStartTime = System.currentTimeMillis()
    return try {
        val response = withContext(Dispatchers.IO) { call() }
        if (response.isSuccess()) {
            if (response.fromCache) {
                // Stays empty when cacheKey is empty, so the cache fallback is reported with a
                // blank reason.
                var errMsg = ""
                if (!TextUtils.isEmpty(cacheKey)) {
                    // 读取并清除缓存中记录的失败原因
                    errMsg = CacheClient.getInstance().getCacheError(cacheKey) ?: "使用本地缓存错误未知"
                    // Overwriting the stored reason with an empty string keeps a later cache hit
                    // from reporting the same reason again.
                    CacheClient.getInstance().putCacheError(cacheKey, "")
                }
                RequestReportMonitor.reportFail(requestType, errMsg)
            } else {
                // Elapsed milliseconds: a start at 1000 and an end at 1350 report 350.
                RequestReportMonitor.reportTiming(requestType, System.currentTimeMillis() - requestStartTime)
            }
            Result.success(response.data)
        } else {
            RequestReportMonitor.reportFail(requestType, response.message, response.code)
            // A null response code falls back to "unknown_error".
            Result.failure(NetApiException(response.code ?: "unknown_error", response.message))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (ex: Throwable) {
        RequestReportMonitor.reportFail(requestType, ex.message ?: "")
        with(NetApiException) { ex.toResult() }
    }
}
