/*
 * Renders the loading-more footer with its own loading binding rather than the shared footer
 * binding, filling its text with the loading string resource.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonPageLoadingMoreBinding

class MainColumnTabPagingLoadingProxy :
    AbsMainColumnTabPagingStateProxy<MainColumnTabPagingLoadingState, CommonPageLoadingMoreBinding>() {

    override fun bind(data: MainColumnTabPagingLoadingState, position: Int) {
        super.bind(data, position)
        vBinding.tv.setFixHeightText(StringUtils.getString(R.string.srl_footer_loading))
    }
}
