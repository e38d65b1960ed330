/*
 * Defines a source-only string annotation for the clear button whose single allowed value, hide,
 * is the clear button state default.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

import androidx.annotation.StringDef

/**
 * 挑选好礼时清除按钮显示隐藏
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PropertyClearState.HIDE
)
annotation class PropertyClearState {
    companion object {
        const val HIDE = "hide"
    }
}
