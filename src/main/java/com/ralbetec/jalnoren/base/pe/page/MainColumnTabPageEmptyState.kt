/*
 * Page state for the empty page, built on VhProxyPageState.Empty and holding an optional retry
 * callback.
 */
package com.ralbetec.jalnoren.base.pe.page

import com.ralbetec.android.framework.bav.VhProxyPageState

class MainColumnTabPageEmptyState(
    pageName: String,
    private val retryAction: (() -> Unit)?
) : MainColumnTabPageState(pageName, VhProxyPageState.Empty())
