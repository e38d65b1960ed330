/*
 * Renders the load-failure footer of the subject detail list. It keeps the layout's own text
 * colour and only makes a tap on the text run the bean's retry callback.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingErrorBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener

/**
 * @desc 加载失败Proxy
 */
class SubjectDetailErrorVhProxy :
    AbsVhProxy<SubjectDetailPagingStateBean, ViewHolderPagingErrorBinding>() {

    override fun bind(data: SubjectDetailPagingStateBean, position: Int) {
        super.bind(data, position)
        // A null onRetry leaves the tap without effect.
        vBinding.tv.setDebouncedClickListener {
            data.onRetry?.invoke()
        }
    }

}
