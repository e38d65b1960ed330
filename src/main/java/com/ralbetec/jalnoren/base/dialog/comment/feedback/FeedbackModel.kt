/*
 * Sends feedback to a remote endpoint and turns the reply into a Kotlin Result. submitFeedback
 * builds a FeedbackRequest and calls the Retrofit Service on the IO dispatcher. A reply whose
 * isSuccess is false becomes a NetApiException failure; any other reply succeeds with its data.
 * The service is created on the first call and then reused.
 */
package com.ralbetec.jalnoren.base.dialog.comment.feedback

import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal class FeedbackModel {
    private val serviceLazy: Lazy<Service> = lazy { Service.createService() }
    private fun obtainService() = serviceLazy.value

    suspend fun submitFeedback(
        content: String?,
        contract: String?,
        feedbackTags: String?
    ): Result<Any?> {
        return try {
            val response = withContext(Dispatchers.IO) {
                obtainService().sendFeedback(FeedbackRequest(content, contract, feedbackTags))
            }

            // A failed reply keeps the server's code, and a null message falls back to
            // "unknown_error".
            if (!response.isSuccess()) {
                Result.failure(NetApiException(code = response.code, message = response.message ?: "unknown_error"))
            } else {
                Result.success(response.data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            // Any other throwable, such as a network or parsing error, is turned into a Result by
            // NetApiException's toResult.
            NetApiException.run { throwable.toResult() }
        }
    }

    internal interface Service {

        @POST("https://feedback-api.example/FeedBack/SetFeedBack")
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        suspend fun sendFeedback(@Body request: FeedbackRequest?): BaseResponse<Any?>

        companion object {
            fun createService(): Service {
                return BBNetwork.getRetrofit().create(Service::class.java)
            }
        }
    }
}
