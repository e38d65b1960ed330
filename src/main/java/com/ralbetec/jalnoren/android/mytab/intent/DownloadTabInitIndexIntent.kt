/*
 * Sealed intent type; LoadData is a parameterless singleton case matched by identity.
 */
package com.ralbetec.jalnoren.android.mytab.intent

sealed class DownloadTabInitIndexIntent {
    object LoadData : DownloadTabInitIndexIntent()
}
