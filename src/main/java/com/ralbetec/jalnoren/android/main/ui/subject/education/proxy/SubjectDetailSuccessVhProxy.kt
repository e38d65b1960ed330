/*
 * Invisible footer for a loaded subject detail page. Each bind asks for the next page and then
 * hides the footer.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import android.view.View
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingSuccessBinding

/**
 * @desc 加载完成 Proxy
 */
class SubjectDetailSuccessVhProxy : AbsVhProxy<SubjectDetailPagingStateBean, ViewHolderPagingSuccessBinding>() {
    override fun bind(data: SubjectDetailPagingStateBean, position: Int) {
        super.bind(data, position)
        // 加载下一页数据
        data.onLoadMore?.invoke()

        // GONE rather than INVISIBLE, so the footer takes up no space after the last item.
        vBinding.root.visibility = View.GONE

    }
}
