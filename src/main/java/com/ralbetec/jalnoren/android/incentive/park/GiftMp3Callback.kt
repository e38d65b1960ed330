/*
 * Turns MP3 playback outcomes into UI work: completion and error each post a runnable to the UI
 * thread that hides a board.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkWelcomeBoardView
import com.ralbetec.jalnoren.base.tips.Mp3Player

internal class GiftMp3Callback(
    private val completedBoard: IncentiveParkWelcomeBoardView,
    private val errorBoard:IncentiveParkWelcomeBoardView
): Mp3Player.ICallbackAdapter(){
    /**
     * Nothing happens at start; the board stays shown until an outcome arrives.
     */
    override fun onStarted() {
    }

    override fun onError() {
        Utils.runOnUiThread(WelcomeBoardErrorRunnable(errorBoard))
    }

    override fun onCompleted(){
        Utils.runOnUiThread(WelcomeBoardCompletedRunnable(completedBoard))
    }
}
