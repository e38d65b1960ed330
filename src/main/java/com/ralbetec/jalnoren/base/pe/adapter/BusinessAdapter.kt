/*
 * Feeds a paged, diffing list of BusinessBean items using the main column tab's page states and
 * paging states. The full-page error and empty states retry through reloadDataBlock. The paging
 * error state and the paging data callback both run loadDataBlock, so a reload of the first page
 * and the loading of further pages stay separate calls. Every full-page state is built with
 * pageName, and the two retry lambdas are wrapped before they reach BasicDiffAdapter.
 */
package com.ralbetec.jalnoren.base.pe.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.IWidgetVhProxy
import com.ralbetec.android.framework.bav.PageStateConfig
import com.ralbetec.android.framework.bav.PagingStateConfig
import com.ralbetec.jalnoren.base.framework.page.IBusinessAdapter
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.page.MainColumnTabPageEmptyState
import com.ralbetec.jalnoren.base.pe.page.MainColumnTabPageErrorState
import com.ralbetec.jalnoren.base.pe.page.MainColumnTabPageLoadingState
import com.ralbetec.jalnoren.base.pe.paging.MainColumnTabPagingEndState
import com.ralbetec.jalnoren.base.pe.paging.MainColumnTabPagingErrorState
import com.ralbetec.jalnoren.base.pe.paging.MainColumnTabPagingLoadingState
import com.ralbetec.jalnoren.base.pe.paging.MainColumnTabPagingSuccessState

class BusinessAdapter(
    private val pageName: String,
    private val pageTitle: String,
    val owner: LifecycleOwner? = null,
    private var source: String = "",
    private var tabName: String = "",
    headers: List<IWidgetVhProxy> = emptyList(),
    footers: List<IWidgetVhProxy> = emptyList(),
    reloadDataBlock: () -> Unit,
    loadDataBlock: () -> Unit,
    vhIdentifyMethodic: ((type: Int?, data: Any?, position: Int) -> Any)? = null
) : BasicDiffAdapter<BusinessBean>(
    headers = headers,
    footers = footers,
    pageStateConfig = PageStateConfig(
        MainColumnTabPageLoadingState(pageName),
        MainColumnTabPageErrorState(pageName, reloadDataBlock),
        MainColumnTabPageEmptyState(pageName, reloadDataBlock)
    ),
    pagingStateConfig = PagingStateConfig(
        1,
        true,
        loadingVhProxy = MainColumnTabPagingLoadingState(),
        successVhProxy = MainColumnTabPagingSuccessState(),
        errorVhProxy = MainColumnTabPagingErrorState { loadDataBlock.invoke() },
        endVhProxy = MainColumnTabPagingEndState(),
        pagingDataCallback = { loadDataBlock.invoke() }
    )
), IBusinessAdapter {
    // Reports the title as the business name, while getPageName reports pageName.
    override fun getBusinessName(): String {
        return pageTitle
    }

    override fun getPageName(): String = pageName

    // Holds the pool of the RecyclerView this adapter was most recently attached to, and stays
    // null until onAttachedToRecyclerView runs.
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The pool is captured after the superclass has handled the attachment.
        this.recycledViewPool = recyclerView.recycledViewPool
    }
}
