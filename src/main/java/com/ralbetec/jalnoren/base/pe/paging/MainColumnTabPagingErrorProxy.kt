/*
 * Shows the failed-load footer text, and lets a tap anywhere on the footer run the retry action of
 * whichever error state is currently bound.
 */
package com.ralbetec.jalnoren.base.pe.paging

import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener

class MainColumnTabPagingErrorProxy :
    AbsMainColumnTabPagingSloganProxy<MainColumnTabPagingErrorState>() {

    override fun registerAttachListener() {
        super.registerAttachListener()
        // The listener is set once and reads data only when clicked, so it always retries with the
        // latest bound state; if data or retryAction is null, the tap does nothing.
        vBinding.root.setDebouncedClickListener {
            data?.retryAction?.invoke()
        }
    }

    override fun bind(data: MainColumnTabPagingErrorState, position: Int) {
        super.bind(data, position)
        vBinding.tv.setFixHeightText(StringUtils.getString(R.string.srl_footer_failed))
    }
}
