/*
 * Fetches one page of the video tab's recommended feed through PageEngRepo and turns it into a
 * list of BusinessBean plus an optional NestBean. Each call picks a cache mode, requests the page,
 * then converts the response with PageBean and PageConverter. The converter's first output is kept
 * in nextPageIndex and fed into the next call, so successive pages must go through the same
 * instance.
 */
package com.ralbetec.jalnoren.android.main.ui.video

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.pe.mvi.BaseTabRepository
import com.ralbetec.jalnoren.base.network.response.PageResponse
import com.ralbetec.jalnoren.base.pageengine.model.PageEngRepo
import com.ralbetec.jalnoren.base.pe.bean.PageBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.converter.PageConverter
import com.ralbetec.jalnoren.core.mvi.state.transformResult
import com.ralbetec.jalnoren.network.cache.model.CacheMode

/**
 * 视频 Tab 数据仓库
 *
 * 持有 [PageEngRepo] 实例，根据页码和网络状态决定缓存模式。
 */
class MainTabVideoRepository : BaseTabRepository() {

    /** 延迟初始化 PageEngRepo */
    private val model by lazy { PageEngRepo() }

    /** 下一页页码标识，用于分页加载 */
    private var nextPageIndex = 0

    /**
     * 拉取指定页码的视频 Tab 数据
     *
     * 第0页在无网络时使用 [CacheMode.NO_CACHE]，其余情况使用
     * [CacheMode.FIRSTREMOTE]。
     */
    suspend fun getVideoTabData(
        pageIndex: Int,
    ): Result<Pair<List<BusinessBean>, NestBean?>?> {

        // Only page 0 with no connection takes NO_CACHE; every later page uses FIRSTREMOTE
        // whatever the network state.
        val cacheMode = if (pageIndex == 0 && !NetworkUtils.isConnected(BBModuleManager.getContext())) {
            CacheMode.NO_CACHE
        } else {
            CacheMode.FIRSTREMOTE
        }

        val pageResult = model.getBasePageEngineUrlData(
            "Oversea/MediaV2/GetRecommendPage",
            pageIndex,
            cacheMode = cacheMode
        )

        return pageResult.transformResult {
            val pageBean = PageBean.fromPageResponse(this)
            val result = PageConverter.convert(
                pageBean, pageIndex, "视频页", nextPageIndex
            )
            // Stores the converter's first value so the next page's convert call receives it.
            nextPageIndex = result.first
            // The third converted value may be null, so callers must handle a missing NestBean.
            Result.success(Pair(result.second, result.third))
        }
    }
}
