/*
 * Binds an expand-more row whose debounced click replaces that row with its hidden items.
 * setupListeners attaches the listener after the base setup runs. replaceWithExpanded copies the
 * adapter's current local-data items and finds the bound item's position. It then submits a new
 * list with the hidden items spliced in at that position.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import android.view.View
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.android.framework.bav.proxy.AbsSelectionProxy
import com.ralbetec.jalnoren.android.mytab.databinding.OfflineProxyExpandMoreBinding
import com.ralbetec.jalnoren.android.mytab.ui.adapter.MineSelectionAdapter
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import model.ExpandableItem

class OfflineExpandMoreProxy :
    AbsSelectionProxy<ExpandableItem, OfflineProxyExpandMoreBinding>() {


    /**
     * Does nothing unless the adapter is a MineSelectionAdapter and the bound item has hidden
     * items.
     */
    private fun replaceWithExpanded(view: View) {
        val adapter = this.adapter as? MineSelectionAdapter ?: return
        // Only AbsLocalDataUIModel entries are kept, so the submitted list holds no items of other
        // types.
        val currentItems = adapter.getAllItems().filterIsInstance<AbsLocalDataUIModel>().toMutableList()
        val expandedList = data?.hiddenItems ?: return

        if (currentItems.isEmpty() || expandedList.isEmpty()) return

        // For example, [A, X, B] with X at index 1 and hidden items [C, D] becomes [A, C, D, B].
        val startIndex = currentItems.indexOfFirst { it == data }
        if (startIndex !in currentItems.indices) return

        // 先移除，再批量插入
        currentItems.removeAt(startIndex)
        currentItems.addAll(startIndex, expandedList)

        // A fresh mutable list is submitted rather than the adapter's own list; null is passed as
        // the second argument.
        adapter.submitList(currentItems, null)
    }

    override fun setupListeners() {
        super.setupListeners()
        // 初始化扩展逻辑
        vBinding.tvExpandMore.setDebouncedClickListener {
            replaceWithExpanded(it)
        }
    }
}
