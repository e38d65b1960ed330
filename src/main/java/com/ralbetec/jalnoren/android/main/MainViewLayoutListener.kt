/*
 * Runs one-time setup once the main view pager has first been laid out. It unregisters itself,
 * finishes activity init and requests the insert-screen ad. It then re-enables the pager and turns
 * the back-to-top icon by -180 degrees around a pivot taken from its size dimens.
 */
package com.ralbetec.jalnoren.android.main

import android.view.ViewTreeObserver
import com.ralbetec.jalnoren.android.init.AdInitHelper
import com.ralbetec.jalnoren.android.main.databinding.MainActivityMainBinding
import com.ralbetec.jalnoren.base.utils.UIUtils

private class MainViewLayoutListener(
    private val binding: MainActivityMainBinding,
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so that later layout passes do not run this setup again.
        binding.mainViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this)

        activity.initAfterLayout()
        AdInitHelper.requestInsertScreenAd2(activity)

        // 布局完成后重新启用 mainViewPager
        binding.mainViewPager.setDisable(false)

        // 首页回到顶部按钮：设置旋转中心并旋转 180 度
        val ivToTop = binding.ivToTop
        ivToTop.pivotX = UIUtils.getDimenPixel(R.dimen.common_btn_back_to_top_width).toFloat()
        ivToTop.pivotY = UIUtils.getDimenPixel(R.dimen.common_btn_back_to_top_height).toFloat()
        ivToTop.rotation = -180f
    }
}
