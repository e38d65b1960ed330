/*
 * Fetches offline-download information for a video and optionally probes its file URL, all through
 * one Retrofit service built on first use. getDownloadUrl runs its request on the IO dispatcher
 * and turns a non-success response or an error into a failed Result. downloadCheck issues its
 * request only when the HTTPS check is enabled.
 */
package com.ralbetec.jalnoren.base.offline

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDownloadBean
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil
import com.ralbetec.android.framework.exts.transformResult
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.core.net.NetApiException.Companion.toResult
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import io.reactivex.Observable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitFirst
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

class OfflineResourceDownloadRepo {
    interface Service {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        fun downloadFile(@Url url: String): Observable<ResponseBody>

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        fun getDownloadInfo(
            @Url url: String,
            @Query("videoId") videoId: String?,
            @Query("retryCount") retryCount: Int,
            @Query("level") level: Int,
            @Query("lang") lang: String,
            @Query("defaultLang") defaultLang: String,
        ): Observable<BaseResponse<VideoDownloadBean>>

        /**
         * Named companion, so callers can write Service.createService() or
         * Service.Api.createService().
         */
        companion object Api {
            fun createService(): Service {
                return BBNetwork.getRetrofit().create(Service::class.java)
            }
        }
    }

    /**
     * The instance is built on first access; NONE means this lazy holder applies no locking.
     */
    private val service by lazy(LazyThreadSafetyMode.NONE) {
        Service.createService()
    }

    suspend fun downloadCheck(bean: VideoDownloadBean): Result<Boolean> {
        // A true check selects playUrl, otherwise authUrl; the chosen value may still be null.
        val isPath1 = VideoUtil.checkVideoUrl(bean.playUrl, bean.authKey)
        val path = if (isPath1) bean.playUrl else bean.authUrl

        if (!VideoDownloadUtil.isHttpsCertificateCheckEnabled()) {
            // 无需检查时直接返回true
            return Result.success(true)
        }

        // The body is awaited and discarded, so success only means no exception. A failing request
        // throws out of this method instead of returning a failed Result, and a null path fails
        // the !! check.
        service.downloadFile(path!!).awaitFirst()
        return Result.success(true)
    }


    /**
     * @description 获取视频下载链接信息
     * @return [VideoDownloadBean]，获取不到时为失败结果，一般是[NetApiException]
     */
    suspend fun getDownloadUrl(
        videoId: String, retryCount: Int, level: Int, lang: String, defaultLang: String
    ): Result<VideoDownloadBean?> {
        return try {
            val response = withContext(Dispatchers.IO) {
                service.getDownloadInfo(
                    "https://api.example/Oversea/MediaV2/DownloadUrl4Offline",
                    videoId, retryCount, level, lang, defaultLang
                ).awaitFirst()
            }

            // A non-success response with a null message becomes NetApiException(code,
            // "unknown_error").
            if (response.isSuccess()) {
                Result.success(response.data)
            } else {
                Result.failure(NetApiException(response.code, response.message ?: "unknown_error"))
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops, rather than being turned into
            // a failed Result.
            if (e is CancellationException) {
                throw e
            }
            // Any other error, network or parsing, becomes a failed Result through the toResult
            // extension.
            e.toResult()
        }.transformResult { bean ->
            Result.success(bean)
        }
    }
}
