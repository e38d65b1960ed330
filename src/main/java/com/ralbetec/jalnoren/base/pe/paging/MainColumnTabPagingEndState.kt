/*
 * Paging state for the end of the list, built on the End state so it resolves to the end footer
 * proxy.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.framework.bav.VhProxyPagingState

class MainColumnTabPagingEndState : MainColumnTabPagingState(VhProxyPagingState.End)
