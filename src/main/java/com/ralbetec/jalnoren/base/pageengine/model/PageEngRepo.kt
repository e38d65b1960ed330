/*
 * Loads page-engine content over Retrofit and hands it back from suspend functions as a Kotlin
 * Result. Each public method works the same way. It builds a cache key from the request parameters
 * and the app language, and switches to the IO dispatcher. It then applies Transformer.withCache
 * to the Service observable and awaits its first emission. Finally it turns the response's success
 * flag into success with the data or a failure. Coroutine cancellation is rethrown, and any other
 * throwable becomes a failure. The collect path also reworks each item through PageDataHelper, and
 * the recommend path reports request timing or failure and records a load-result event.
 */
package com.ralbetec.jalnoren.base.pageengine.model

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.engine.bean.AreaInfoServerBean
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.utils.PageDataHelper
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.ApiCallException
import com.ralbetec.jalnoren.base.network.report.RequestReportMonitor
import com.ralbetec.jalnoren.base.network.report.RequestType
import com.ralbetec.jalnoren.base.network.response.PageResponse
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.utils.DataCodeFormatUtil
import com.ralbetec.jalnoren.base.pe.bean.PageBean
import com.ralbetec.jalnoren.base.utils.ApiCacheKeyUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper
import com.ralbetec.jalnoren.core.net.NetApiException
import com.ralbetec.jalnoren.core.net.NetApiException.Companion.toResult
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.CacheClient
import com.ralbetec.jalnoren.network.Transformer
import com.ralbetec.jalnoren.network.cache.model.CacheMode
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.TreeMap
import java.util.concurrent.CancellationException
import kotlin.LazyThreadSafetyMode
import kotlin.Result

/**
 * Holds no per-request state; the only fields are the lazily built helper and Retrofit service,
 * shared by every call.
 */
class PageEngRepo() {

    /**
     * NONE mode does not synchronize initialization, so the helper is created on first use without
     * locking.
     */
    private val mPageDataHelper by lazy(LazyThreadSafetyMode.NONE) { PageDataHelper() }

    /**
     * Built from the shared Retrofit instance on first access, which here happens inside the
     * IO-dispatcher blocks.
     */
    private val service by lazy(LazyThreadSafetyMode.NONE) { BBNetwork.getRetrofit().create(Service::class.java) }

    /**
     * Changes the items of bean.data in place and returns that same list. Each item gets its
     * market tag handled and is dispatched with a null second argument. It then takes its index as
     * position and has its codes formatted. For three items the positions become 0, 1 and 2, and
     * an empty list comes back unchanged.
     */
    private fun processAreaData(bean: AreaInfoServerBean<MainFieldDataBean>): List<DataBean<MainFieldDataBean>> {
        bean.data.also { data ->

            for ((i, itemData) in data.withIndex()) {
                mPageDataHelper.handleMarketTag(itemData)
                mPageDataHelper.dispatchData(itemData, null)
                itemData.position = i
                DataCodeFormatUtil.formatData(itemData)
            }
            // Returns from processAreaData itself, not just from the also block.
            return data
        }
    }

    //业务线页
    suspend fun getAreaData(
        pageId: String, pageIndex: Int, pageSize: Int? = 6
    ): Result<PageBean> {
        // Network and cache errors, as well as a non-success response, all end up as a failure
        // here, and the mapCatching below then converts a success.
        val result: Result<PageResponse> = try {
            val response = withContext(Dispatchers.IO) {
                // TreeMap keeps the parameters in sorted key order. Because a null pageSize is
                // written as the text "null" while 6 is sent, passing null and passing 6 produce
                // different keys.
                val cacheKey = CacheKeyGenerator.generate(Service.URL_AREA, TreeMap<String, String>().apply {
                    put("AppLanguage", AppLanguageUtil.getLanguageCode())
                    put("pageId", pageId)
                    put("pageIndex", pageIndex.toString())
                    put("pageSize", pageSize.toString())
                })
                // The anonymous TypeToken subclass keeps the full generic type, which withCache
                // receives along with the key.
                val type = object : TypeToken<BaseResponse<PageResponse>>() {}.type
                service.getAreaData(
                    url = Service.URL_AREA,
                    pageId = pageId,
                    pageIndex = pageIndex,
                    pageSize = pageSize ?: 6
                ).compose(
                    Transformer.withCache(CacheMode.SPECIALCACHE, cacheKey, type)
                ) .awaitFirst()
            }
            // On a non-success response the code falls back to "unknown_error" when it is null,
            // and the server message is kept.
            if (response.isSuccess()) {
                Result.success(response.data)
            } else {
                Result.failure(NetApiException(response.code ?: "unknown_error", response.message))
            }
        } catch (throwable: CancellationException) {
            // Rethrown so that coroutine cancellation propagates and is not turned into a failure
            // Result.
            throw throwable
        } catch (throwable: Throwable) {
            throwable.toResult()
        }
        // A failure passes through untouched, and an exception thrown by fromPageResponse becomes
        // a failure.
        return result.mapCatching { response ->
            PageBean.fromPageResponse(response)
        }
    }


