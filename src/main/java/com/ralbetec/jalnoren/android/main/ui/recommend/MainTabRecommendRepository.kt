/*
 * Loads the recommendation feed page by page through PageEngRepo and turns each response into a
 * list of business beans plus an optional nest bean. The repository carries nextPageIndex between
 * calls: each conversion receives the stored value and replaces it with the converter's result. It
 * also holds request-finished and timed-out flags, which a timeout Action reads and sets.
 * Load-time reporting covers only the first page.
 */
package com.ralbetec.jalnoren.android.main.ui.recommend

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.pe.mvi.BaseTabRepository
import com.ralbetec.jalnoren.base.pageengine.model.PageEngRepo
import com.ralbetec.jalnoren.base.pe.bean.PageBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.converter.PageConverter
import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper
import com.ralbetec.jalnoren.core.mvi.state.transformResult
import com.ralbetec.jalnoren.network.cache.model.CacheMode

import io.reactivex.functions.Action

class MainTabRecommendRepository : BaseTabRepository() {
    // 请求是否完成
    private var requestFinished = false

    // 是否超时
    private var timedOut = false

    // 下一页码
    private var nextPageIndex: Int = 0


    // PageEngineRepo 的统一使用入口
    private val model: PageEngRepo by lazy { PageEngRepo() }


    /**
     * 上报加载耗时
     */
    private fun reportLoadUseTime(pageIndex: Int, reportName: String) {
        // Any page index other than 0 returns without recording a time.
        if(pageIndex!=0){
            return
        }
        HomePageLoadUseTimeEventHelper.recordPageDataTime(reportName)
    }

    /**
     * 获取首页数据
     * @param pageIndex 页码
     */
    suspend fun getRecommendTabData(pageIndex: Int): Result<Pair<List<BusinessBean>, NestBean?>?> {
        // Only page 0 requested while offline uses NO_CACHE; for example, page 0 online or page 3
        // offline both use FIRSTREMOTE.
        lateinit var cacheMode: CacheMode
        if (pageIndex == 0 && !NetworkUtils.isConnected(BBModuleManager.getApplication())) {
            cacheMode = CacheMode.NO_CACHE
        } else {
            cacheMode = CacheMode.FIRSTREMOTE
        }

        return model.getBasePageEngineUrlData("Oversea/IndexV3/GetRecommendPage", pageIndex = pageIndex, cacheMode = cacheMode).transformResult {
            // Inside transformResult the response is the receiver, so this refers to it.
            val pageBean = PageBean.fromPageResponse(this)
            val (newNextPageIndex, data, nestBean) = PageConverter.convert(pageBean, pageIndex, "推荐页", nextPageIndex)
            // The new index is stored on this instance, so the next call's conversion depends on
            // this one having finished.
            nextPageIndex = newNextPageIndex
            Result.success(Pair(data, nestBean))
        }
    }

    /**
     *  请求超时机制
     */
    private class StartTimeoutTask(
        private val repository: MainTabRecommendRepository,
        private val pageIndex: Int,
    ) : Action {
        /**
         * Only timeouts that fire while requestFinished is still false mark the request and report
         * time; for a page other than 0, reportLoadUseTime records nothing.
         */
        override fun run() {
            L.debug("4Test", "onFinish>")

            // 请求尚未完成时标记为超时
            if (!repository.requestFinished) {
                repository.timedOut = true
                // 上报加载耗时
                repository.reportLoadUseTime(pageIndex, "推荐页-请求超时")
            }
        }
    }

    companion object

}
