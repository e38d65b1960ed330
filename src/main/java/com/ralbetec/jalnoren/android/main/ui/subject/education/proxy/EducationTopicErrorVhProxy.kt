/*
 * Renders the load-failure footer of the education topic list. Each bind recolours the footer text
 * and makes a tap on it run the retry callback carried by the bean.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import androidx.core.content.ContextCompat
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingErrorBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener

/**
 * @desc 加载失败Proxy
 */
class EducationTopicErrorVhProxy :
    AbsVhProxy<EducationTopicPagingStateBean, ViewHolderPagingErrorBinding>() {

    override fun bind(data: EducationTopicPagingStateBean, position: Int) {
        super.bind(data, position)
        // The error layout is also used by the subject detail error footer, which keeps the
        // layout's own text colour.
        vBinding.tv.setTextColor(
            ContextCompat.getColor(context, R.color.paging_load_more_education_topic_text_color)
        )

        // If onRetry is null, a tap does nothing.
        vBinding.tv.setDebouncedClickListener {
            data.onRetry?.invoke()
        }
    }

}
