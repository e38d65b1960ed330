/*
 * Wraps a page state with a page name and an optional retry callback. It also picks the proxy that
 * renders the state: Loading, Error and Empty each map to their own page proxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsPageStateVhProxy
import com.ralbetec.android.framework.bav.VhProxyPageState

class PageStateBean(
    state: VhProxyPageState,
    private val pageName: String = "未知页面",
    val retryAction: (() -> Unit)? = null
) : AbsPageStateVhProxy(state) {

    /**
     * Fixed at construction; the when has no else branch, so any new VhProxyPageState subtype must
     * be mapped here before this compiles.
     */
    private val vhProxyClazz: Class<*> = when (state) {
        is VhProxyPageState.Loading -> PageLoadingProxy::class.java
        is VhProxyPageState.Error -> PageErrorProxy::class.java
        is VhProxyPageState.Empty -> PageEmptyProxy::class.java
    }

    override fun getVhProxyClazz(): Class<*> = vhProxyClazz
}
