/*
 * Shows a submitted list by wrapping it with headers, footers, a whole-page state row and a paging
 * row into a WrapperDiffList, which AsyncListDifferentiator diffs using the given dispatcher.
 * buildWrapperDiffList picks those rows from the paging state and sets the shared flags
 * pagingEnabled and preloading. onBindViewHolder reads the same flags to decide whether binding a
 * row near the end should ask pagingDataCallback for the next page. The submitting flag is raised
 * at the start of every submit so UpdateWidgetAdapterDataObserver can ignore changes caused by a
 * submit.
 */
package com.ralbetec.android.framework.bav

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 通过submitList提交数据并进行差分更新的适配器
 */
open class BasicDiffAdapter<T : IVhProxy>(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val headers: List<IWidgetVhProxy> = GlobalConfig.headers,
    private val footers: List<IWidgetVhProxy> = GlobalConfig.footers,
    private val pageStateConfig: PageStateConfig? = GlobalConfig.pageStateConfig,
    private val pagingStateConfig: PagingStateConfig? = GlobalConfig.pagingStateConfig,
    callback: ((Any?, Any?, Any?) -> Unit)? = null
) : AbsAdapter<T>(headers, footers, callback) {

    //是否正在分页
    private var pagingEnabled = false
    /**
     * True from the moment a next-page request is launched until an Error, End or Success paging
     * state arrives; it stops duplicate requests.
     */
    private var preloading = false
    /**
     * Set to true at the start of every submitListInternal call; UpdateWidgetAdapterDataObserver
     * skips onChanged while it is true.
     */
    val submitting = AtomicBoolean(false)


    /**
     * Built on first use, starting from a wrapper that holds only the headers and footers and no
     * items.
     */
    private val _listDifferentiator: AsyncListDifferentiator<T> by lazy {
        AsyncListDifferentiator<T>(this, WrapperDiffList<IVhProxy>(headers, footers = footers), dispatcher)
    }

    /**
     * 预测是否要预加载
     */
    private fun preloadIfNeeded(position: Int) {
        // Without a paging config, or while paging is off, nothing is preloaded.
        val pagingStateConfig = pagingStateConfig ?: return
        if (!pagingEnabled) {
            return
        }
        val itemCount = itemCount
        // Example: itemCount 20 and preloadNumber 5 give a threshold of 15, so binding position 14
        // returns here and binding position 15 or higher goes on.
        if (position < itemCount - pagingStateConfig.preloadNumber) {
            return
        }
        val lastData = wrapperList.pagingProxy
        // Only a page that loaded successfully leaves successVhProxy as the paging row, so a shown
        // loading, error or end row blocks preloading.
        if (lastData != pagingStateConfig.successVhProxy) {
            return
        }
        if (preloading) {
            return
        }
        // Set before the launch so that binding further near-end rows does not start a second
        // request.
        preloading = true
        preloadNextPagingData()
    }

    private fun preloadNextPagingData() {
        val pagingStateConfig = pagingStateConfig ?: return
        val pagingDataCallback = pagingStateConfig.pagingDataCallback ?: return
        // The callback runs in a coroutine started in the differentiator's own scope.
        _listDifferentiator.launch {
            pagingDataCallback()
        }
    }

    /**
     * RecyclerView的数据，details的合并之后的结果
     */
    override val wrapperList get() = _listDifferentiator.currentList as WrapperDiffList<IVhProxy>

    /**
     * 对[newDatas]进行封装
     */
    private fun buildWrapperDiffList(
        newDatas: List<T>, pagingState: VhProxyPagingState?
    ): WrapperDiffList<IVhProxy> {
        // A fresh wrapper starts from the current headers, page row, items, paging row and
        // footers, so the differentiator compares the old wrapper with a different object.
        val wrapperList = WrapperDiffList<IVhProxy>(
            wrapperList.headers, wrapperList.pageStateProxy,
            wrapperList.realList, wrapperList.pagingProxy, wrapperList.footers
        )

        // With no paging state, only the items are replaced; both state rows and both flags stay
        // as they were.
        if (pagingState == null) {
            //直接替换
            wrapperList.realList = newDatas
            return wrapperList
        }
        //设置分页UI状态
        val pageStateConfig = pageStateConfig
        if (pageStateConfig != null) {
            val entities = wrapperList.realList
            //在此处实现[PageState]
            if (entities.isEmpty() || newDatas.isEmpty()) {
                // Reached only when the old or the new item list is empty; the whole-page row then
                // decides what shows, and only Success or End with items turns paging back on.
                pagingEnabled = false
                when (pagingState) {
                    is VhProxyPagingState.Loading -> {
                        pagingEnabled = false
                        wrapperList.pageStateProxy = pageStateConfig.loadingVhProxy
                        wrapperList.realList = emptyList()
                        wrapperList.pagingProxy = null
                        return wrapperList
                    }
                    is VhProxyPagingState.Error -> {
                        pagingEnabled = false
                        wrapperList.pageStateProxy = pageStateConfig.errorVhProxy
                        wrapperList.realList = emptyList()
                        wrapperList.pagingProxy = null
                        return wrapperList
                    }
                    is VhProxyPagingState.Success -> {
                        // An empty successful page shows the loading row and requests the next
                        // page at once instead of showing an empty page.
                        if (newDatas.isEmpty()) {
                            //数据为空时显示加载中并继续加载下一页
                            wrapperList.pageStateProxy = pageStateConfig.loadingVhProxy
                            wrapperList.realList = emptyList()
                            wrapperList.pagingProxy = null
                            preloadNextPagingData()
                            return wrapperList
                        }
                        // Success with items on an empty screen clears the page row and falls
                        // through to set the paging row below.
                        pagingEnabled = true
                        wrapperList.pageStateProxy = null
                    }
                    is VhProxyPagingState.End -> {
                        if (newDatas.isEmpty()) {
                            // End with no items at all shows the empty-page row.
                            wrapperList.pageStateProxy = pageStateConfig.emptyVhProxy
                            wrapperList.realList = emptyList()
                            wrapperList.pagingProxy = null
                            return wrapperList
                        }
                        pagingEnabled = true
                        wrapperList.pageStateProxy = null
                    }
                    else -> return wrapperList
                }
            }
        }
        //设置分页状态
        val pagingStateConfig = pagingStateConfig
        // Sets the paging row below the items for any non-null state that did not return above;
        // Loading leaves both flags unchanged.
        if (pagingStateConfig != null) {
            when (pagingState) {
                is VhProxyPagingState.Loading -> {
                    wrapperList.pagingProxy = pagingStateConfig.loadingVhProxy
                }
                is VhProxyPagingState.Error -> {
                    // Clearing preloading alone does not retry, because the error row is not
                    // successVhProxy, so preloadIfNeeded stays blocked until a later Success.
                    preloading = false
                    wrapperList.pagingProxy = pagingStateConfig.errorVhProxy
                }
                is VhProxyPagingState.End -> {
                    pagingEnabled = false
                    preloading = false
                    // After the last page, the end row shows only if isShowAfterEnd is set;
                    // otherwise no paging row remains.
                    wrapperList.pagingProxy =
                        if (pagingStateConfig.isShowAfterEnd) pagingStateConfig.endVhProxy else null
                }
                is VhProxyPagingState.Success -> {
                    // Success re-enables paging and preloading, so the next bind near the end can
                    // request another page.
                    pagingEnabled = true
                    preloading = false
                    wrapperList.pagingProxy = pagingStateConfig.successVhProxy
                }
            }
        }
        //数据替换
        wrapperList.realList = newDatas
        return wrapperList
    }

    /**
     * 提交的数据集合
     */
    open fun submitList(list: List<T>, pagingState: VhProxyPagingState? = null) {
        // Public submits never ask for a commit callback.
        submitListInternal(list, pagingState, false)
    }

    fun submitListInternal(
        list: List<T>,
        pagingState: VhProxyPagingState?,
        commitCallback: Boolean
    ) {
        // Raised before the wrapper is built so the observer treats changes from this submit as
        // submit-driven.
        submitting.set(true)
        val wrapperList = buildWrapperDiffList(list, pagingState)
        _listDifferentiator.submitList(wrapperList, commitCallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The preload check runs before the normal bind, so it sees this bind's position.
        preloadIfNeeded(position)
        super.onBindViewHolder(holder, position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Once detached, a diff that is still pending is cancelled.
        _listDifferentiator.cancelPendingSubmit()
    }


    /**
     * Defaults that constructor parameters read each time an adapter is built, so changes affect
     * only adapters created afterwards.
     */
    object GlobalConfig {
        //设置加载的UI状态
        var pageStateConfig: PageStateConfig? = null

        //如果设置了，就是分页加载的适配器
        var pagingStateConfig: PagingStateConfig? = null
        /**
         * Holds the value AbsAdapter.GlobalConfig.headers had when this object was first accessed
         * and cannot be reassigned from outside.
         */
        var headers = AbsAdapter.GlobalConfig.headers
            private set
        var footers = AbsAdapter.GlobalConfig.footers
            private set
    }


    /**
     * A one-shot observer: the first onChanged that arrives while no submit is flagged unregisters
     * it and then runs the callback.
     */
    private class UpdateWidgetAdapterDataObserver(
        private val callback: () -> Unit,
        val adapter: BasicDiffAdapter<*>
    ) :
        RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            if (adapter.submitting.get()) {
                return
            }
            // Unregistering first keeps the callback to one run, even if the callback itself
            // causes another change notification.
            adapter.unregisterAdapterDataObserver(this)
            callback.invoke()
        }
    }

    companion object {
        private val TAG: String = BasicDiffAdapter::class.java.simpleName

    }
}
