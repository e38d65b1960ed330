/*
 * Gives the tab height as the dimension resource's pixel value minus 3, so 150 px yields 147.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.utils.UIUtils

/**
 * MainActivity Tab 高度提供器
 */
internal object TabLayoutHeightProvider : Function0<Int> {
    override fun invoke(): Int {
        return (UIUtils.getDimenPixel(R.dimen.common_home_act_tab_height_include_margin_negative) - 3)
    }
}
