/*
 * Defines the MVP contract for a paged column list. The View reports whether preloading applies,
 * supplies its ColumnBean and receives each converted page along with a has-data flag. The
 * Presenter loads a page for a column id and is told whether the call is a pull-to-refresh or must
 * bypass the cache.
 */
package com.ralbetec.jalnoren.android.recommend.columnbase.mvp

import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.android.mvp.ifs.IPresenter
import com.ralbetec.jalnoren.base.column.ColumnBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean

/**
 * 频道列表Contract
 */
interface ColumnListContract {
    interface View : IBaseView {
        /**
         * 是否预加载
         */
        fun isPreload(): Boolean

        /**
         * 获取 ColumnBean
         */
        fun getColumnBeanFormView(): ColumnBean?

        /**
         * 显示列表数据
         */
        fun showData(dataList: List<DataBean<MainFieldDataBean>>?, page: Int, hasList: Boolean)

    }

    interface Presenter : IPresenter<View> {
        /**
         * 请求网络数据
         * @param isRefresh 是否是下拉刷新
         * @param forceRemote 是否强制远端取数据
         */
        fun loadData(
            isRefresh: Boolean,
            forceRemote: Boolean,
            columnId: String
        )
    }
}
