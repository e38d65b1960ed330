/*
 * Defines a source-only string annotation for the tool bar whose single allowed value, default, is
 * the tool bar state default.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

import androidx.annotation.StringDef

//道具栏的几种状态
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PropertyToolState.DEFAULT
)
annotation class PropertyToolState {
    companion object {
        const val DEFAULT = "default"
    }
}
