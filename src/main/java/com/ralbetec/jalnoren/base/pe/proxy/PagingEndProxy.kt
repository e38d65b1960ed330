/*
 * Shows the end-of-list footer and calls the bean's onLoadMore on every bind; a null callback is
 * skipped and the Int it returns is unused.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingEndBinding

class PagingEndProxy : AbsVhProxy<PagingStateBean, ViewHolderPagingEndBinding>() {
    override fun bindData(data: PagingStateBean, position: Int) {
        super.bindData(data, position)

        data.onLoadMore?.invoke()
    }
}
