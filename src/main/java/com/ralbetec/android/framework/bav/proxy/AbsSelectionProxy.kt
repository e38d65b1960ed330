package com.ralbetec.android.framework.bav.proxy

import androidx.viewbinding.ViewBinding

import com.ralbetec.android.framework.bav.AbsAdapter
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.framework.bav.AdapterItem
import com.ralbetec.android.framework.bav.SelectionAdapter

import selection.Selectable

@Suppress("UNCHECKED_CAST")
abstract class AbsSelectionProxy<T, VB : ViewBinding> :
    AbsVhProxy<T, VB>() where T : AdapterItem, T : Selectable {

    protected fun isSelectionMode(): Boolean {
        // A missing adapter, or one that is not a SelectionAdapter, counts as not being in
        // selection mode.
        val adapter  = getAdapter() as? SelectionAdapter<T, *>
        return  adapter?.isSelectionMode() ?: false
    }

}
