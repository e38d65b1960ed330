/*
 * Shows the paging error footer; a debounced click listener on vBinding.tv runs the bound bean's
 * onRetry.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingErrorBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener

class PagingErrorProxy : AbsVhProxy<PagingStateBean, ViewHolderPagingErrorBinding>() {

    override fun registerAttachListener() {
        super.registerAttachListener()

        // Set once at attach, it reads data at click time, so a rebound cell retries with its
        // current bean.
        vBinding.tv.setDebouncedClickListener {
            this@PagingErrorProxy.data?.onRetry?.invoke()
        }
    }
}
