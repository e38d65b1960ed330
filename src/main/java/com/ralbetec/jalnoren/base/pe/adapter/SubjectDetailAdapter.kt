/*
 * Open diffing adapter for IBusinessStyleProxy items that reports pageTitle as the business name
 * and pageName as the page name. Built without arguments, it has no page state configuration and
 * uses BasicDiffAdapter's global paging configuration. Subclasses inherit both of these defaults.
 */
package com.ralbetec.jalnoren.base.pe.adapter

import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.IWidgetVhProxy
import com.ralbetec.android.framework.bav.PageStateConfig
import com.ralbetec.android.framework.bav.PagingStateConfig
import com.ralbetec.jalnoren.base.framework.page.IBusinessAdapter
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy

open class SubjectDetailAdapter(
    private val pageName: String,
    private val pageTitle: String,
    headers: List<IWidgetVhProxy> = emptyList(),
    footers: List<IWidgetVhProxy> = emptyList(),
    pageStateConfig: PageStateConfig? = null,
    pagingStateConfig: PagingStateConfig? = BasicDiffAdapter.GlobalConfig.pagingStateConfig
) : BasicDiffAdapter<IBusinessStyleProxy>(
    headers = headers,
    footers = footers,
    pageStateConfig = pageStateConfig,
    pagingStateConfig = pagingStateConfig
), IBusinessAdapter {

    /**
     * The title, not pageName, serves as the business name.
     */
    override fun getBusinessName(): String {
        return pageTitle
    }

    override fun getPageName(): String = pageName
}
