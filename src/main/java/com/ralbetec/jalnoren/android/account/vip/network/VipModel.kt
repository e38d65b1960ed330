/*
 * Fetches the super VIP and regular package list, with pay channels, from the account host and
 * wraps the outcome in a Kotlin Result. The suspend method runs the Retrofit call on the IO
 * dispatcher, passes it through the cache transformer in no-cache mode and awaits the first
 * emission. A non-success response becomes a NetApiException failure, other errors are converted
 * by toResult, and coroutine cancellation is rethrown.
 */
package com.ralbetec.jalnoren.android.account.vip.network

import com.google.gson.reflect.TypeToken
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.core.net.NetApiException.Companion.toResult
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.Transformer
import com.ralbetec.jalnoren.network.cache.model.CacheMode
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator
import io.reactivex.Observable
import java.lang.reflect.Type
import java.util.TreeMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

class VipModel {

    /**
     * The Retrofit service is created on first use only, from the shared BBNetwork Retrofit
     * instance, and reused after that.
     */
    private val serviceLazy by lazy { Service.createService() }

    private val service: Service
        get() = serviceLazy

    /**
     * 获取超級 VIP 套餐，以及常規套餐
     */
    suspend fun getVipSuperAndProductPackage(isIncludeRights : Int): Result<VipPackageAndPayChannelListBean> {
        return try {
            val response = withContext(Dispatchers.IO) {
                val params = TreeMap<String, String>()
                val url: String = BBAccountCenter.getInstance().getHost() + "VipApi/GetVipSuperAndProductPackage"
                // The params map stays empty, so the cache key depends on the URL alone and
                // isIncludeRights is not part of it.
                val cacheKey: String = CacheKeyGenerator.generate(url, params)
                // The type token keeps the generic BaseResponse type, which erasure would
                // otherwise drop, for the cache transformer.
                val type: Type =
                    object : TypeToken<BaseResponse<VipPackageAndPayChannelListBean>>() {}.type
                service
                    .fetchVipSuperAndProductPackage(url, isIncludeRights)
                    .compose(Transformer.withCache(CacheMode.NO_CACHE, cacheKey, type))
                    .awaitFirst()
            }
            if (response.isSuccess()) {
                Result.success(response.data)
            } else {
                // A missing server message becomes "unknown_error", and the server code is kept on
                // the exception.
                Result.failure(NetApiException(message = response.message ?: "unknown_error", code = response.code))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation reaches the coroutine instead of turning into a failed
            // Result.
            throw e
        } catch (e: Throwable) {
            e.toResult()
        }
    }

    private interface Service {
        companion object {

            fun createService(): Service {
                return BBNetwork.getRetrofit().create(Service::class.java)
            }
        }

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun fetchVipSuperAndProductPackage(
            @Url url: String,
            @Query(value = "isIncludeRights") isIncludeRights: Int
        ): Observable<BaseResponse<VipPackageAndPayChannelListBean>>
    }
}
