/*
 * Contract for trial play of a game: setup with the game id, a play-time timer, and checks that
 * decide when to show the trial dialog.
 */
package com.ralbetec.android.game.tryplay

import android.app.Activity

interface ITryPlayManager {
    fun init(
        gameId: String,
        parentCheckDialogContainerActivityClass: Class<*>
    )

    fun isTryGame(gameId: String): Boolean

    fun isNeedShowTryPlayDialog(): Boolean

    fun realShowTryPlayDialog(
        gameId: String,
        callback: ITryPlayDialogCallback
    )

    fun startCountTimer()

    fun stopCountTimer()

    fun checkAndShowTryPlayDialogIfNeed(activity: Activity): Boolean
}
