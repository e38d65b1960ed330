/*
 * Closed set of two singleton event values, one for each download kind named below.
 */
package com.ralbetec.jalnoren.android.mytab.event

sealed class DownloadDeleteEvent {
    data object DownloadVideoTopicEvent : DownloadDeleteEvent()
    data object DownloadPackageGameEvent : DownloadDeleteEvent()
}
