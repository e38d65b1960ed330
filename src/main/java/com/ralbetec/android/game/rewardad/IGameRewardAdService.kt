/*
 * Contract that the reward-ad manager queries for membership, reward-model and free-time state,
 * and calls to show the dialog.
 */
package com.ralbetec.android.game.rewardad

/**
 * GameRewardAdManager reads getFreeRewardTime as seconds, multiplying it by 1000 for its delay.
 */
interface IGameRewardAdService {

        /**
         * 是否VIP会员
         */
        fun isVipMember(): Boolean

        /**
         * 激励广告对话框设置状态
         * true：可弹出激励广告
         * false：不可弹出激励广告
         */
        fun isOpenRewardAdModel(): Boolean

        //是否处于免费模式
        fun isInFreeModel(): Boolean

        //过期且还有看激励广告次数
        fun isExpireAndHasRewardCount(): Boolean

        //免费奖励剩余时长
        fun getFreeRewardTime(): Long

        //显示过期激励广告弹框
        fun showRewardAdDialog(gameId: String, dialogCallback: IRewardAdDialogCallback)

        //关闭弹窗
        fun dismissRewardAdDialog(gameId: String)

        //激励广告 token
        fun getMotivateAdToken(): String

}
