/*
 * Invisible footer for a page that loaded successfully. Each bind asks for the next page and then
 * removes the footer from the layout.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import android.view.View
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingSuccessBinding

/**
 * @desc 加载完成 Proxy
 */
class EducationTopicSuccessVhProxy : AbsVhProxy<EducationTopicPagingStateBean, ViewHolderPagingSuccessBinding>() {
    override fun bind(data: EducationTopicPagingStateBean, position: Int) {
        super.bind(data, position)
        // 加载下一页数据
        data.onLoadMore?.invoke()
        // GONE rather than INVISIBLE, so the footer takes up no space in the list.
        vBinding.root.visibility = View.GONE
    }
}
