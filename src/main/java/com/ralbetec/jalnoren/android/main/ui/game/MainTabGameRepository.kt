/*
 * Fetches the game tab's recommend page through PageEngRepo and converts it into a list of
 * business beans plus an optional nest bean. The cursor returned by each conversion is kept and
 * passed into the next one, so one repository instance carries state across pages and calls are
 * expected in page order.
 */
package com.ralbetec.jalnoren.android.main.ui.game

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
 * 游戏 Tab 数据仓库
 */
class MainTabGameRepository
    : BaseTabRepository() {

    /**
     * 分页游标，由转换结果更新
     */
    private var pageCursor: Int = 0

    // Created lazily on the first fetch and reused for every later page.
    private val model by lazy { PageEngRepo() }

    /**
     * 拿到游戏Tab的数据源
     * @param pageNum Int
     * @return Result<Pair<List<BusinessBean>, NestBean?>>
     */
    suspend fun getGameTabData(
        pageNum: Int
    ): Result<Pair<List<BusinessBean>, NestBean?>?> {
        //首页且无网络时不使用缓存
        val cacheMode = if ((pageNum == 0 && !NetworkUtils.isConnected(BBModuleManager.getContext()))) {
            CacheMode.NO_CACHE
        } else {
            CacheMode.FIRSTREMOTE
        }

        return model.getBasePageEngineUrlData(
            url = "Oversea/PlayV3/GetRecommendPage",
            pageIndex = pageNum,
            cacheMode = cacheMode,
        ).transformResult {
            // The block runs with the response as receiver; PageConverter returns a triple whose
            // first value becomes the stored cursor and whose second and third are returned as the
            // beans and nest bean.
            val pageBean = PageBean.fromPageResponse(this)
            PageConverter.convert(pageBean, pageNum, "游戏页", pageCursor)
                .apply {
                    pageCursor = first
                }.run {
                    Result.success(Pair(second, third))
                }
        }
    }
}
