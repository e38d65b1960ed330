/*
 * Renders the subject detail loading footer with the shared paging loading layout left unchanged.
 * Bind adds nothing beyond the base class.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingLoadingBinding

/**
 * @desc 加载中Proxy
 */

class SubjectDetailLoadingVhProxy :
    AbsVhProxy<SubjectDetailPagingStateBean, ViewHolderPagingLoadingBinding>() {

    override fun bind(data: SubjectDetailPagingStateBean, position: Int) {
        super.bind(data, position)
    }
}
