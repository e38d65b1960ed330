/*
 * Stateless companion helpers for system bar sizes, bar visibility and edge-to-edge window setup.
 * Heights come from the view's root window insets, with BarUtils as the fallback. Visibility calls
 * go straight to BarUtils, and window styling goes through WindowCompat and window attributes.
 */
package com.ralbetec.jalnoren.base.framework.ext

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.ralbetec.android.util.BarUtils

class WindowCompatExt {
    companion object {
        /**
         * BarUtils is used for a null view, for a view without root insets (such as one not yet
         * attached), or for a top inset of 0.
         */
        fun getStatusBarHeight(view: View?): Int {
            view ?: return BarUtils.getStatusBarHeight()
            val top = ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top
                ?: return BarUtils.getStatusBarHeight()
            return if (top > 0) top else BarUtils.getStatusBarHeight()
        }

        /**
         * Same fallback order as the status bar height, using the bottom inset of the navigation
         * bars.
         */
        fun getNavigationBarHeight(view: View?): Int {
            view ?: return BarUtils.getNavBarHeight()
            val bottom =
                ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
                    ?: return BarUtils.getNavBarHeight()
            return if (bottom > 0) bottom else BarUtils.getNavBarHeight()
        }

        fun setStatusBarVisible(activity: Activity, show: Boolean) {
            BarUtils.setStatusBarVisibility(activity, show)
        }

        fun setNavigationBarVisible(activity: Activity, show: Boolean) {
            BarUtils.setNavBarVisibility(activity, show)
        }

        fun setLightStatusBars(window: Window) {
            // True requests dark status bar icons for a light background.
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        }

        fun setLightNavigationBars(window: Window) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
        }

        fun applyEdgeToEdge(window: Window) {
            // Content then lays out behind both bars, so pages must add padding for them
            // themselves.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android R and above get ALWAYS; P and Q get SHORT_EDGES.
                val modeValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                window.attributes.also {
                    // The attributes are written back only when the mode differs, which avoids a
                    // needless window update.
                    if (it.layoutInDisplayCutoutMode != modeValue) {
                        it.layoutInDisplayCutoutMode = modeValue
                        window.setAttributes(it)
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isStatusBarContrastEnforced = false
                window.isNavigationBarContrastEnforced = false
            }
        }
    }
}
