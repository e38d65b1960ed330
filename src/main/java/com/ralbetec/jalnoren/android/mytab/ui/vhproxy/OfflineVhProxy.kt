/*
 * Base proxy for local-data rows. It adds a debounced root click that calls the subclass's
 * onItemClick only outside selection mode, and lets subclasses read the adapter's local-data
 * items.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.proxy.AbsSelectionProxy
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel

abstract class OfflineVhProxy<T : AbsLocalDataUIModel, VB : ViewBinding> : AbsSelectionProxy<T, VB>() {

    abstract fun onItemClick(item: T)

    override fun setupListeners() {
        super.setupListeners()
        // 非选择模式下响应条目点击
        vBinding.root.setDebouncedClickListener(500) { view ->
            data?.let {
                if (!isSelectionMode()) onItemClick(it)
            }
        }
    }

    protected fun getItems(): List<AbsLocalDataUIModel> {
        // Returns an empty list when the adapter is not a BasicDiffAdapter, and drops entries that
        // are not AbsLocalDataUIModel.
        return (adapter as? BasicDiffAdapter<T>)?.getAllItems()?.filterIsInstance<AbsLocalDataUIModel>() ?: emptyList()
    }
}
