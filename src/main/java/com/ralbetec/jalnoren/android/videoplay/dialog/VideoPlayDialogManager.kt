/*
 * Shows, finds and removes the watch-time policy dialog in a FragmentActivity. All three use the
 * dialog's simple class name as the fragment tag, so they reach the same instance. The lookup and
 * removal first check that the activity is alive.
 */
package com.ralbetec.jalnoren.android.videoplay.dialog

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.video.itfs.AbstractVideoPolicyDialogInterrupt

/**
 * Des:视频监听后时间弹窗等
 */
class VideoPlayDialogManager {
    companion object {

        /**
         * 通用Fragment对话框公共方法：检查Activity存活并判空后消失
         * @param activity FragmentActivity实例
         * @param tag Fragment的tag标识
         */
        private fun dismissFragmentByTag(activity: FragmentActivity, tag: String) {
            // 检查Activity是否存活，不存活直接返回
            if (!ActivityUtils.isActivityAlive(activity)) return
            // 根据tag查找Fragment
            val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
            // Fragment不为空且可见时才移除
            if (fragment != null && fragment.isVisible) {
                // Only a visible fragment is removed; one that is added but not visible stays in
                // place.
                activity.supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss() // 避免Activity状态异常导致崩溃
            }
        }

        /**
         * 关闭WatchTimePolicyInterruptDialog（防沉迷时长对话框）
         * @param fragmentActivity 宿主FragmentActivity
         */
        fun dismissWatchTimeDialog(fragmentActivity: FragmentActivity) {
            dismissFragmentByTag(
                activity = fragmentActivity,
                tag = WatchTimePolicyInterruptDialog::class.java.simpleName
            )
        }

        /**
         * 通用Fragment对话框公共方法：检查对话框是否显示中
         * @param activity FragmentActivity实例
         * @param tag Fragment的tag标识
         * @return 是否显示中
         */
        private fun isFragmentShowing(activity: FragmentActivity, tag: String): Boolean {
            if (!ActivityUtils.isActivityAlive(activity)) return false
            val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
            // False when no fragment has this tag or the one found is not visible.
            return fragment?.isVisible ?: false
        }

        /**
         * 检查WatchTimePolicyInterruptDialog是否在显示中
         * @return 是否显示中
         */
        fun isWatchTimeDialogShowing(fragmentActivity: FragmentActivity): Boolean {
            return isFragmentShowing(
                activity = fragmentActivity,
                tag = WatchTimePolicyInterruptDialog::class.java.simpleName
            )
        }

        /**
         * A null activity, or one that is not a FragmentActivity, is ignored without notice.
         * Nothing here checks for a dialog already shown, so callers that must avoid a second copy
         * call isWatchTimeDialogShowing first.
         */
        fun showWatchTimeDialog(
            activity: Activity?,
            args: Bundle?,
            interrupt: AbstractVideoPolicyDialogInterrupt?
        ) {
            if (activity is FragmentActivity) {
                // The interrupt is handed over as an object reference, not inside args.
                val watchTimeDialog = WatchTimePolicyInterruptDialog.newInstance(args, interrupt)
                watchTimeDialog.show(
                    activity.supportFragmentManager,
                    WatchTimePolicyInterruptDialog::class.java.simpleName
                )
            }
        }


    }
}
