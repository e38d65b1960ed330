/*
 * Defines a source-only string annotation for the delete button whose single allowed value,
 * default, is the delete button state default.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

import androidx.annotation.StringDef

/**
 * 挑选好礼时删除按钮显示隐藏
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PropertyDeleteState.DEFAULT
)
annotation class PropertyDeleteState {
    companion object {
        const val DEFAULT = "default"
    }
}
