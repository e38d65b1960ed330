/*
 * Fetches price info for a list of video topic IDs. It POSTs the IDs through a Retrofit service
 * built from BBNetwork's shared Retrofit instance. On the IO dispatcher it waits for the first
 * item the RxJava Observable emits. A successful response becomes Result.success with its possibly
 * null data. A non-success response becomes a NetApiException that carries the server's message
 * and code. Any other error is converted with toResult, except cancellation, which is rethrown.
 */
package com.ralbetec.jalnoren.android.mytab.repository

import androidx.annotation.Keep
import com.ralbetec.jalnoren.android.mytab.repository.strategy.video.bean.VideoPriceRes
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.core.net.NetApiException.Companion.toResult
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import java.util.concurrent.CancellationException
import kotlin.LazyThreadSafetyMode

/**
 * 视频专辑价格仓库
 */
class VideoPriceRepository {
    // 延迟初始化服务实例（避免重复创建）
    private val service: Service by lazy(LazyThreadSafetyMode.NONE) {
        // NONE mode uses no locking. The service is built on first access, which happens inside
        // the IO block of the first price request.
        BBNetwork.getRetrofit().create(Service::class.java)
    }

    /**
     * 获取视频专辑的价格信息
     */
    suspend fun getVideoTopicPriceInfo(topicIds: List<String>): Result<VideoPriceResponse?> =
        try {
            // awaitFirst suspends until the first emission. If the Observable completes without
            // emitting, the resulting exception lands in the Throwable branch.
            val response = withContext(Dispatchers.IO) {
                service.getTopicInfo(
                    "https://api.example/Oversea/MediaV2/GetTopicInfo",
                    VideoPriceRequest(topicIds)
                ).awaitFirst()
            }

            if (response.isSuccess()) {
                Result.success(response.data)
            } else {
                // A null server message becomes "unknown_error", so the exception always has a
                // message.
                Result.failure(
                    NetApiException(
                        message = response.message ?: "unknown_error",
                        code = response.code
                    )
                )
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so that cancelling the caller's coroutine is not turned
            // into a failure Result.
            throw ce
        } catch (e: Throwable) {
            // Network, parsing and other errors are converted to a failure Result by the
            // NetApiException helper.
            e.toResult()
        }

    companion object

    /** 视频专辑接口服务 **/
    interface Service {

        /** 视频更新获取价格 **/
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun getTopicInfo(
            @Url url: String?,
            @Body params: VideoPriceRequest
        ): Observable<BaseResponse<VideoPriceResponse>>

    }

    /**
     * 访问参数bean
     */
    @Keep
    class VideoPriceRequest(
        val topicIDList: List<String>,
    )

    /**
     * 接口返回bean
     */
    @Keep
    class VideoPriceResponse(
        val dataList: List<VideoPriceRes>
    )

}
