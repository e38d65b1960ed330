/*
 * Binds a TitleBean to the CommonViewHolderTitleStartBinding holder. getHeaderShow2() selects
 * hidden, text only, image only, or icon with text, after the parent bindData has run. Images load
 * through the inherited loadImage, using the only-image options or the title-icon options, and
 * each visible mode resets every child's visibility.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderTitleStartBinding
import com.ralbetec.jalnoren.base.pe.business.TitleBean

class AreaTitleStartProxy : AbsTitleProxy<CommonViewHolderTitleStartBinding>() {

    /**
     * The same drawable serves as placeholder and error. SIZE_ORIGINAL loads the image at its
     * source dimensions rather than the view's size.
     */
    private val onlyImageOptions: RequestOptions = RequestOptions().apply {
        placeholder(R.drawable.common_page_item_default_only_img)
        error(R.drawable.common_page_item_default_only_img)
        override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    private val titleIconOptions: RequestOptions = RequestOptions().apply {
        placeholder(R.drawable.common_page_item_title_default_icon)
        error(R.drawable.common_page_item_title_default_icon)
        override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    override fun bindData(data: TitleBean, position: Int) {
        super.bindData(data, position)
        when (data.getHeaderShow2()) {
            0 -> {
                // Mode 0 hides only the root and leaves the children as last set. A later visible
                // mode resets them all before the holder reappears.
                vBinding.root.visibility = View.GONE
            }
            1 -> {
                vBinding.root.visibility = View.VISIBLE
                vBinding.tvOnlyText.setFixHeightText(data.title)
                vBinding.ivOnlyIcon.visibility = View.GONE
                vBinding.tvOnlyText.visibility = View.VISIBLE
                vBinding.llIconText.visibility = View.GONE
            }
            2 -> {
                vBinding.root.visibility = View.VISIBLE
                vBinding.ivOnlyIcon.visibility = View.VISIBLE
                vBinding.tvOnlyText.visibility = View.GONE
                vBinding.llIconText.visibility = View.GONE

                // In modes 2 and 3, cover holds the title image URL.
                loadImage(vBinding.ivOnlyIcon, data.cover, onlyImageOptions)
            }
            3 -> {
                vBinding.root.visibility = View.VISIBLE
                loadImage(vBinding.ivIconText, data.cover, titleIconOptions)
                vBinding.tvIconText.setFixHeightText(data.title)
                vBinding.ivOnlyIcon.visibility = View.GONE
                vBinding.tvOnlyText.visibility = View.GONE
                vBinding.llIconText.visibility = View.VISIBLE
            }
        }
    }


}
