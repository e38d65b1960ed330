/*
 * Loading page state that holds only the page name.
 */
package com.ralbetec.jalnoren.base.pe.page

import com.ralbetec.android.framework.bav.VhProxyPageState

class MainColumnTabPageLoadingState(pageName: String) : MainColumnTabPageState(pageName, VhProxyPageState.Loading())
