/*
 * Plays a tip MP3 through the activity's player and hands the welcome board to the playback
 * callback.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkWelcomeBoardView
import com.ralbetec.jalnoren.base.constants.TipMp3Constant

internal class GiftMoveEndAction(
    private val activity: IncentiveParkActivity,
    private val view: IncentiveParkWelcomeBoardView
) : () -> Unit{
    override fun invoke() {
        // One board serves as both the completion and the error target.
        activity.mp3Player.playRawMp3(TipMp3Constant.tv18Res, GiftMp3Callback(view,view))
    }
}
