/*
 * Binds a category-style business item into a cover image. The same category placeholder is used
 * while loading and on error. The view is sized by the item's style ratio, and its Glide request
 * is cleared when the holder is recycled.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.bumptech.glide.Glide
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderCommonCategoryBinding
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.utils.UIUtils

abstract class AbsCommonCategoryProxy<T : BusinessBean> :
    BusinessCoverProxy<T, CommonViewHolderCommonCategoryBinding>() {

    override fun getErrorResId(): Int {
        return R.drawable.common_placeholder_item_common_category
    }

    override fun getPlaceholderResId(): Int {
        return R.drawable.common_placeholder_item_common_category
    }

    override fun bind(data: T, position: Int) {
        super.bind(data, position)
        val binding = vBinding

        // The cover path is taken from cover, with extraInfo passed along.
        binding.ivCommonCategory.loadPath(
            data.cover,
            data.extraInfo
        ) { iv, cover ->
            UIUtils.loadImage(iv, cover, requestOptions)
        }

        // The aspect ratio comes from the item's style, so cells with different styles get
        // different heights for the same width.
        binding.ivCommonCategory.setRatio(data.style.ratio)

        // The placeholder is set again after loading, so the view's own placeholder matches the
        // one the request options use.
        binding.ivCommonCategory.setPlaceholder(getPlaceholderResId())
    }

    override fun onRecycled() {
        super.onRecycled()
        // Glide.with throws for a destroyed activity, so the clear is only attempted while the
        // activity is alive.
        if (ActivityUtils.isActivityAlive(context)) {
            Glide.with(context).clear(vBinding.ivCommonCategory)
        }
    }
}
