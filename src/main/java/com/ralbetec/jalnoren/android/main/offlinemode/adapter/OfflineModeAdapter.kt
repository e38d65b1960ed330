/*
 * Diff-based list adapter for OfflineModeBaseUIModel items with no headers, footers or page-state
 * config; only the paging config is passed on, and the page string it was built with is reported
 * as its page name.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.PagingStateConfig
import com.ralbetec.jalnoren.base.framework.page.IPage
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel

class OfflineModeAdapter(
    page: String,
    config: PagingStateConfig?,
) : BasicDiffAdapter<OfflineModeBaseUIModel>(headers = emptyList(), footers = emptyList(), pageStateConfig = null, pagingStateConfig = config), IPage {
    private val pageName: String = page

    override fun getPageName(): String = pageName
}
