/*
 * Paging state for a page load in progress; it resolves to the loading footer proxy.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.framework.bav.VhProxyPagingState

class MainColumnTabPagingLoadingState : MainColumnTabPagingState(VhProxyPagingState.Loading)
