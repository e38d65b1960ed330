package com.ralbetec.android.framework.bav.selection

import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider

/**
 * 选择状态：选择模式开关与按 [ISelectionKeyProvider.getKey] 记录的已选条目
 *
 * @param items 当前的真实数据（不含头部、底部）
 * @param maxCount 最多可选数量，小于等于0时不限；为1时单选，新选中的替换原来的
 * @param cancelable 切换已选中的条目时是否取消选中
 * @param notifyChanged 选择变化后刷新列表
 */
internal class Selection(
    private val callback: ISelectionCallback<*>?,
    private val items: () -> List<IVhProxy>,
    private val maxCount: Int = 0,
    private val cancelable: Boolean = true,
    private val notifyChanged: () -> Unit
) {
    var isSelectionMode = false
        private set

    private val selected = LinkedHashMap<String, IVhProxy>()

    /** 不可选的条目返回 null */
    private fun keyOf(proxy: IVhProxy): String? =
        (proxy as? ISelectionKeyProvider)?.getKey()?.takeIf { it != SelectionWrapperAdapter.DISABLE_SELECTION_KEY }

    @Suppress("UNCHECKED_CAST")
    private val typedCallback get() = callback as ISelectionCallback<Nothing>?

    fun setSelectionMode(mode: Boolean) {
        if (mode == isSelectionMode) return
        isSelectionMode = mode
        // 退出选择模式时清空已选
        val hadSelection = selected.isNotEmpty()
        if (!mode) selected.clear()
        typedCallback?.onSelectionModeChange(mode)
        if (hadSelection) publish() else notifyChanged()
    }

    fun isSelected(proxy: IVhProxy): Boolean = keyOf(proxy)?.let { selected.containsKey(it) } ?: false

    fun add(proxy: IVhProxy): Boolean {
        if (!isSelectionMode) return false
        val key = keyOf(proxy) ?: return false
        if (selected.containsKey(key)) return false
        if (maxCount == 1 && selected.isNotEmpty()) {
            val previous = selected.values.first()
            selected.clear()
            typedCallback?.onItemSelectionStateChanged(previous, false)
        } else if (maxCount > 0 && selected.size >= maxCount) {
            return false
        }
        selected[key] = proxy
        typedCallback?.onItemSelectionStateChanged(proxy, true)
        publish()
        return true
    }

    fun remove(proxy: IVhProxy): Boolean {
        if (!isSelectionMode) return false
        val key = keyOf(proxy) ?: return false
        selected.remove(key) ?: return false
        typedCallback?.onItemSelectionStateChanged(proxy, false)
        publish()
        return true
    }

    fun toggle(proxy: IVhProxy): Boolean = when {
        !isSelected(proxy) -> add(proxy)
        cancelable -> remove(proxy)
        else -> false
    }

    fun selectedProxies(): List<IVhProxy> = selected.values.toList()

    /**
     * 数据变化后调用：丢掉已不在列表中的条目，已选条目换成列表中的当前实例
     */
    fun refresh() {
        val current = items().mapNotNull { proxy -> keyOf(proxy)?.let { it to proxy } }.toMap()
        selected.keys.retainAll(current.keys)
        selected.keys.forEach { selected[it] = current.getValue(it) }
        publish()
    }

    private fun publish() {
        val selectableCount = items().count { keyOf(it) != null }
        typedCallback?.onSelectionChanged(selected.size, selectableCount > 0 && selected.size == selectableCount)
        notifyChanged()
    }
}
