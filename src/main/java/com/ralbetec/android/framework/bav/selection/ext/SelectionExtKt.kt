/*
 * Extension functions that send selection requests from a RecyclerView, or from an AbsAdapter
 * through its recyclerView, to the RecyclerView's adapter when that adapter is a
 * SelectionWrapperAdapter. When the adapter is missing or of another type, queries return false or
 * an empty list and commands do nothing. Add, remove and toggle check isSelectionMode first, so
 * while selection mode is off they return false without reaching the adapter.
 */
package com.ralbetec.android.framework.bav.selection.ext

import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.framework.bav.AbsAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter

fun RecyclerView.refreshSelection() {
    (adapter as? SelectionWrapperAdapter<*>)?.refreshSelection()
}

fun AbsAdapter<*>.refreshAdapterSelection() {
    recyclerView?.refreshSelection()
}

fun RecyclerView.addSelection(proxy: IVhProxy?) =
    isSelectionMode() && (proxy?.let { (adapter as? SelectionWrapperAdapter<*>)?.addSelection(it) } ?: false)

fun RecyclerView.getSelectedProxies() = (adapter as? SelectionWrapperAdapter<*>)?.getSelectedProxies() ?: emptyList()

fun AbsAdapter<*>.getAdapterSelectedProxies() = recyclerView?.getSelectedProxies() ?: emptyList()

fun RecyclerView.removeSelection(proxy: IVhProxy?) =
    isSelectionMode() && (proxy?.let { (adapter as? SelectionWrapperAdapter<*>)?.removeSelection(it) } ?: false)

/**
 * Unlike add, remove and toggle, this does not check selection mode, so it can still report true
 * while the mode is off; a null proxy gives false.
 */
fun RecyclerView.isSelected(proxy: IVhProxy?) =
    proxy != null && (adapter as? SelectionWrapperAdapter<*>)?.isSelected(proxy) ?: false

fun RecyclerView.isSelectionMode() = (adapter as? SelectionWrapperAdapter<*>)?.isSelectionMode() ?: false

fun RecyclerView.toggleSelection(proxy: IVhProxy?) = isSelectionMode() && (proxy?.let {
    (adapter as? SelectionWrapperAdapter<*>)?.toggleSelection(
        it
    )
} ?: false)

fun AbsAdapter<*>.toggleAdapterSelection(proxy: IVhProxy?) =
    recyclerView?.toggleSelection(proxy) ?: false

fun RecyclerView.setSelectionMode(mode: Boolean) {
    (adapter as? SelectionWrapperAdapter<*>)?.setSelectionMode(mode)
}

fun AbsAdapter<*>.setAdapterSelectionMode(mode: Boolean) {
    recyclerView?.setSelectionMode(mode)
}
