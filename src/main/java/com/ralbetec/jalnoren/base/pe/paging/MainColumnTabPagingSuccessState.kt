/*
 * Paging state for a page that loaded successfully; it resolves to the success footer proxy.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.framework.bav.VhProxyPagingState

class MainColumnTabPagingSuccessState : MainColumnTabPagingState(VhProxyPagingState.Success)
