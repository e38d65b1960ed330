/*
 * Fetches the recommend page once on the IO dispatcher and returns it as a Kotlin Result instead
 * of throwing. PageEngineModel's Rx stream is parsed into a BaseResponse through a Gson type token
 * and awaited as a coroutine. A failed response code, or any error other than cancellation,
 * becomes a failure result.
 */
package com.ralbetec.jalnoren.android.main.mvp

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainPageFieldData
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel
import com.ralbetec.jalnoren.base.utils.ApiCacheKeyUtils
import com.ralbetec.jalnoren.core.mvi.state.transformResult
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean2
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.Transformer
import com.ralbetec.jalnoren.network.cache.model.CacheMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitFirst
import java.util.concurrent.CancellationException

class RecommendPreloader {

    /**
     * Created lazily, so the model is built on the first preload call, not when the preloader is
     * constructed.
     */
    private val model by lazy { PageEngineModel() }

    /**
     * 协程化
     * @return Result<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>?>
     */
    suspend fun preloadRecommendData(): Result<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>?> {
        // 前缀Url
        val baseUrl = "https://api.example/Oversea/IndexV3/GetRecommendPage"
        // The key uses the same page id 0 that is passed to getBasePEPage below.
        val cacheKey = ApiCacheKeyUtils.getCacheKey(0, baseUrl)

        val rawResult = try {
            withContext(Dispatchers.IO) {
                // An anonymous TypeToken subclass keeps the full nested generic type, which
                // erasure would otherwise lose before Gson parses the response.
                val type =
                    object :
                        TypeToken<BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>>() {}.type //获取泛型类型
                model.getBasePEPage(0)
                    .compose(Transformer.withCache(CacheMode.NO_CACHE, cacheKey, type))
                    .awaitFirst()
            }.let { r ->
                if (!r.isSuccess()) {
                    // A null server message becomes "unknown_error", so the exception always
                    // carries text.
                    Result.failure<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>(
                        NetApiException(
                            code = r.code,
                            message = r.message ?: "unknown_error"
                        )
                    )
                } else {
                    // A successful response with null data still counts as success.
                    val data = r.data
                    // 直接返回 data，即使为空也直接放行
                    Result.success(data)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of turning into a
            // failure result.
            throw e
        } catch (e: Throwable) {
            // 其余异常转换为失败结果
            NetApiException.run { e.toResult<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>?>() }
        }

        // The lambda passes the success value on unchanged as a new success.
        return rawResult.transformResult {
            Result.success(this)
        }
    }
}
