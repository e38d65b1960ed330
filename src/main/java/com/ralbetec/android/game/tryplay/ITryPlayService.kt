/*
 * Data source a trial-play manager queries: trial eligibility, the tried flag, allowed time, the
 * tried threshold, member status, and showing or dismissing the trial dialog.
 */
package com.ralbetec.android.game.tryplay

interface ITryPlayService {
    fun isGameTried(gameId: String): Boolean

    fun isTryPlay(gameId: String): Boolean

    fun showTryPlayDialog(
        gameId: String,
        tryPlayDialogCallback: ITryPlayDialogCallback
    )

    fun dismissTryPlayDialog(gameId: String)

    fun setGameTried(gameId: String)

    fun getAvailableTime(gameId: String): Long

    fun getTryPlayThreshold(): Long

    fun isVipMember(): Boolean
}
