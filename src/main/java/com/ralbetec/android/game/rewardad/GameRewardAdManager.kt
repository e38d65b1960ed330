/*
 * Singleton that decides when a non-VIP user playing a VIP game must see the reward-ad dialog, and
 * routes there through a container activity. startCountTimer or initGameRewardAd store the game
 * and the container class that later navigation uses. The timer posts to a main-thread handler,
 * and each restart first cancels earlier posts. When a post fires, or when
 * checkAndShowRewardAdDialogIfNeed passes isNeedShowRewardDialog, a chain of checks either starts
 * the container, marks a pending show for a background activity, or gives up.
 */
package com.ralbetec.android.game.rewardad

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.ralbetec.android.game.BBGame
import com.ralbetec.android.game.activity.BaseParentCheckDialogContainerActivity
import com.ralbetec.android.game.bean.SimpleGameBean
import com.ralbetec.android.util.ActivityUtils

import com.ralbetec.android.base.util.L

object GameRewardAdManager : IGameRewardAdManager {

    private const val TAG = "自研--GameRewardAdManager"

    private var gameBean: SimpleGameBean? = null

    private var parentCheckDialogContainerActivityClass: Class<*>? = null

    /**
     * 是否有械挂起的显示弹窗
     */
    var hasPendingShowRewardAdDialog = false

    /**
     * Used only for the timer posts, so clearing all its callbacks in stopCountTimer cancels just
     * those.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 激励广告过期弹窗倒计时
     */
    override fun startCountTimer(gameBean: SimpleGameBean, parentCheckDialogContainerActivityClass: Class<*>) {
        this.gameBean = gameBean
        this.parentCheckDialogContainerActivityClass = parentCheckDialogContainerActivityClass
        // Cancels any earlier countdown so that only one post is pending.
        stopCountTimer()
        val gameRewardAdService = getGameRewardAdService()
        // Nothing is scheduled for VIP members, for non-VIP games or when the service is missing.
        // Zero or negative free time takes the one-second path below.
        if (gameRewardAdService != null && !gameRewardAdService.isVipMember() && isVipGame()) {
            //不是VIP用户，而且当前游戏是VIP游戏
            if (gameRewardAdService.getFreeRewardTime() > 0) {//还有剩余免费时长
                L.d(TAG, "激励过期弹窗倒计时${gameRewardAdService.getFreeRewardTime()}s")
                // Free time is in seconds: 30 remaining gives a 30000 ms delay.
                handler.postDelayed({
                    //倒计时结束，无论当前是在第几级页面，直接显示激励弹窗
                    val activity = ActivityUtils.getTopActivity()
                    toContainerActivityAndShowRewardAdDialog(activity)
                }, gameRewardAdService.getFreeRewardTime() * 1_000)
                return
            }
            //无剩余时长，直接显示弹窗
            handler.postDelayed({
                //倒计时结束，无论当前是在第几级页面，直接显示激励弹窗
                val activity = ActivityUtils.getTopActivity()
                toContainerActivityAndShowRewardAdDialog(activity)
            }, 1000)
        }
    }

    /**
     * 停止倒计时
     */
    override fun stopCountTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun toContainerActivityAndShowRewardAdDialog(activity: Activity) {
        // Checks run in order: a dead activity, a container already on top, VIP or free mode, then
        // a background activity, which only sets the pending flag.
        if (!ActivityUtils.isActivityAlive(activity)) { //当前界面已经关闭，本次不弹出
            L.d(TAG, "当前页面已经关闭，本次不弹出")
            return
        }
        if (ActivityUtils.getTopActivity() is BaseParentCheckDialogContainerActivity) {
            L.d(TAG, "当前有弹窗，延后弹出")
            return
        }
        if (getGameRewardAdService()?.isVipMember() == true ||
            getGameRewardAdService()?.isInFreeModel() == true) {
            L.d(TAG, "当前已经是VIP用户，或者还有剩余免费时长")
            return
        }
        // Only a FragmentActivity's lifecycle is checked; other activities proceed regardless of
        // their state.
        if (activity is FragmentActivity && !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            L.d(TAG, "当前免费时间内在后台，等待重新进入后显示")
            hasPendingShowRewardAdDialog = true
            return
        }
        //跳转到中转Activity，由它显示激励广告弹窗
        val intent = Intent(activity, parentCheckDialogContainerActivityClass)
        intent.putExtra("request_code", 1005)
        // A missing game bean sends an empty id.
        intent.putExtra("gameId", gameBean?.gameId.orEmpty())
        // The same code 1005 goes into the extras and into the request, so the result comes back
        // to this activity's onActivityResult.
        activity.startActivityForResult(intent, 1005)
    }

    private fun getGameRewardAdService(): IGameRewardAdService? {
        return BBGame.getInstance().gameRewardAdService
    }

    private fun isVipGame(): Boolean {
        //是否VIP游戏
        return gameBean?.isVip() == true
    }

    /**
     * 是否需要展示激励广告弹窗
     */
    override fun isNeedShowRewardDialog(): Boolean {
        // True only with a service, a non-VIP user, a VIP game, the reward model open and free
        // time exactly zero.
        val gameRewardAdService = getGameRewardAdService()
        if (gameRewardAdService == null) {
            //无法获取到服务，则直接返回false
            return false
        }
        if (gameRewardAdService.isVipMember()) {//当前是VIP
            return false
        }
        if (!isVipGame()) {//当前不是VIP游戏
            return false
        }
        if (!gameRewardAdService.isOpenRewardAdModel()) {//未开启激励广告对话框
            return false
        }
        if (gameRewardAdService.getFreeRewardTime() != 0L) {//当前仍然在免费时长中
            return false
        }
        return true
    }

    /**
     * 校验是否需要弹出广告并判断是否需要弹出广告对话框
     */
    override fun checkAndShowRewardAdDialogIfNeed(activity: Activity): Boolean {
        //判断是否VIP用户或者激励对话框设置状态与免费奖励时长
        if (isNeedShowRewardDialog()) {
            // Returns true once the conditions hold, even if navigation then declines for one of
            // its own reasons.
            toContainerActivityAndShowRewardAdDialog(activity)
            return true
        }
        return false
    }

    /**
     * 初始化激励广告
     */
    override fun initGameRewardAd(gameBean: SimpleGameBean, parentCheckDialogContainerActivityClass: Class<*>) {
        L.d(TAG, "initGameRewardAd")
        this.gameBean = gameBean
        this.parentCheckDialogContainerActivityClass = parentCheckDialogContainerActivityClass
    }

    /**
     * 展示过期激励广告对话框
     */
    override fun realShowRewardAdDialog(gameId: String, callback: IRewardAdDialogCallback) {
        L.d(TAG, "显示激励过期弹窗")
        // Does nothing when the service is unavailable.
        getGameRewardAdService()?.showRewardAdDialog(gameId, callback)
    }

}
