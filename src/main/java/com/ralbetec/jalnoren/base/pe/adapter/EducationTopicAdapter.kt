/*
 * Open diffing adapter for any IVhProxy items that reports pageTitle as the business name and
 * pageName as the page name. By default it has no page state configuration. Paging falls back to
 * BasicDiffAdapter's global paging configuration unless a caller passes its own configuration or
 * null.
 */
package com.ralbetec.jalnoren.base.pe.adapter

import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.IWidgetVhProxy
import com.ralbetec.android.framework.bav.PageStateConfig
import com.ralbetec.android.framework.bav.PagingStateConfig
import com.ralbetec.jalnoren.base.framework.page.IBusinessAdapter

open class EducationTopicAdapter(
    private val pageName: String,
    private val pageTitle: String,
    headers: List<IWidgetVhProxy> = emptyList(),
    footers: List<IWidgetVhProxy> = emptyList(),
    pageStateConfig: PageStateConfig? = null,
    pagingStateConfig: PagingStateConfig? = BasicDiffAdapter.GlobalConfig.pagingStateConfig
) : BasicDiffAdapter<IVhProxy>(
    headers = headers,
    footers = footers,
    pageStateConfig = pageStateConfig,
    pagingStateConfig = pagingStateConfig
), IBusinessAdapter {
    override fun getBusinessName(): String {
        return pageTitle
    }

    override fun getPageName(): String = pageName

}
