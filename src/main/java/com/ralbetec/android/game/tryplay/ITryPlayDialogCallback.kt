package com.ralbetec.android.game.tryplay

/**
 * Told when the try-play dialog of a game is closed.
 */
interface ITryPlayDialogCallback {
    fun onDialogDismiss()
}
