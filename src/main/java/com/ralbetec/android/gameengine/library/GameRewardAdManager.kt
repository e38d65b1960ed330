/*
 * Decides when to open the reward-expiry dialog for a game, and opens it by starting the
 * configured container activity for result with request code 1005. initGameRewardAd must run first
 * to supply the game info and the activity class. scheduleRewardAd then posts a delayed attempt on
 * the main thread, while tryShowDialog attempts one immediately. Both paths end in
 * showDialogIfAllowed, which skips dead pages, an open container, VIP users and free time, and
 * sets pendingShow when the page is not resumed.
 */
package com.ralbetec.android.gameengine.library

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ralbetec.android.base.util.L
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdManager
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdService
import com.ralbetec.android.gameengine.base.rewardad.IRewardAdDialogCallback
import com.ralbetec.android.gameengine.library.activity.BaseParentCheckDialogContainerActivity
import com.ralbetec.android.util.ActivityUtils

object GameRewardAdManager : IGameRewardAdManager {
    /**
     * Set by initGameRewardAd; its isVip flag gates scheduling, and its id and language build the
     * dialog's game key.
     */
    private var gameInfo: GameInfoBean<*>? = null
    /**
     * Set when the dialog was due while the page was not resumed; only scheduleRewardAd clears it,
     * so hasPendingShow reports it until then.
     */
    private var pendingShow = false
    
    // 外部传入的Activity类
    private var dialogActivityClass: Class<*>? = null
    
    // Handler for delayed show scheduling
    private val mainHandler = Handler(Looper.getMainLooper())
    
    private fun getService(): IGameRewardAdService? {
        return BBGameEngine.getInstance().getGameRewardAdService()
    }

    /**
     * Reads the game info's flag, which is separate from the service's user-VIP check; missing
     * game info counts as false.
     */
    private fun isVip(): Boolean {
        return gameInfo?.isVip ?: false
    }
    
    override fun scheduleRewardAd() {
        // 清理pendingShow标记，准备新的调度
        pendingShow = false
        // Drops any earlier posted show, so repeated calls leave at most one pending attempt.
        cancelDelayedShow()
        
        val service = getService() ?: return
        // Schedules only when the user is not VIP and the game info's flag is set; a missing
        // service also returns.
        if (service.isVip() || !isVip()) {
            return
        }
        
        val countdown = service.getCountdownSeconds()
        // The countdown is in seconds, so 30 becomes a 30000 ms delay; zero or a negative value
        // falls back to a one-second delay.
        if (countdown > 0) {
            // 有倒计时，延迟显示
            L.d(TAG, "激励过期弹窗倒计时${countdown}s")
            mainHandler.postDelayed({
                showDelayedOnTop()
            }, countdown * 1000)
        } else {
            // 无倒计时，1秒后尝试显示
            mainHandler.postDelayed({
                showOnTopActivity()
            }, 1000)
        }
    }

    override fun hasPendingShow(): Boolean {
        return pendingShow
    }
    
    /**
     * 尝试显示弹窗
     * @return 如果成功显示弹窗返回true，否则返回false
     */
    fun tryShowDialog(activity: Activity): Boolean {
        // 非VIP用户、开启了激励过期弹窗功能且倒计时为0时才弹窗
        if (canShowRewardAd()) {
            // Returns true once the conditions pass, even if showDialogIfAllowed then declines to
            // open anything.
            showDialogIfAllowed(activity)
            return true
        }
        return false
    }

    fun initGameRewardAd(gameInfoBean: GameInfoBean<*>, parentCheckDialogContainerActivityClass: Class<*>) {
        L.d(TAG, "initGameRewardAd")
        this.gameInfo = gameInfoBean
        this.dialogActivityClass = parentCheckDialogContainerActivityClass
    }
    
    fun canShowRewardAd(): Boolean {
        val service = getService() ?: return false
        // Unlike scheduleRewardAd, this also requires the feature to be enabled and a countdown of
        // exactly 0.
        return !service.isVip()
            && isVip()
            && service.isRewardAdEnabled()
            && service.getCountdownSeconds() == 0L
    }
    
    fun showRewardAdDialog(gameId: String, callback: IRewardAdDialogCallback) {
        L.d(TAG, "显示激励过期弹窗")
        getService()?.showRewardAdDialog(gameId, callback)
    }
    
    fun cancelDelayedShow() {
        // Passing null removes every callback and message on this handler, which only this object
        // posts to.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun isPendingShow(): Boolean {
        return pendingShow
    }

    private const val TAG = "子包游戏--GameRewardAdManager"
    
    
    private fun showOnTopActivity() {
        val activity = ActivityUtils.getTopActivity()
        showDialogIfAllowed(activity)
    }
    
    private fun showDelayedOnTop() {
        val activity = ActivityUtils.getTopActivity()
        showDialogIfAllowed(
            activity,
        )
    }
    
    private fun showDialogIfAllowed(activity: Activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            // 页面已关闭则不弹出
            L.d(TAG, "当前页面已经关闭，本次不弹出")
            return
        }

        // Checks the current top activity rather than the passed one, so an open container blocks
        // a second dialog; nothing is rescheduled here.
        if (ActivityUtils.getTopActivity() is BaseParentCheckDialogContainerActivity) {
            L.d(TAG, "当前有弹窗，延后弹出")
            // 当前有弹窗存在
            return
        }
        
        // 如果VIP用户或者免费时间内，不弹出
        val service = getService()
        // The null-safe comparisons treat a missing service as a non-VIP user with no free time,
        // so the flow continues.
        if (service?.isVip() == true || service?.isFreeTimeLeft() == true) {
            L.d(TAG, "当前已经是VIP用户，或者还有剩余免费时长")
            return
        }
        
        // 检查是否在后台，如果在后台则延迟显示
        if (activity is FragmentActivity && 
            !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            L.d(TAG, "当前免费时间内在后台，等待重新进入后显示")
            // Only a FragmentActivity gets this lifecycle check; the flag lets a caller retry
            // through hasPendingShow once the page resumes.
            pendingShow = true
            return
        }
        
        // 都满足条件，跳转到实际显示弹窗的Activity
        val intent = Intent(activity, dialogActivityClass)
        // Request code 1005 marks this as the reward-expiry dialog, distinct from the try-play
        // dialog's 1004.
        intent.putExtra("request_code", 1005)
        val gameId = gameInfo?.id ?: ""
        val specifyLang = gameInfo?.specifyLang ?: ""
        // Missing game info leaves both parts empty before they are joined into the unique key.
        val uniqueGameId = GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameId, specifyLang)
        intent.putExtra("gameId", uniqueGameId)
        activity.startActivityForResult(intent, 1005)
    }

}
