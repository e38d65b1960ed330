/*
 * Returns the tab-height dimen in pixels minus 3. For example, 150 px gives 147.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.utils.UIUtils

private object TabLayoutHeight : () -> Int {
    override fun invoke(): Int {
        val margin = UIUtils.getDimenPixel(R.dimen.common_home_act_tab_height_include_margin_negative)
        return margin - 3
    }
}
