/*
 * Declares the try-play queries and actions, mostly keyed by game id, that TryPlayManager uses to
 * time a session and to show its dialog.
 */
package com.ralbetec.android.gameengine.base.tryplay

interface ITryPlayService {
    val isVip: Boolean
    fun isTryPlayAllowed(gameId: String): Boolean
    fun isTryPlayActive(gameId: String): Boolean
    val tryPlayFreeSeconds: Long
    fun getTryPlayDuration(gameId: String): Long
    fun markTryPlayed(gameId: String)
    fun showTryPlayDialog(gameId: String, callback: ITryPlayDialogCallback)
}
