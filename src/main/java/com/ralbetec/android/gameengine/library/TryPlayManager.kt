/*
 * Tracks how long a game is played on trial and, when the allowed time runs out, opens the
 * try-play dialog through the container activity with request code 1004. initTryPlay sets the game
 * id and reads the limit and threshold from the service. startTiming then runs a one-second
 * main-thread loop that increments elapsedSeconds, marks the game as tried at the threshold, and
 * at the limit shows the dialog and stops. A dialog that cannot open is flagged pending, so that
 * tryShowDialog can retry it.
 */
package com.ralbetec.android.gameengine.library

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.ralbetec.android.base.util.L
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayDialogCallback
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayManager
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayService
import com.ralbetec.android.gameengine.library.activity.BaseParentCheckDialogContainerActivity
import com.ralbetec.android.util.ActivityUtils
import java.util.TimerTask

object TryPlayManager : ITryPlayManager {

    private var gameId = ""

    /**
     * -1 means not yet loaded; initTryPlay fills it only while it is still -1, so the first loaded
     * duration is kept across later init calls.
     */
    private var tryPlayLimit = -1L

    /**
     * Seconds of play after which markTryPlayed is sent; 0 means unloaded, so a service value of 0
     * is read again on each init.
     */
    private var threshold: Long = 0

    private var isTiming = false

    /**
     * Only ever incremented, so a later startTiming resumes counting from the previous total.
     */
    private var elapsedSeconds = 0

    private var isThresholdReached = false

    // 试玩时间结束后置为true，表示需要显示试玩弹窗
    private var dialogShown = false

    // 是否有弹窗等待弹出
    private var dialogPending = false

    private var dialogActivityClass: Class<*>? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun getService(): ITryPlayService? {
        return BBGameEngine.getInstance().getTryPlayService()
    }

    override fun startTiming() {
        // VIP用户、不在试玩期或者试玩时长已用完，就不计时
        val service = getService()
        if (service?.isVip == true) {
            return
        }
        // A null service counts as inactive here, so no timing runs without a service.
        if (service?.isTryPlayActive(gameId) != true) {
            return
        }
        // With a limit of 300 and 300 seconds elapsed this returns; an unloaded limit of -1 is
        // always <= elapsed, so timing cannot start before initTryPlay loads it.
        if (tryPlayLimit <= elapsedSeconds) {
            return
        }
        L.d(TAG, "开始试玩计时")
        isTiming = true
        // The first tick comes one second later, and each tick reposts itself.
        mainHandler.postDelayed(timerTask, 1000)
    }

    override fun isTryPlayActive(): Boolean {
        return getService()?.isTryPlayActive(gameId) == true
    }

    override fun stopTiming() {
        if (isTiming) {
            L.d(TAG, "停止试玩计时")
            isTiming = false
            // Clears every pending tick on the handler, which only this object posts to.
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    fun tryShowDialog(activity: Activity): Boolean {
        // 需要显示弹窗或者有等待弹出的弹窗时显示
        if (shouldShowDialog() || dialogPending) {
            showDialogInActivity(activity)
            return true
        }
        return false
    }

    fun initTryPlay(gameId: String, parentCheckDialogContainerActivityClass: Class<*>) {
        this.gameId = gameId
        this.dialogActivityClass = parentCheckDialogContainerActivityClass
        val service = getService()
        if (service != null) {
            // 只在有service时初始化时长配置
            if (tryPlayLimit == -1L) {
                tryPlayLimit = service.getTryPlayDuration(gameId)
            }
            if (threshold == 0L) {
                threshold = service.tryPlayFreeSeconds
            }
        }
    }

    /**
     * 每秒执行一次的试玩计时任务
     */
    private val timerTask: Runnable = object : TimerTask() {
        // The TimerTask is used only as a Runnable posted to the main handler, so each tick runs
        // on the main thread.
        override fun run() {
            // 增加计时秒数
            elapsedSeconds++
            L.d(TAG, "试玩计时 = $elapsedSeconds")

            // 检查是否达到阈值
            if (elapsedSeconds >= threshold && !isThresholdReached) {
                // 只在首次达到阈值时执行
                isThresholdReached = true
                L.d(TAG, "设置已试玩标志")
                // isThresholdReached makes this happen once: with a threshold of 60, the 60th tick
                // marks the game as tried.
                getService()?.markTryPlayed(gameId)
            }

            // 检查是否达到设置的时长
            if (tryPlayLimit != -1L && elapsedSeconds >= tryPlayLimit) {
                // With a limit of 300, the 300th tick shows the dialog and returns without
                // reposting, and stopTiming clears isTiming.
                L.d(TAG, "试玩时间结束，显示试玩弹窗")
                setDialogShown(true)
                // A null top activity skips the show, but dialogShown is already true, so a later
                // tryShowDialog can still open it.
                ActivityUtils.getTopActivity()?.run {
                    this@TryPlayManager.showDialogInActivity(this)
                }
                stopTiming()
                // 弹出试玩弹窗后停止计时
                return
            }

            // 不管是否达到阈值都需要继续执行
            mainHandler.postDelayed(this, 1000)
        }
    }

    private fun showDialogInActivity(activity: Activity) {
        // 页面已关闭则延后弹出
        if (!ActivityUtils.isActivityAlive(activity)) {
            // Flagging the dialog as pending lets tryShowDialog retry later, whatever
            // shouldShowDialog returns.
            dialogPending = true
            L.d(TAG, "当前页面已经关闭，本次不弹出")
            return
        }

        // This checks the passed activity itself, not the current top activity.
        if (activity is BaseParentCheckDialogContainerActivity) {
            dialogPending = true
            L.d(TAG, "当前有弹窗，延后弹出")
            // 当前有弹窗存在
            return
        }

        // VIP用户不弹出
        val service = getService()
        // This returns without clearing dialogPending, so a pending dialog stays flagged for VIP
        // users.
        if (service?.isVip == true) {
            return
        }
        if (dialogPending) {
            L.d(TAG, "弹出延迟结束试玩弹唱")
        }
        dialogPending = false
        val intent = Intent(activity, dialogActivityClass)
        intent.putExtra("request_code", 1004)
        // The plain game id is sent here, not a key combined with the language.
        intent.putExtra("gameId", gameId)
        activity.startActivityForResult(intent, 1004)
    }

    /**
     * 检查是否应该显示弹窗
     */
    fun shouldShowDialog(): Boolean {
        // VIP 不弹
        if (getService()?.isVip == true) {
            return false
        }
        
        // 不在试玩期不弹
        if (getService()?.isTryPlayActive(gameId) != true) {
            return false
        }
        
        if (getService()?.isTryPlayAllowed(gameId) != true) {
            return false
        }
        
        // 试玩时间已结束，或者还未开始计时
        if (dialogShown || (!dialogShown && elapsedSeconds == 0)) {
            return true
        }
        
        return false
    }

    private const val TAG = "子包游戏--TryPlayManager"
    
    /**
     * 显示试玩弹窗
     * @param gameId 游戏ID
     * @param callback 弹窗回调
     */
    fun showTryPlayDialog(gameId: String, callback: ITryPlayDialogCallback) {
        L.d(TAG, "显示试玩弹窗")
        getService()?.showTryPlayDialog(gameId, callback)
    }

    fun setDialogShown(dialogShown: Boolean) {
        // Only ever set to true within this object; nothing here resets it.
        this.dialogShown = dialogShown
    }
}
