package com.ralbetec.android.framework.bav.selection

import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.framework.bav.AbsAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.ifs.IVhProxyRule
import com.ralbetec.android.framework.bav.ifs.IWrapperAdapter
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider

/**
 * 为任意 [AbsAdapter] 加上选择功能的包装 Adapter：列表的显示与数据全部交给被包装的 Adapter，
 * 选择模式与已选条目由这里维护，变化时回调 [selectionCallback] 并以 [PAYLOAD_SELECTION_CHANGED] 刷新条目
 *
 * @param selectionType [SELECTION_TYPE_MULTIPLE]：由 [setSelectionMode] 开关的多选；
 * [SELECTION_TYPE_SINGLE]：始终可选的单选，新选中的替换原来的
 * @param cancelable 切换已选中的条目时是否取消选中
 */
class SelectionWrapperAdapter<T>(
    selectionType: Int = SELECTION_TYPE_MULTIPLE,
    cancelable: Boolean = true,
    selectionCallback: ISelectionCallback<T>? = null,
    private val adapter: AbsAdapter<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IWrapperAdapter<AbsAdapter<T>>, IVhProxyRule
        where T : IVhProxy, T : ISelectionKeyProvider {

    companion object {
        const val SELECTION_TYPE_MULTIPLE = 0
        const val SELECTION_TYPE_SINGLE = 1

        /** 选择变化时条目刷新携带的 payload */
        const val PAYLOAD_SELECTION_CHANGED = "Selection-Changed"

        /** 返回此 key 的条目不可选 */
        const val DISABLE_SELECTION_KEY = "selection_key_disable_selection"
    }

    private var recyclerView: RecyclerView? = null

    /** 绑定条目时（如默认条目自选）发生的选择变化，等本次布局结束后再刷新 */
    private val selection = Selection(
        selectionCallback, { adapter.getAllItems() }, if (selectionType == SELECTION_TYPE_SINGLE) 1 else 0, cancelable
    ) {
        val list = recyclerView
        if (list != null && list.isComputingLayout) {
            list.post { notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTION_CHANGED) }
        } else {
            notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTION_CHANGED)
        }
    }

    /** 被包装 Adapter 的变化原样转发给 RecyclerView */
    private val forwarder = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(positionStart, itemCount)

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            notifyItemRangeChanged(positionStart, itemCount, payload)

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(positionStart, itemCount)

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(positionStart, itemCount)

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
            notifyItemMoved(fromPosition, toPosition)
    }

    init {
        adapter.registerAdapterDataObserver(forwarder)
        if (selectionType == SELECTION_TYPE_SINGLE) selection.setSelectionMode(true)
    }

    /** 真实数据（不含头部、底部） */
    val allItems: List<IVhProxy> get() = adapter.getAllItems()

    fun getItems(): List<IVhProxy> = allItems

    override fun getWrappedAdapter(): AbsAdapter<T> = adapter

    fun isSelectionMode() = selection.isSelectionMode

    fun setSelectionMode(mode: Boolean) = selection.setSelectionMode(mode)

    fun isSelected(proxy: IVhProxy) = selection.isSelected(proxy)

    /** 选择模式下选中，已选、不可选或非选择模式时返回 false */
    fun addSelection(proxy: IVhProxy) = selection.add(proxy)

    fun removeSelection(proxy: IVhProxy) = selection.remove(proxy)

    fun toggleSelection(proxy: IVhProxy) = selection.toggle(proxy)

    fun getSelectedProxies() = selection.selectedProxies()

    fun refreshSelection() = selection.refresh()

    override fun resolveGroup(proxy: IVhProxy, pos: Int) = adapter.resolveGroup(proxy, pos)

    override fun getItemClass(proxy: IVhProxy) = adapter.getItemClass(proxy)

    override fun getItemCount() = adapter.itemCount

    override fun getItemViewType(position: Int) = adapter.getItemViewType(position)

    override fun getItemId(position: Int) = adapter.getItemId(position)

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
        adapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        adapter.onBindViewHolder(holder, position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        adapter.onBindViewHolder(holder, position, payloads)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = adapter.onViewRecycled(holder)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        adapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        adapter.onDetachedFromRecyclerView(recyclerView)
    }
}
