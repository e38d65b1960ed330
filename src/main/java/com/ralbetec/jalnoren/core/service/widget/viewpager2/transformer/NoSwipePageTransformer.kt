/*
 * A ViewPager2 page transformer whose transformPage does nothing, leaving every page unchanged
 * while scrolling.
 */
package com.ralbetec.jalnoren.core.service.widget.viewpager2.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Description ：自定义 PageTransformer。实现禁止左右滑动效果
 */
class NoSwipePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {}
}
