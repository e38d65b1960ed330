/*
 * Counts trial play time for one game in one-second ticks on the main thread and, when the allowed
 * time runs out, opens a container activity that shows the trial dialog. init must run first: it
 * stores the game id and container class, resets the counters and reads the allowance and
 * threshold from the service held by BBGame. Each tick marks the game as tried once the threshold
 * is reached and ends the trial at the allowance. A launch that cannot happen yet is remembered
 * and retried through checkAndShowTryPlayDialogIfNeed.
 */
package com.ralbetec.android.game.tryplay

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.ralbetec.android.game.BBGame
import com.ralbetec.android.game.activity.BaseParentCheckDialogContainerActivity
import com.ralbetec.android.util.ActivityUtils
import java.util.TimerTask
import com.ralbetec.android.base.util.L

object TryPlayManager : ITryPlayManager {
    private const val TAG = "自研--TryPlayManager"

    private const val REQUEST_CODE_SHOW_TRY_PLAY_DIALOG = 1003

    private var gameId: String = ""

    private var playTime = 0

    // 是否已设置已试玩标志
    private var hasSetTried = false
    private var thresholdValue: Long = 0

    private var isCounting = false

    /**
     * Stays -1 until the service supplies a value; at -1, startCountTimer never starts because -1
     * is not greater than playTime, and a tick never ends the trial.
     */
    private var availableTime = -1L

    // 是否已经完成试玩时长
    private var isTryPlayCompleted = false

    // 是否有试玩弹窗待弹出
    private var hasPendingShowTryPlay = false

    private var parentCheckDialogContainerActivityClass: Class<*>? = null

    override fun init(gameId: String, parentCheckDialogContainerActivityClass: Class<*>) {
        this.gameId = gameId
        this.parentCheckDialogContainerActivityClass = parentCheckDialogContainerActivityClass
        hasSetTried = false
        playTime = 0
        getTryPlayService()?.let {
            availableTime = it.getAvailableTime(gameId)
            thresholdValue = it.getTryPlayThreshold()
        }
    }

    override fun isTryGame(gameId: String): Boolean = getTryPlayService()?.isTryPlay(gameId) ?: false

    override fun isNeedShowTryPlayDialog(): Boolean {
        return if (getTryPlayService()?.isVipMember() == true) {
            false
        } else {
            if (getTryPlayService()?.isTryPlay(gameId) == true) {
                if (getTryPlayService()?.isGameTried(gameId) == true) {
                    // Reduces to isTryPlayCompleted or playTime == 0, so a game already marked
                    // tried shows the dialog before any play in this session, as well as after the
                    // time runs out.
                    if (isTryPlayCompleted || (!isTryPlayCompleted && playTime == 0)) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    override fun realShowTryPlayDialog(
        gameId: String,
        callback: ITryPlayDialogCallback
    ) {
        L.d(TAG, "显示试玩弹窗")
        getTryPlayService()?.showTryPlayDialog(gameId, callback)
    }

    override fun startCountTimer() {
        val tryPlayService = getTryPlayService()
        if (tryPlayService != null && !tryPlayService.isVipMember() && tryPlayService.isTryPlay(
                gameId
            ) && availableTime > playTime
        ) {
            L.d(TAG, "开始试玩计时")
            isCounting = true
            // The first tick comes after one second; each tick then posts itself again.
            handler.postDelayed(countTimerTask, 1000L)
        }
    }

    override fun stopCountTimer() {
        if (isCounting) {
            L.d(TAG, "停止试玩计时")
            isCounting = false
            // Clears every pending callback on this handler, including the self-posted tick.
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun getTryPlayService(): ITryPlayService? {
        return BBGame.getInstance().tryPlayService
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Used only as a Runnable posted to the main-looper handler, so all counters are touched on
     * the main thread.
     */
    private val countTimerTask = object : TimerTask() {
        override fun run() {
            playTime++
            L.d(TAG, "试玩计时 = $playTime")
            // With a threshold of 60, tick 60 calls setGameTried once; hasSetTried blocks repeats
            // until init resets it.
            if (playTime >= thresholdValue && !hasSetTried) {
                hasSetTried = true
                L.d(TAG, "设置已试玩标志")
                getTryPlayService()?.setGameTried(gameId)
            }
            // With an allowance of 300, tick 300 marks completion, tries to launch the dialog and
            // stops; earlier ticks repost.
            if (availableTime != -1L && playTime >= availableTime) {
                L.d(TAG, "试玩时间结束，显示试玩弹窗")
                isTryPlayCompleted = true
                val topActivity = ActivityUtils.getTopActivity()
                toContainerActivityAndShowTryPlayDialog(topActivity)
                stopCountTimer()
            } else {
                handler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * A dead activity or a container already on top defers the launch by setting the pending flag;
     * members return without deferring.
     */
    private fun toContainerActivityAndShowTryPlayDialog(activity: Activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            hasPendingShowTryPlay = true
            L.d(TAG, "当前页面已经关闭，本次不弹出")
            return
        }
        if (ActivityUtils.getTopActivity() is BaseParentCheckDialogContainerActivity) {
            hasPendingShowTryPlay = true
            L.d(TAG, "当前有弹窗，延后弹出")
            return
        }
        if (getTryPlayService()?.isVipMember() == true) {
            return
        }
        if (hasPendingShowTryPlay) {
            L.d(TAG, "弹出延迟结束试玩弹唱")
        }
        hasPendingShowTryPlay = false
        val intent = Intent(activity, parentCheckDialogContainerActivityClass)
        intent.putExtra("request_code", REQUEST_CODE_SHOW_TRY_PLAY_DIALOG)
        intent.putExtra("gameId", gameId)
        activity.startActivityForResult(intent, REQUEST_CODE_SHOW_TRY_PLAY_DIALOG)
    }

    /**
     * Returns true whenever a launch is attempted, even if it is deferred again.
     */
    override fun checkAndShowTryPlayDialogIfNeed(activity: Activity): Boolean {
        if (isNeedShowTryPlayDialog() || hasPendingShowTryPlay) {
            toContainerActivityAndShowTryPlayDialog(activity)
            return true
        }
        return false
    }
}
