/*
 * Receives selection events: only onSelectionModeChange has to be implemented, while the per-item
 * and total-count callbacks default to doing nothing.
 */
package com.ralbetec.android.framework.bav.selection.ifs

import com.ralbetec.android.framework.bav.IVhProxy

interface ISelectionCallback<in T> where T : IVhProxy, T : ISelectionKeyProvider {
    fun onSelectionModeChange(mode: Boolean)
    fun onItemSelectionStateChanged(data: IVhProxy, select: Boolean) {}
    fun onSelectionChanged(totalSelectionCount: Int, allSelected: Boolean) {}
}
