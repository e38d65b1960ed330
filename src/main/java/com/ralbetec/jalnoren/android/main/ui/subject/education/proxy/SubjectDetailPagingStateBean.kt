/*
 * Holds a paging state with its load-more and retry callbacks. It chooses, when built, the subject
 * detail footer proxy class for that state, and getVhProxyClazz hands that class back.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.jalnoren.base.pe.proxy.PagingStateBean

class SubjectDetailPagingStateBean(
    state: VhProxyPagingState,
    onLoadMore: (() -> Int)? = null,
    onRetry: (() -> Unit)? = null
) : PagingStateBean(state, onLoadMore, onRetry) {

    /**
     * The class is fixed when the bean is built, so a bean never changes footer. Showing a new
     * state needs a new bean.
     */
    private val vhProxyClazz: Class<*> = when (state) {
        VhProxyPagingState.Loading -> SubjectDetailLoadingVhProxy::class.java
        VhProxyPagingState.Success -> SubjectDetailSuccessVhProxy::class.java
        is VhProxyPagingState.Error -> SubjectDetailErrorVhProxy::class.java
        VhProxyPagingState.End -> SubjectDetailEndVhProxy::class.java
    }

    override fun getVhProxyClazz(): Class<*> = vhProxyClazz
}
