/*
 * Holds a paging footer state and optional onLoadMore and onRetry callbacks. It maps the state to
 * the footer proxy that renders it; both the Success and End proxies call onLoadMore and drop its
 * Int result.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsPagingVhProxy
import com.ralbetec.android.framework.bav.VhProxyPagingState

open class PagingStateBean(
    state: VhProxyPagingState,
    val onLoadMore: (() -> Int)? = null,
    val onRetry: (() -> Unit)? = null
) : AbsPagingVhProxy(state) {

    /**
     * Fixed at construction; Error is matched by type and the other three states by equality.
     */
    private val vhProxyClazz: Class<*> = when (state) {
        VhProxyPagingState.Loading -> PagingLoadingProxy::class.java
        VhProxyPagingState.Success -> PagingSuccessProxy::class.java
        is VhProxyPagingState.Error -> PagingErrorProxy::class.java
        VhProxyPagingState.End -> PagingEndProxy::class.java
    }

    override fun getVhProxyClazz(): Class<*> = vhProxyClazz
}
