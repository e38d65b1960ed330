/*
 * Renders the footer shown after a page loaded successfully, putting the finish string resource
 * into the shared footer text.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R

class MainColumnTabPagingSuccessProxy :
    AbsMainColumnTabPagingSloganProxy<MainColumnTabPagingSuccessState>() {

    override fun bind(data: MainColumnTabPagingSuccessState, position: Int) {
        super.bind(data, position)
        vBinding.tv.setFixHeightText(StringUtils.getString(R.string.srl_footer_finish))
    }
}
