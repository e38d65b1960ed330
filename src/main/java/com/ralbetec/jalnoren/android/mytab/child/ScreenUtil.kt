package com.ralbetec.jalnoren.android.mytab.child

import com.ralbetec.android.util.BarUtils
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.base.utils.RadiusUtils

/**
 * Sizes of the mine tab's record strip: the covers' corner radius, the width of one of its (at
 * most three) cards, and the height left under the status bar for the strip's pager.
 */
object ScreenUtil {

    private const val CARDS_PER_ROW = 3
    private const val CARD_GAP_DP = 12f

    val roundingRadius: Int
        get() = RadiusUtils.getRoundingRadius()

    fun getItemWidth(): Int {
        val gap = DensityUtils.dp2px(CARD_GAP_DP)
        return (ScreenUtils.getAppScreenWidth() - gap * (CARDS_PER_ROW + 1)) / CARDS_PER_ROW
    }

    fun getContentHeight(): Int = ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight()
}
