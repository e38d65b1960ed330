/*
 * Renders the end-of-list footer by putting the "nothing more" string resource into the shared
 * footer text view each time it is bound.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R

class MainColumnTabPagingEndProxy : AbsMainColumnTabPagingSloganProxy<MainColumnTabPagingEndState>() {
    override fun bind(data: MainColumnTabPagingEndState, position: Int) {
        super.bind(data, position)
        vBinding.tv.setFixHeightText(StringUtils.getString(R.string.srl_footer_nothing))
    }
}
