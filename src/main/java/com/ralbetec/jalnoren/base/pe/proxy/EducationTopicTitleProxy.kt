/*
 * Binds a TitleBean to the education-topic title holder. Header mode 0 hides the root, and every
 * other mode shows it with the title set through setFixHeightText.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.view.View
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderTitleEducationTopicBinding
import com.ralbetec.jalnoren.base.pe.business.TitleBean

class EducationTopicTitleProxy : AbsTitleProxy<CommonViewHolderTitleEducationTopicBinding>() {

    override fun bindData(data: TitleBean, position: Int) {
        super.bindData(data, position)
        if (data.getHeaderShow2() == 0) {
            vBinding.root.visibility = View.GONE
        } else {
            vBinding.root.visibility = View.VISIBLE
            vBinding.tv.setFixHeightText(data.title)
        }
    }

}
