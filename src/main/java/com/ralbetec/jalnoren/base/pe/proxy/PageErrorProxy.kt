/*
 * Shows the full-page error state with two debounced actions. Refresh runs the bound
 * PageStateBean's retryAction; the network-set button opens the offline main screen and reports a
 * click event.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.view.View
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.CommonViewErrorBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper

class PageErrorProxy : AbsVhProxy<PageStateBean, CommonViewErrorBinding>() {

    override fun registerAttachListener() {
        super.registerAttachListener()

        // Listeners are set once at attach and read data only when clicked, so they use whichever
        // bean is bound then; a null retryAction does nothing.
        vBinding.commonTvErrorRefresh.setDebouncedClickListener {
            this@PageErrorProxy.data?.retryAction?.invoke()
        }

        vBinding.tvNetworkSet.setDebouncedClickListener {
            WeakNetHelper.navigateToOfflineMain("无网页")
            SharjahUtils.reportNoNetPageClick("点击离线观看", "")
        }
    }

    override fun bindData(data: PageStateBean, position: Int) {
        super.bindData(data, position)
        with(vBinding) {
            // Each bind makes the generic error view visible, hides the network error view and
            // matches the two buttons' widths. It also reports an appearance event on every
            // rebind.
            commonLlViewError.root.visibility = View.VISIBLE
            commonLlNetError.visibility = View.GONE
            UIUtils.syncTextViewWidths(commonTvErrorRefresh, tvNetworkSet)
            SharjahUtils.reportNoNetPageClick("无网页-出现", "")
        }
    }
}
