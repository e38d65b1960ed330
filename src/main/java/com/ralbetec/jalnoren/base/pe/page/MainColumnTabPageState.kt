/*
 * Sealed base for the tab page's empty, error and loading states. Each subclass passes its
 * matching VhProxyPageState up to AbsPageStateVhProxy. getVhProxyClazz then maps that state to the
 * proxy class that renders it.
 */
package com.ralbetec.jalnoren.base.pe.page

import com.ralbetec.android.framework.bav.AbsPageStateVhProxy
import com.ralbetec.android.framework.bav.VhProxyPageState

sealed class MainColumnTabPageState(
    private val pageName: String,
    state: VhProxyPageState
) : AbsPageStateVhProxy(state) {

    override fun getVhProxyClazz(): Class<*> {
        // This when is an expression with no else branch, so it must cover every VhProxyPageState
        // subtype. A new state kind needs a new branch here.
        return when (state) {
            is VhProxyPageState.Empty -> MainColumnTabPageEmptyProxy::class.java
            is VhProxyPageState.Error -> MainColumnTabPageErrorProxy::class.java
            is VhProxyPageState.Loading -> MainColumnTabPageLoadingProxy::class.java
        }
    }
}
