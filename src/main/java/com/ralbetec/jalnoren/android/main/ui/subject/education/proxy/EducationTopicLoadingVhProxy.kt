/*
 * Renders the loading footer of the education topic list. It uses the shared paging loading layout
 * and changes only its text colour.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import androidx.core.content.ContextCompat
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingLoadingBinding

/**
 * @desc 加载中Proxy
 */

class EducationTopicLoadingVhProxy :
    AbsVhProxy<EducationTopicPagingStateBean, ViewHolderPagingLoadingBinding>() {

    override fun bind(data: EducationTopicPagingStateBean, position: Int) {
        super.bind(data, position)
        // The colour is set again on every bind, so a reused view holder always shows it.
        vBinding.tv.setTextColor(
            ContextCompat.getColor(context, R.color.paging_load_more_education_topic_text_color)
        )
    }
}
