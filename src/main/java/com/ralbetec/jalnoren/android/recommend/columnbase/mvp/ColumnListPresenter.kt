/*
 * Loads paged column data and pushes it to a ColumnListContract.View. loadData chooses the page
 * index and cache mode, then subscribes pageModel.getPageData with a ResponseCallback. On success
 * the callback passes the raw response to subscribeResponse, which converts it with PageDataParser
 * and then DataChangeStrategy. After conversion it updates currentPage and hands the list to the
 * view. A failure at either stage records a failed load and shows the error bar, and the full
 * error view appears only on refresh.
 */
package com.ralbetec.jalnoren.android.recommend.columnbase.mvp

import androidx.lifecycle.LifecycleOwner

import com.google.gson.reflect.TypeToken
import com.ralbetec.android.engine.bean.AreaDataBean
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.utils.PageDataParser
import com.ralbetec.android.mvp.BasePresenter
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.BaseObserver
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.network.cache.model.CacheMode
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator
import com.ralbetec.jalnoren.core.service.network.BaseNetObserver
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.recommend.columnbase.report.ColumnLoadRecorder
import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy

import io.reactivex.Observable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import java.util.TreeMap

/**
 * 频道列表Presenter
 */
class ColumnListPresenter(private val dataChangeStrategy: DataChangeStrategy) :
    BasePresenter<ColumnListContract.View>(),
    ColumnListContract.Presenter {

    /**
     * 页面数据模型
     */
    private val pageModel = PageEngineModel()

    /**
     * Index of the last page delivered to the view; a next-page load requests currentPage + 1.
     */
    private var currentPage = 0

    private val coroutineScope: CoroutineScope = MainScope()

    private val dataParser = PageDataParser()

    /**
     * 将 AreaDataBean 对应修改类型，变成服务器处理的对象
     */
    @Suppress("UNCHECKED_CAST")
    private fun convertAreaData(list: List<AreaDataBean<in MainFieldDataBean, in MainStyleFieldDataBean>>): List<DataBean<MainFieldDataBean>>? {
        // The in-projected list is cast to the concrete generic type that changeData accepts.
        // DataChangeStrategy performs the actual conversion to DataBean items.
        return dataChangeStrategy.changeData(list as List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>>)
    }


    /**
     * Always returns a non-null response. A null input gives an empty response. When parsing
     * yields null, the message and code are copied but data stays null.
     */
    private fun convertResponse(response: BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>?): BaseResponse<List<DataBean<MainFieldDataBean>>> {
        val mutableListD = BaseResponse<List<DataBean<MainFieldDataBean>>>()
        response?.let {
            mutableListD.message = it.message
            mutableListD.code = it.code
            // Returns early with code and message set but no data when parsing fails.
            val dataBean = dataParser.parse(it.data) ?: return mutableListD
            dataBean.areaData?.let { areaDataBeans ->
                mutableListD.data = convertAreaData(areaDataBeans)
            }
        }
        return mutableListD
    }

    override fun loadData(
        isRefresh: Boolean,
        forceRemote: Boolean,
        columnId: String
    ) {
        //分页从 0 开始
        val page = if (isRefresh || forceRemote) {
            // A refresh or a forced remote load restarts paging, for example giving 0 even when
            // currentPage is 2, while a plain load with currentPage 2 gives 3.
            0
        } else {
            currentPage + 1
        }
        if (isRefresh) {
            // The loading view is shown only on refresh, so loading a further page leaves the
            // current content visible.
            getView()?.showLoadingView()
        }

        //获取缓存 key
        val url = CacheKeyGenerator.getDefaultCacheKeyForGet("https://api.example", "Oversea/CommonV2/GetPageData",
            TreeMap<String, Any>().apply {
                // TreeMap keeps the parameters sorted, so the same column, page and size always
                // yield the same cache key. The size 6 here matches the 6 passed to getPageData.
                put("pageID", columnId)
                put("pageIndex", page)
                put("pageSize", 6)
            })

        //优先使用预加载缓存
        var cacheStrategy = CacheMode.FIRSTREMOTE
        // The cache is used first only before any page has been delivered, when the load is not
        // forced and the view reports preload. getView()!! throws if no view is attached.
        if (currentPage == 0 && !forceRemote && getView()!!.isPreload()) {
            cacheStrategy = CacheMode.FIRSTCACHE
            L.info("DataLoadHelper", "$columnId " + "页面数据加载使用缓存 ")
        }

        //普通列表加载数据
        subscribe(pageModel.getPageData(columnId, page, 6),
            ResponseCallback(url, this, isRefresh, page, "https://api.exampleOversea/CommonV2/GetPageData"),
            cacheStrategy, url,
            object :
                TypeToken<BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>>() {}.type)
    }

    private fun subscribeResponse(
        isRefresh: Boolean,
        response: BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>, page: Int
    ) {

        // The map ignores its argument and converts the captured response, so parsing and
        // conversion run inside this subscription and their errors reach onError.
        subscribe(Observable.just(response).map { convertResponse(response) }, object : BaseObserver<List<DataBean<MainFieldDataBean>>>() {
            override fun onData(baseResponse: BaseResponse<List<DataBean<MainFieldDataBean>>>) {
                if (isRefresh) {
                    getView()?.showContentView()
                }
                // Paging advances only here, after a successful conversion, so a failed next-page
                // load is retried with the same index.
                currentPage = page

                getView()?.let { view ->
                    view.getColumnBeanFormView()?.let {
                        ColumnLoadRecorder.getInstance().recordLoad("BabySee", it.getColumnID(), it.getColumnName(), true)
                    }
                    //数据返回
                    val dataList = baseResponse.data
                    // A null or empty list gives hasData false.
                    val hasData = !dataList.isNullOrEmpty()
                    view.showData(dataList, page, hasData)
                }
            }

            /**
             * 请求错误，区分是否需要显示错误页
             */
            override fun onError(error: ErrorEntity?) {
                getView()?.let { view ->
                    if (isRefresh) {
                        // A missing error or error code is passed on as an empty code.
                        view.showErrorView(error?.errCode ?: "")
                    }
                    // 显示错误条
                    view.showErr(error)
                    view.getColumnBeanFormView()?.let {
                        ColumnLoadRecorder.getInstance().recordLoad("BabySee", it.getColumnID(), it.getColumnName(), false)
                    }
                }
            }

            override fun onAfter() {
            }
        }
        )
    }

    /**
     * 请求结果回调
     */
    private class ResponseCallback(
        url: String,
        private val presenter: ColumnListPresenter,
        private val isRefresh: Boolean,
        private val page: Int,
        path: String
    ) :
        BaseNetObserver<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>(path, url) {

        /**
         * Network-stage failures get the same recording and error display as conversion failures
         * in subscribeResponse, but the error bar is shown before the refresh error view.
         */
        override fun onError(error: ErrorEntity?) {
            presenter.getView()?.let { view ->
                view.getColumnBeanFormView()?.let {
                    ColumnLoadRecorder.getInstance().recordLoad("BabySee", it.getColumnID(), it.getColumnName(), false)
                }
                view.showErr(error)
                if (isRefresh) {
                    view.showErrorView(error?.errCode ?: "")
                }
            }
        }

        override fun onAfter() {}

        override fun onData(response: BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>) {
            // The raw response goes through a second subscription for conversion, with the page
            // and refresh flag this callback captured.
            presenter.subscribeResponse(isRefresh, response, page)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels the MainScope when the owner is destroyed.
        coroutineScope.cancel()
    }
}
