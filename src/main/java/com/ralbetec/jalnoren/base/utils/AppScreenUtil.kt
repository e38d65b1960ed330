/*
 * Toggles the keep-screen-on window flag and reports display sizes through ScreenUtils; a null
 * window is ignored.
 */
package com.ralbetec.jalnoren.base.utils

import android.app.Activity
import android.view.Window
import android.view.WindowManager
import com.ralbetec.android.util.ScreenUtils
import kotlin.math.max
import kotlin.math.min

object AppScreenUtil {

    @JvmStatic
    fun clearKeepScreenOn(window: Window?) {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @JvmStatic
    fun setKeepScreenOn(window: Window?) {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    // 获取屏幕真正高度：实时
    fun getDisplayHeight(activity: Activity?): Int {
        // With no activity the smaller screen dimension is returned, for example 1080 on a
        // 1080x2340 screen.
        if (activity == null) {
            return min(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight()
            )
        }
        // With an activity, the app's usable height from ScreenUtils.getAppScreenHeight is used.
        return ScreenUtils.getAppScreenHeight(activity)
    }

    /**
     * 根据Activity，获取展示的屏幕宽度
     */
    fun getDisplayWidth(activity: Activity? = null): Int {
        // This mirrors getDisplayHeight: with no activity the larger dimension is returned, so
        // 2340 for the same screen.
        if (activity == null) {
            return max(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight()
            )
        }
        return ScreenUtils.getAppScreenWidth(activity)
    }

}
