/*
 * Hides the board with animation exactly like the completion runnable; GiftMp3Callback posts it on
 * error.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkWelcomeBoardView

internal class WelcomeBoardErrorRunnable(
    private val board: IncentiveParkWelcomeBoardView
):Runnable{
    override fun run() {
        board.hideWithAnim()
    }
}
