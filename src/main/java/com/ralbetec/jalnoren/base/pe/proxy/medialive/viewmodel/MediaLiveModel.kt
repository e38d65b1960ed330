/*
 * Fetches a video's play address over Retrofit and wraps it in a Result. fetchPlayUrl runs the
 * request on the IO dispatcher and reports each attempt to RequestReportMonitor as a timing or a
 * failure. It then maps the response: success yields its data, an unsuccessful response becomes a
 * NetApiException failure, and other thrown errors become a Result through toResult. Cancellation
 * is the one error that is rethrown instead of returned.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive.viewmodel

import android.text.TextUtils
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean
import com.ralbetec.jalnoren.base.network.report.RequestReportMonitor
import com.ralbetec.jalnoren.base.network.report.RequestType
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.core.net.NetApiException.Companion.toResult
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.CacheClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.concurrent.CancellationException

/**
 * 直播数据获取
 */
class MediaLiveModel {

    /**
     * Built from the shared BBNetwork Retrofit on first use and reused for later calls on this
     * instance.
     */
    private val service by lazy { Service.createService() }

    interface Service {
        /**
         * 获取播放地址
         */
        @Headers("dynamic-header:com.ralbetec.android.packmanager.net.business.header.BusinessXXTeaHeader")
        @GET
        suspend fun requestPlayUrl(
            @Url url: String,
            @Query("videoID") videoID: Int,
            @Query("albumID") albumID: Int,
            @Query("retryCount") retryCount: Int,
            @Query("netState") netState: Int,
            @Query("defaultLang") initPlayLang: String
        ): BaseResponse<VideoUrlBean>

        companion object {
            fun createService(): Service = BBNetwork.getRetrofit().create(Service::class.java)
        }
    }

    suspend fun fetchPlayUrl(
        videoId: Int,
        albumId: Int,
        retryCount: Int,
        netState: Int,
        initPlayLang: String
    ): Result<VideoUrlBean?> {
        return try {
            val baseResponse = withContext(Dispatchers.IO) {
                // Describes this call, tagged with the video id, for every report made below.
                val requestType = RequestType.VideoInfoApi(
                    "https://api.media-app.example/Oversea/MediaV2/PlayUrl",
                    videoId.toString()
                )
                val responseJson = ""
                try {
                    // Taken before the request so that the reported timing covers the whole
                    // network call.
                    val startTime = System.currentTimeMillis()
                    val response = service.requestPlayUrl(
                        url = "https://api.media-app.example/Oversea/MediaV2/PlayUrl",
                        videoID = videoId,
                        albumID = albumId,
                        retryCount = retryCount,
                        netState = netState,
                        initPlayLang = initPlayLang
                    )
                    if (response.isSuccess()) {
                        // A successful response served from cache is reported as a failure rather
                        // than timed, yet it is still returned and handled as a success.
                        if (response.fromCache) {
                            val error: String = if (TextUtils.isEmpty(responseJson)) "" else {
                                val cacheError: String =
                                    CacheClient.getInstance().getCacheError(responseJson) ?: "使用本地缓存错误未知"
                                CacheClient.getInstance().putCacheError(responseJson, "")
                                cacheError
                            }
                            RequestReportMonitor.reportFail(requestType, error)
                        } else {
                            val endTime = System.currentTimeMillis()
                            RequestReportMonitor.reportTiming(requestType, endTime - startTime)
                        }
                        response
                    } else {
                        // The unsuccessful response is still returned, so the check after
                        // withContext turns it into a failure Result.
                        RequestReportMonitor.reportFail(
                            requestType,
                            response.code,
                            response.message
                        )
                        response
                    }
                } catch (e: Throwable) {
                    // Every thrown error, cancellation included, is reported here and then
                    // rethrown to the outer catches.
                    RequestReportMonitor.reportFail(
                        requestType,
                        e.message ?: ""
                    )
                    throw e
                }
            }
            if (baseResponse.isSuccess()) {
                // data may be null, which is why the Result type is nullable.
                Result.success(baseResponse.data)
            } else {
                // Falls back to "unknown_error" when the response gives no message.
                Result.failure(
                    NetApiException(
                        code = baseResponse.code,
                        message = baseResponse.message ?: "unknown_error"
                    )
                )
            }
        } catch (e: CancellationException) {
            // On the JVM, coroutine cancellation uses this exception type, so rethrowing it keeps
            // cancellation propagating. This catch must stay before the Throwable one, which would
            // otherwise turn the cancellation into a returned Result.
            throw e
        } catch (e: Throwable) {
            // Any other error is turned into the returned Result by toResult rather than
            // thrown.
            e.toResult()
        }
    }

}
