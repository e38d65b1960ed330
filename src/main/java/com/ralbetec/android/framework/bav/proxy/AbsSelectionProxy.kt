/*
 * Base for view-holder proxies whose items also provide selection keys, giving subclasses a check
 * for the adapter's selection mode.
 */
package com.ralbetec.android.framework.bav.proxy

import androidx.viewbinding.ViewBinding

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.SelectionAdapter
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider

@Suppress("UNCHECKED_CAST")
abstract class AbsSelectionProxy<T, VB : ViewBinding> :
    AbsVhProxy<T, VB>() where T : IVhProxy, T : ISelectionKeyProvider {

    protected fun isSelectionMode(): Boolean {
        // A missing adapter, or one that is not a SelectionAdapter, gives null here, so the result
        // is false.
        val adapter  = adapter as? SelectionAdapter<T>
        return  adapter?.isSelectionMode() ?: false
    }

}
