package com.ralbetec.android.framework.bav

import com.ralbetec.android.framework.bav.selection.Selection
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 自带选择状态的差分适配器：规则同 [SelectionWrapperAdapter]，无需再包装
 *
 * @param maxSelectCount 最多可选数量，小于等于0时不限；为1时单选
 * @param onItemClick 条目点击（位置，条目）
 */
open class SelectionAdapter<T>(
    maxSelectCount: Int,
    callback: ISelectionCallback<T>?,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    headers: List<IWidgetVhProxy> = GlobalConfig.headers,
    footers: List<IWidgetVhProxy> = GlobalConfig.footers,
    pageStateConfig: PageStateConfig? = GlobalConfig.pageStateConfig,
    pagingStateConfig: PagingStateConfig? = GlobalConfig.pagingStateConfig,
    onItemClick: ((Int, T) -> Unit)? = null
) : BasicDiffAdapter<T>(
    dispatcher, headers, footers, pageStateConfig, pagingStateConfig,
    onItemClick?.let { click ->
        @Suppress("UNCHECKED_CAST")
        { _: Any?, position: Any?, item: Any? -> click(position as Int, item as T) }
    }
) where T : IVhProxy, T : ISelectionKeyProvider {

    private val selection = Selection(callback, { getAllItems() }, maxSelectCount) {
        notifyItemRangeChanged(0, itemCount, SelectionWrapperAdapter.PAYLOAD_SELECTION_CHANGED)
    }

    fun isSelectionMode() = selection.isSelectionMode

    fun setSelectionMode(mode: Boolean) = selection.setSelectionMode(mode)

    fun isSelected(proxy: IVhProxy) = selection.isSelected(proxy)

    fun addSelection(proxy: IVhProxy) = selection.add(proxy)

    fun removeSelection(proxy: IVhProxy) = selection.remove(proxy)

    fun toggleSelection(proxy: IVhProxy) = selection.toggle(proxy)

    fun getSelectedProxies() = selection.selectedProxies()

    fun refreshSelection() = selection.refresh()
}