    suspend fun getBasePageEngineUrlData(url: String,pageIndex: Int, pageSize: Int? = 6, cacheMode: CacheMode =CacheMode.SPECIALCACHE): Result<PageResponse>{
        return try {
            val response = withContext(Dispatchers.IO) {
                val finalUrl = Service.BASE_URL_OVERSEA + url
                val cacheKey = CacheKeyGenerator.generate(finalUrl, TreeMap<String, String>().apply {
                    put("AppLanguage", AppLanguageUtil.getLanguageCode())
                    put("pageIndex", pageIndex.toString())
                    put("pageSize", pageSize.toString())
                })
                val type = object : TypeToken<BaseResponse<PageResponse>>() {}.type
                service.getBasePEPage(
                    url = finalUrl,
                    pageIndex = pageIndex,
                    pageSize = pageSize ?: 6
                ) .compose(Transformer.withCache(cacheMode, cacheKey, type)).awaitFirst()
            }
            if (response.isSuccess()){
                Result.success(response.data)
            }else{
                Result.failure(NetApiException(response.code ?: "unknown_error", response.message))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.toResult()
        }
    }


    /**
     * Always asks for 500 items in one page and then reworks each item through processAreaData.
     */
    suspend fun getCollectData(
        collectId: String, pageIndex: Int
    ): Result<List<DataBean<MainFieldDataBean>>> {
        val result = getCollectData(collectId, pageIndex, 500)
        // A failure from the fetch is passed on as is; an exception while processing items becomes
        // a failure.
        return result.mapCatching { bean ->
            processAreaData(bean)
        }
    }

    /**
     * Returns the raw bean without item processing; a null pageSize is sent as 6.
     */
    suspend fun getCollectData(
        collectID: String, pageIndex: Int, pageSize: Int?
    ): Result<AreaInfoServerBean<MainFieldDataBean>> {
        return try {
            val response = withContext(Dispatchers.IO) {
                // This key is built from pageIndex, collectID, the URL and the app language. Calls
                // that differ just in pageSize share one cache entry.
                val cacheKey = ApiCacheKeyUtils.getCacheKeyWithArgs(pageIndex, collectID, Service.URL_COLLECT_DATA)
                val type =
                    object : TypeToken<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>>() {}.type
                service.getCollectData(
                    url = Service.URL_COLLECT_DATA,
                    collectId = collectID,
                    pageIndex = pageIndex,
                    pageSize = pageSize ?: 6
                ).compose(
                    Transformer.withCache(
                        CacheMode.SPECIALCACHE, cacheKey, type
                    )
                ).awaitFirst()
            }
            if (response.isSuccess()){
                Result.success(response.data)
            }else{
                Result.failure(NetApiException(response.code ?: "unknown_error", response.message))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.toResult()
        }
    }


    /**
     * startTs covers the whole load for the event record, including failures, while start below
     * times only the network call for the monitor.
     */
    suspend fun getRecommendPageData(pageIndex: Int,pageSize: Int? = 6, cacheMode: CacheMode =CacheMode.SPECIALCACHE
    ): Result<PageResponse> {
        val startTs = System.currentTimeMillis()
        return try {
            val response = withContext(Dispatchers.IO) {
                val cacheKey = CacheKeyGenerator.generate(Service.URL_RECOMMEND_PAGE, TreeMap<String, String>().apply {
                        put("AppLanguage", AppLanguageUtil.getLanguageCode())
                        put("pageIndex", pageIndex.toString())
                        put("pageSize", pageSize.toString())
                   })
                val type = object : TypeToken<BaseResponse<PageResponse>>() {}.type
                val reportRequestType = RequestType.RecommendAPI(Service.URL_RECOMMEND_PAGE)
                // This inner catch reports any throwable to the monitor and rethrows it, so the
                // outer catch still builds the Result.
                try {
                    val start = System.currentTimeMillis()
                    service.getBasePEPage(
                            url = Service.URL_RECOMMEND_PAGE,
                            pageIndex = pageIndex,
                            pageSize = (pageSize ?: 6)
                        ).compose(Transformer.withCache(cacheMode, cacheKey, type)).awaitFirst().apply {
                            // A success served from cache is reported as a failure carrying the
                            // cache reason, a fresh success reports its elapsed time, and a
                            // non-success reports the server message and code.
                            if (isSuccess()) {
                                if (isCache) {
                                    // Served from the local cache: report the stored reason and clear it
                                    val cacheErrMsg = if (TextUtils.isEmpty(cacheKey)) {
                                        ""
                                    } else {
                                        (CacheClient.getInstance().getCacheError(cacheKey)
                                            ?: "使用本地缓存错误未知").also {
                                            CacheClient.getInstance().putCacheError(cacheKey, "")
                                        }
                                    }
                                    RequestReportMonitor.reportFail(
                                        reportRequestType,
                                        cacheErrMsg
                                    )
                                } else {
                                    RequestReportMonitor.reportTiming(
                                        reportRequestType,
                                        System.currentTimeMillis() - start
                                    )
                                }
                            } else {
                                RequestReportMonitor.reportFail(reportRequestType, message, code)
                            }
                        }
                } catch (e: Throwable) {
                    RequestReportMonitor.reportFail(reportRequestType, e.message ?: "")
                    throw e
                }
            }
            // Both branches record the same event text, because formatLoadResult only receives
            // startTs and not the outcome.
            if (response.isSuccess()) {
                HomePageLoadUseTimeEventHelper.recordPageResult(
                    pageIndex,
                    "推荐页-${EventCommonArgUtils.formatLoadResult(startTs)}"
                )
                Result.success(response.data)
            } else {
                HomePageLoadUseTimeEventHelper.recordPageResult(
                    pageIndex,
                    "推荐页-${EventCommonArgUtils.formatLoadResult(startTs)}"
                )
                // Unlike the other fetches, this failure carries only the message in an
                // ApiCallException, with no response code.
                Result.failure(ApiCallException(response.message))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            var error = e
            // Unwrap the first cause of a composite Rx error
            if (error is CompositeException && error.exceptions.isNotEmpty()) {
                // For example, a composite holding an IOException and a second error is reduced to
                // the IOException before it is wrapped.
                error = error.exceptions[0]
            }
            HomePageLoadUseTimeEventHelper.recordPageResult(
                pageIndex,
                "推荐页-${EventCommonArgUtils.formatLoadResult(startTs)}"
            )
            // The outer catch wraps the error in ApiCallException directly rather than using
            // toResult as the other methods do.
            Result.failure(
                ApiCallException(
                    error
                )
            )
        }
    }



    interface Service {

        /**
         * Each endpoint is an absolute URL built on BASE_URL_OVERSEA, and the same constants are
         * used as cache-key input above.
         */
        companion object Api {
            const val BASE_URL_OVERSEA = "https://api.example/"
            const val URL_AREA = "${BASE_URL_OVERSEA}Oversea/CommonV2/GetPageData"
            const val URL_COLLECT_DATA = "${BASE_URL_OVERSEA}Oversea/CommonV2/GetCollectData"
            const val URL_RECOMMEND_PAGE = "${BASE_URL_OVERSEA}Oversea/IndexV3/GetRecommendPage"
        }

        /**
         * The server expects the query name pageID. Callers here leave out the last four
         * arguments, so resourceTypeCode comes from BBPackManager and the three ge values use
         * their fixed defaults.
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun getAreaData(
            @Url url: String,
            @Query("pageID") pageId: String,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int,
            @Query("resourceTypeCode") resourceType: String = BBPackManager.getInstance().resourceType,
            @Query("geVerID") geVerID: Int = 1000000,
            @Query("geUnity2D") geUnity2D: Int = 1000000,
            @Query("geUnity3D") geUnity3D: Int = 1000000,
        ): Observable<BaseResponse<PageResponse>>



        /**
         * Serves both the caller-built URL path and the recommend page; the url is nullable, but
         * both callers pass a non-null value.
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun getBasePEPage(
            @Url url: String?,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int,
            @Query("resourceTypeCode") resourceType: String = BBPackManager.getInstance().resourceType,
            @Query("geVerID") geVerID: Int = 1000000, //公版
            @Query("geUnity2D") geUnity2D: Int = 1000000, //2d版
            @Query("geUnity3D") geUnity3D: Int = 1000000 //3d版
        ): Observable<BaseResponse<PageResponse>>



        /**
         * Sends only the collect id and paging parameters, with none of the resource or version
         * queries used by the other two calls.
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun getCollectData(
            @Url url: String,
            @Query("collectID") collectId: String?,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int
        ): Observable<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>>
    }

}
