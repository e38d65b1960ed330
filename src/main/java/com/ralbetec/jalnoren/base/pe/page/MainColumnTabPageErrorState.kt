/*
 * Error page state whose public retryAction is the callback the error proxy invokes on click.
 */
package com.ralbetec.jalnoren.base.pe.page

import com.ralbetec.android.framework.bav.VhProxyPageState

class MainColumnTabPageErrorState(
    pageName: String,
    val retryAction: (() -> Unit)?
) : MainColumnTabPageState(pageName, VhProxyPageState.Error())
