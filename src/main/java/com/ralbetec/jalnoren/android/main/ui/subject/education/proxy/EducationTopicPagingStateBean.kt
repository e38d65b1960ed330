/*
 * Holds a paging state with its load-more and retry callbacks. It picks, once at construction,
 * which education topic footer proxy class shows that state, and getVhProxyClazz returns that
 * class.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.jalnoren.base.pe.proxy.PagingStateBean

class EducationTopicPagingStateBean(
    state: VhProxyPagingState,
    onLoadMore: (() -> Int)? = null,
    onRetry: (() -> Unit)? = null
) : PagingStateBean(state, onLoadMore, onRetry) {

    /**
     * Error is matched by type, so any Error instance, whatever it holds, maps to the error proxy.
     * The other three states are matched by equality.
     */
    private val vhProxyClazz: Class<*> = when (state) {
        VhProxyPagingState.Loading -> EducationTopicLoadingVhProxy::class.java
        VhProxyPagingState.Success -> EducationTopicSuccessVhProxy::class.java
        is VhProxyPagingState.Error -> EducationTopicErrorVhProxy::class.java
        VhProxyPagingState.End -> EducationTopicEndVhProxy::class.java
    }

    override fun getVhProxyClazz(): Class<*> = vhProxyClazz
}
