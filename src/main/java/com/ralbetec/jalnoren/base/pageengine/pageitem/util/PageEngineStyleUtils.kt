package com.ralbetec.jalnoren.base.pageengine.pageitem.util

import androidx.annotation.DrawableRes
import com.ralbetec.jalnoren.base.R

/**
 * 角标样式：把 MarkTagConfig 给出的角标类型（0 无、1 热、2 新、3 荐、4 VIP）转为图片资源
 */
object PageEngineStyleUtils {

    /** 0 (or any unknown type) means no tag: the image is cleared. */
    @JvmStatic
    @DrawableRes
    fun getMarkTagResId(markTagType: Int): Int = when (markTagType) {
        1 -> R.drawable.common_tag_hot
        2 -> R.drawable.common_tag_new
        3 -> R.drawable.common_tag_recommend
        4 -> R.drawable.common_tag_vip
        else -> 0
    }

    /** Tag shown on the banner items: same types as the list items. */
    @JvmStatic
    @DrawableRes
    fun getExtraTagRes(markTagType: Int): Int = getMarkTagResId(markTagType)
}
