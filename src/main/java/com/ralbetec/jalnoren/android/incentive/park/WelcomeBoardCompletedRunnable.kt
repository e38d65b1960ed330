/*
 * Runnable that hides the welcome board with its animation; GiftMp3Callback posts it on
 * completion.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkWelcomeBoardView

internal class WelcomeBoardCompletedRunnable(
    private val board: IncentiveParkWelcomeBoardView
):Runnable{
    override fun run() {
        board.hideWithAnim()
    }
}
