/*
 * Error paging state that carries an optional retry callback for the error footer to invoke when
 * it is tapped.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.framework.bav.VhProxyPagingState

class MainColumnTabPagingErrorState(
    val retryAction: (() -> Unit)?
) : MainColumnTabPagingState(VhProxyPagingState.Error())
