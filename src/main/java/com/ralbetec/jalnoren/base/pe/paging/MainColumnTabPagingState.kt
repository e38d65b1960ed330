/*
 * Closed set of footer states, each wrapping one framework paging state and choosing the footer
 * proxy class that draws it. The framework reads getVhProxyClazz to decide which proxy renders the
 * item.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.framework.bav.AbsPagingVhProxy
import com.ralbetec.android.framework.bav.VhProxyPagingState

sealed class MainColumnTabPagingState(state: VhProxyPagingState) : AbsPagingVhProxy(state) {
    override fun getVhProxyClazz(): Class<*> {
        // The when covers all four framework states. Error is matched by type because every error
        // state builds a new Error instance, while End, Loading and Success are compared as single
        // shared objects.
        return when (state) {
            VhProxyPagingState.End -> MainColumnTabPagingEndProxy::class.java

            is VhProxyPagingState.Error -> MainColumnTabPagingErrorProxy::class.java

            VhProxyPagingState.Loading -> MainColumnTabPagingLoadingProxy::class.java

            VhProxyPagingState.Success -> MainColumnTabPagingSuccessProxy::class.java
        }
    }
}
