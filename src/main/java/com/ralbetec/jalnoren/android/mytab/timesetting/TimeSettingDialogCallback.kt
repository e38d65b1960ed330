/*
 * Receives cancel, saved-minutes and tracking events from TimeSettingDialog.
 */
package com.ralbetec.jalnoren.android.mytab.timesetting

internal interface TimeSettingDialogCallback {
    fun onCancel()
    fun onTimeLimitSet(minutes: Int)
    fun onTrack(event: String)
}
