package com.ralbetec.android.game.rewardad

/**
 * Told when the reward ad dialog of a game is closed.
 */
interface IRewardAdDialogCallback {
    fun onDialogDismiss()
}
