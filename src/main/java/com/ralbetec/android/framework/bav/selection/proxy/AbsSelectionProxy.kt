/*
 * Base class for view-holder proxies whose items can be selected. Each protected helper reaches
 * the RecyclerView through adapter?.recyclerView and hands off to the matching RecyclerView
 * extension, so all the selection state lives in the wrapping adapter. When the proxy has no
 * adapter, or the adapter has no RecyclerView, the boolean helpers return false and
 * getSelectedProxies returns an empty list. T carries the same IVhProxy and ISelectionKeyProvider
 * bound that ISelectionCallback uses.
 */
package com.ralbetec.android.framework.bav.selection.proxy

import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.selection.ext.addSelection
import com.ralbetec.android.framework.bav.selection.ext.getSelectedProxies
import com.ralbetec.android.framework.bav.selection.ext.isSelected
import com.ralbetec.android.framework.bav.selection.ext.isSelectionMode
import com.ralbetec.android.framework.bav.selection.ext.removeSelection
import com.ralbetec.android.framework.bav.selection.ext.toggleSelection
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider

abstract class AbsSelectionProxy<in T, VB : ViewBinding> : AbsVhProxy<@UnsafeVariance T, VB>()
        where T : IVhProxy, T : ISelectionKeyProvider {
        protected fun toggleProxySelection(proxy: IVhProxy?) =
        adapter?.recyclerView?.toggleSelection(proxy) ?: false

        protected fun addProxySelection(proxy: IVhProxy?) =
        adapter?.recyclerView?.addSelection(proxy) ?: false

        protected fun getSelectedProxies() =
        adapter?.recyclerView?.getSelectedProxies() ?: emptyList()

        protected fun removeProxySelection(proxy: IVhProxy?) =
        adapter?.recyclerView?.removeSelection(proxy) ?: false

        protected fun isSelectionMode() = adapter?.recyclerView?.isSelectionMode() ?: false

        protected fun isProxySelected(proxy: IVhProxy?) =
        adapter?.recyclerView?.isSelected(proxy) ?: false
        }
