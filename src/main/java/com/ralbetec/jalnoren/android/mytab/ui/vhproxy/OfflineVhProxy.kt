package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.proxy.AbsSelectionProxy
import extension.clickWithInterval
import model.MineItem

abstract class OfflineVhProxy<T : MineItem, VB : ViewBinding> : AbsSelectionProxy<T, VB>() {

    abstract fun onItemClick(item: T)

    override fun setupListeners() {
        super.setupListeners()
        // 非选择模式下响应条目点击
        vBinding.root.clickWithInterval(500) { view ->
            data?.let {
                // Taps in selection mode are ignored here, and the 500 ms interval drops repeated
                // taps.
                if (!isSelectionMode()) onItemClick(it)
            }
        }
    }

    /**
     * Returns empty when the adapter is not a BasicDiffAdapter.
     */
    protected fun getItems(): List<MineItem> {
        return (adapter as? BasicDiffAdapter<T>)?.dataList ?: emptyList()
    }
}
