/*
 * Shows the footer after a page loads and calls onLoadMore on every bind, so each bind of this
 * footer triggers the callback.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingSuccessBinding

class PagingSuccessProxy : AbsVhProxy<PagingStateBean, ViewHolderPagingSuccessBinding>() {
    override fun bindData(data: PagingStateBean, position: Int) {
        super.bindData(data, position)
        data.onLoadMore?.invoke()
    }
}
