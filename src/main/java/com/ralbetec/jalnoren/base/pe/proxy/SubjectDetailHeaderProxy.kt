/*
 * Binds a header item by setting the title text and color, sizing the title and a hidden copy from
 * the decoration image's measured height, loading the decoration image, and reporting an event
 * when that image is tapped. The computed height is stored in decorationHeight. The first bind
 * computes it after layout, and later binds compute it synchronously.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.PageItemHeaderBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pe.business.HeaderBean
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.widget.SubjectDetailInteractionWidget
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView

class SubjectDetailHeaderProxy :
    BusinessCoverProxy<HeaderBean, PageItemHeaderBinding>() {

    /**
     * Holds the title area height in pixels derived from the decoration height, not the decoration
     * height itself, and 0 means it has not been measured yet.
     */
    private var decorationHeight = 0f
    override val rootView: SubjectDetailInteractionWidget
        get() = vBinding.ivTopDecoration
    override fun getErrorResId(): Int = R.drawable.common_page_item_header_decoration
    override fun getPlaceholderResId(): Int = R.drawable.common_page_item_header_decoration

    override fun bind(data: HeaderBean, position: Int) {
        super.bind(data, position)
        vBinding.tvTitle.setFixHeightText(data.title)
        vBinding.tvTitle.setTextColor(UIUtils.parseColorOrDefault(data.titleColor, ContextCompat.getColor(context, R.color.common_2nd_deep_color)))

        // Title area height is scaled from the decoration image height
        if (decorationHeight == 0f) {
            // Before the first layout the image height is 0, so measuring waits for a posted
            // runnable; if it still reads 0, decorationHeight stays 0 and the next bind posts
            // again.
            vBinding.tvTitle.post {
                // Example: a 344 px decoration gives 344 / 172 * 64 = 128 px of title area, and
                // below that a text size of 128 * 0.34375 = 44 px.
                decorationHeight = vBinding.ivTopDecoration.height / 172f * 64
                val titleHolderHeight = decorationHeight * 0.34375f
                applyTitleLayout(titleHolderHeight, vBinding.tvTitleHolder, data, vBinding.tvTitle)
            }
        } else {
            // Once measured, later binds recompute from the current image height straight away.
            decorationHeight = vBinding.ivTopDecoration.height / 172f * 64
            val titleHolderHeight = decorationHeight * 0.34375f
            applyTitleLayout(titleHolderHeight, vBinding.tvTitleHolder, data, vBinding.tvTitle)
        }

        loadImage(vBinding.ivTopDecoration, data.topBgImgUrl, requestOptions)
    }

    override fun registerAttachListener() {
        super.registerAttachListener()
        // Clicks are debounced, nothing is reported while data is null, and position and title
        // come from the bound bean.
        vBinding.ivTopDecoration.setDebouncedClickListener {
            data?.apply {
                EventReporter.subjectDetail(
                    pageId = areaConfig.pageId,
                    areaId = areaConfig.areaId,
                    pageTitle = getAdapterPageName(),
                    module = "",
                    Position = this.position,
                    operation = "点击顶部背景图",
                    name = this.title
                )
            }
        }
    }

    // Sizes the title and its invisible placeholder to the title area height
    private fun applyTitleLayout(
        titleHolderHeight: Float,
        titleHolder: FixHeightTextView,
        data: HeaderBean,
        tvTitle: FixHeightTextView
    ) {
        // The holder gets the same height, pixel text size and text as the title but stays
        // INVISIBLE, so it takes up layout space without being drawn.
        titleHolder.run {
            layoutParams = layoutParams.apply {
                height = decorationHeight.toInt()
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHolderHeight)
            setFixHeightText(data.title)
            visibility = View.INVISIBLE
        }
        tvTitle.run {
            layoutParams = layoutParams.apply {
                height = decorationHeight.toInt()
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHolderHeight)
            setFixHeightText(data.title)
        }
    }
}
