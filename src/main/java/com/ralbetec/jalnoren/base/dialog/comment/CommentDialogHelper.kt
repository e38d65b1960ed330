/*
 * Decides when the comment dialog may appear and records each appearance. The show count, last
 * show time and clicked-through flag persist in the "DialogSP" store. The success count and last
 * trigger time live only in companion memory and start at 0 in each process. Callers check
 * shouldShow first and then call show, which does not check the gates itself.
 */
package com.ralbetec.jalnoren.base.dialog.comment

import androidx.fragment.app.FragmentManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.config.library.BBConfig
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.EventBus
import java.util.Date
import kotlin.math.min

/**
 * 好评弹窗帮助类
 */
class CommentDialogHelper {


    companion object{
        /**
         * Evaluated on every access, so later clicks, shows and reset() are seen straight
         * away. A missing config counts as 0 times, which
         * keeps the feature off.
         */
        private val isFeatureOn: Boolean
            get() {
            val isClickedGoToGooglePlay = isClickedGoToGooglePlay()
            //配置中的总次数
            val commentTimes = BBConfig.getInstance().commentConfigBean?.commentTimes ?: 0
            // Example: with commentTimes set to 2, the feature stays on after one show and turns
            // off once the stored count reaches 2.
            val showTimes = totalShowTimes
            L.d(
                "CommentDialog",
                "已经点击过商店或意见反馈 = $isClickedGoToGooglePlay" +
                        " ,已经弹出次数 = ${showTimes}" +
                        " ,配置中的总次数 = ${commentTimes}"
            )
            //用户已经点击过去商店或者意见反馈时不再展示，否则判断当前累计展示次数是否小于配置中的总次数
            return !isClickedGoToGooglePlay && showTimes < commentTimes
        }

        //视频播放-成功次数
        private var successCount: Int = 0


        private val dialogSp: SpUtil
            get() = SpUtil.getInstance("DialogSP")



        object SpKey {
            //累计显示次数
            const val TOTAL_SHOW_TIMES = "comment_totalShowTimes"

            //最后一次显示的时间
            const val LAST_SHOW_TIME_IN_MILLS = "comment_lastShowTimeInMills"

            //点击过去商店或者意见反馈
            const val IS_CLICKED_GOTO_GOOGLE_PLAY = "comment_clickedGoToGooglePlay"


        }
        private val totalShowTimes:Int
            /**
             * Read from the store on each access; it defaults to 0 if never written.
             */
            private get() = dialogSp.getInt(SpKey.TOTAL_SHOW_TIMES, 0)

        private fun isClickedGoToGooglePlay()=dialogSp.getBoolean(SpKey.IS_CLICKED_GOTO_GOOGLE_PLAY,false)

        // 定义一个上次触发时间
        private  var lastTriggerTime: Long = 0

        private fun isShownToday(): Boolean {
            // isSameDay compares calendar days in the device time zone, so the daily limit resets
            // at local midnight rather than 24 hours after the last show. The default 0 falls on
            // the epoch day, so it never counts as today.
            val lastShowTimeInMills = dialogSp.getLong(SpKey.LAST_SHOW_TIME_IN_MILLS, 0L)
            return DateUtils.isSameDay(
                Date(lastShowTimeInMills), Date()
            )
        }

        /**
         * 记录用户点击过去商店或者意见反馈
         */
        fun markClickedGoToGooglePlay():Boolean{
            // Once this is true, isFeatureOn stays false until reset clears it. Returns whatever
            // putBoolean reports.
            return dialogSp.putBoolean(SpKey.IS_CLICKED_GOTO_GOOGLE_PLAY, true)

        }

        //将当前展示的次数+1
        private fun recordShow() {
            // 将总次数保存到缓存里
            val totalShowTimes = totalShowTimes
            dialogSp.putInt(SpKey.TOTAL_SHOW_TIMES,totalShowTimes + 1)
            //最后展示时间
            dialogSp.putLong(SpKey.LAST_SHOW_TIME_IN_MILLS,System.currentTimeMillis())
        }

        fun getSuccessCount(): Int = successCount

        fun setSuccessCount(count: Int) {
            successCount = count
        }

        fun show(
            fragmentManager: FragmentManager,
            callback: ICommentDialogCallback?,
            source: String?
        ) {
            // The show is recorded right after the dialog is handed to the fragment manager,
            // whether or not the user acts on it. A CommentDialogStateEvent(true) is then posted
            // on the default EventBus.
            CommentDialog.show(fragmentManager, callback, source)
            recordShow()
            EventBus.getDefault().post(MediaLivePlayOrPauseEvent.CommentDialogStateEvent(true))
        }

        /***
         * 判断当前页面是否显示评论弹窗
         */
        fun isCommentDialogResumed(fragmentManager: FragmentManager): Boolean {
            // Finds the fragment added under the tag "CommentDialog". Returns false if no such
            // fragment exists or it is not resumed.
            val commentDialog = fragmentManager.findFragmentByTag("CommentDialog")
            return commentDialog != null && commentDialog.isResumed
        }

        fun shouldShow(): Boolean {
            // All five gates must pass. Example: with successCount 3, Wi-Fi on, no cooldown and no
            // show today, the result depends only on the stored count and the clicked flag.
            L.d("CommentDialog", "触发视频、小程序成功次数 = $successCount")
            /**
             * 检查当前是否在60秒冷却内
             *     判断配置中是否可以展示
             *     当前网络是wifi
             *     累计完成视频/子包/小程序成功次数>=3
             *      今日没有展示过弹窗
             */
            return (isFeatureOn && !isInCooldown() && NetworkUtils.isWifiConnected(BBModuleManager.getContext()) && successCount >= 3 && !isShownToday())
        }

        fun getLastTriggerTime(): Long = lastTriggerTime

        fun setLastTriggerTime(time: Long) {
            lastTriggerTime = time
        }
        fun isInCooldown(): Boolean {
            // With lastTriggerTime at its initial 0 there is no cooldown. After
            // setLastTriggerTime(t), the cooldown lasts until t + 60,000 ms.
            return System.currentTimeMillis() - lastTriggerTime < 60 * 1000;
        }

        /**
         * Clears only the stored values. successCount and lastTriggerTime
         * are kept.
         */
        fun reset() {
            // Keys are overwritten rather than removed, so later reads see the same values as the
            // defaults.
            dialogSp.putInt(SpKey.TOTAL_SHOW_TIMES,0)
            dialogSp.putLong(SpKey.LAST_SHOW_TIME_IN_MILLS,0L)
            dialogSp.putBoolean(SpKey.IS_CLICKED_GOTO_GOOGLE_PLAY,false)
        }

        /**
         * 成功次数+1，最大为3
         */
        fun incrementSuccessCount() {
            // Capped at 3, the exact threshold shouldShow needs, so further successes change
            // nothing. setSuccessCount can still store any value.
            setSuccessCount(min(3,successCount + 1))
        }
    }
}
