/*
 * Source-only int constants for the dialog's mode; only VIDEO is defined.
 */
package com.ralbetec.jalnoren.android.mytab.timesetting

@Retention(AnnotationRetention.SOURCE)
annotation class TimeSettingType {
    companion object {
        const val VIDEO = 0
    }
}
