/*
 * Fetches page-engine content through a Retrofit interface: the recommend page, channel pages,
 * collections, area "more" lists and column details. Each public method passes a fixed relative
 * path as @Url (or uses the @POST path) together with the caller's IDs and paging values. It
 * returns the RxJava Observable as is, so nothing is sent until a caller subscribes. The Retrofit
 * proxy is built from BBNetwork's Retrofit on first use and reused after that. Every request
 * carries the DOMAIN_HEADER header.
 */
package com.ralbetec.jalnoren.base.pageengine.model

import com.ralbetec.android.engine.bean.AreaInfoServerBean
import com.ralbetec.android.engine.bean.CollectServerBean
import com.ralbetec.android.engine.bean.ColumnServerBean
import com.ralbetec.jalnoren.base.pageengine.bean.AlbumBody
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainPageFieldData
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean2
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Des: 提供网络服务的公共model，只负责提供客户端获取页面内容的接口
 */
class PageEngineModel {

    companion object

    interface Service {

        object Api {

            /**
             * 动态请求头
             */
            const val DOMAIN_HEADER = "dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"
        }
    }

    /**
     * The default argument values are Kotlin defaults, filled in at the call site whenever a
     * Kotlin caller leaves them out, as getBasePEPage and getPageData do.
     */
    interface RecommendModelService {

        /**
         * resourceTypeCode defaults to BBPackManager's resourceType, read again on each call, and
         * the three ge* queries default to 1000000. The response wraps a three-argument
         * PageServerCustomBean2, not the two-argument bean used by fetchPageData.
         */
        @Headers(Service.Api.DOMAIN_HEADER)
        @GET
        fun fetchRecommendPage(@Url url: String?,
                               @Query("pageIndex") pageIndex: Int,
                               @Query("pageSize") pageSize: Int,
                               @Query("resourceTypeCode") resourceTypeCode: String = BBPackManager.getInstance().resourceType,
                               @Query("geVerID") geVerID: Int = 1000000,
                               @Query("geUnity2D") geUnity2D: Int = 1000000,
                               @Query("geUnity3D") geUnity3D: Int = 1000000
        ): Observable<BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>>

        @Headers(Service.Api.DOMAIN_HEADER)
        @GET
        fun fetchPageData(@Url url: String?,
                          @Query("pageID") pageId: String?,
                          @Query("pageIndex") pageIndex: Int,
                          @Query("pageSize") pageSize: Int,
                          @Query("resourceTypeCode") resourceTypeCode: String = BBPackManager.getInstance().resourceType,
                          @Query("geVerID") geVerID: Int = 1000000,
                          @Query("geUnity2D") geUnity2D: Int = 1000000,
                          @Query("geUnity3D") geUnity3D: Int = 1000000
        ): Observable<BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>>

        /**
         * Sends only collectID and paging; unlike the page calls, it adds no resourceTypeCode or
         * ge* queries.
         */
        @Headers(Service.Api.DOMAIN_HEADER)
        @GET
        fun fetchCollectData(@Url url: String?,
                             @Query("collectID") collectId: String?,
                             @Query("pageIndex") pageIndex: Int,
                             @Query("pageSize") pageSize: Int
        ): Observable<BaseResponse<CollectServerBean<MainFieldDataBean>>>

        /**
         * The area is picked by both pageID and areaID, and the paging values apply to that area's
         * items.
         */
        @Headers(Service.Api.DOMAIN_HEADER)
        @GET
        fun fetchAreaInfoData(@Url url: String?,
                              @Query("pageID") pageId: String?,
                              @Query("areaID") areaId: String?,
                              @Query("pageIndex") pageIndex: Int,
                              @Query("pageSize") pageSize: Int
        ): Observable<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>>

        /**
         * Uses the same query set as fetchCollectData, and getCollectAreaData points it at the
         * same path. The declared AreaInfoServerBean type makes the converter read the response
         * into the area-list structure instead.
         */
        @Headers(Service.Api.DOMAIN_HEADER)
        @GET
        fun fetchCollectAreaData(@Url url: String?,
                                 @Query("collectID") collectId: String?,
                                 @Query("pageIndex") pageIndex: Int,
                                 @Query("pageSize") pageSize: Int
        ): Observable<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>>

        /**
         * This is the only POST here. The path is fixed in the annotation, and AlbumBody is sent
         * as the body through Retrofit's converter.
         */
        @Headers(Service.Api.DOMAIN_HEADER)
        @POST("Oversea/CommonV2/GetColumnDetail")
        fun fetchColumnDetail(@Body body: AlbumBody): Observable<BaseResponse<ColumnServerBean<MainFieldDataBean>>>
    }

    /**
     * Built on first access and then cached. LazyThreadSafetyMode.NONE takes no lock around that
     * first creation.
     */
    private val mService by lazy(LazyThreadSafetyMode.NONE) { BBNetwork.getRetrofit().create(RecommendModelService::class.java) }
    /**
     * Read-only alias; every read returns the same cached proxy.
     */
    private val service: RecommendModelService
        get() = mService


    /**
     * 获取推荐页内容
     */
    fun getBasePEPage(pageIndex: Int): Observable<BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>> {
        // The page size is fixed at 10, so only the page index comes from the caller; the other
        // queries take their defaults.
        return service.fetchRecommendPage(API_CONFIG.PAGE_ENGINE_GET_RECOMMEND_PAGE, pageIndex, 10)
    }

    /**
     * 获取业务线页(频道)内容
     */
    fun getPageData(pageId: String?, pageIndex: Int, pageSize: Int): Observable<BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>> {
        // pageSize is passed through as given, and the resourceTypeCode and ge* defaults apply.
        return service.fetchPageData("Oversea/CommonV2/GetPageData", pageId, pageIndex, pageSize)
    }

    /**
     * 获取合集内容
     */
    fun getCollectData(collectId: String?, pageIndex: Int, pageSize: Int): Observable<BaseResponse<CollectServerBean<MainFieldDataBean>>> {
        // Path and arguments pass straight through, and the Observable emits the collection
        // response.
        return service.fetchCollectData("Oversea/CommonV2/GetCollectData", collectId, pageIndex, pageSize)
    }

    /**
     * 获取栏目(专辑列表)内容
     */
    fun getColumnDetail(body: AlbumBody): Observable<BaseResponse<ColumnServerBean<MainFieldDataBean>>> {
        // The endpoint path lives in the @POST annotation, so no URL is passed here.
        return service.fetchColumnDetail(body)
    }

    /**
     * 获取区域“更多”内容
     */
    fun getAreaInfoData(pageId: String?, areaId: String?, pageIndex: Int, pageSize: Int): Observable<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>> {
        // Both IDs are passed unchanged, and pageIndex and pageSize page through the area's items.
        return service.fetchAreaInfoData("Oversea/CommonV2/GetAreaInfoData", pageId, areaId, pageIndex, pageSize)
    }

    /**
     * 合集内容，按区域“更多”的结构读取
     */
    fun getCollectAreaData(collectId: String?, pageIndex: Int, pageSize: Int): Observable<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>> {
        // Sends the same request as getCollectData; only the parsed response type differs.
        return service.fetchCollectAreaData("Oversea/CommonV2/GetCollectData", collectId, pageIndex, pageSize)
    }

}
