/*
 * Opens full-screen video players for the game. A flag of 1 picks the pinyin player, which
 * receives the pause and catalogue paths; any other value uses the plain player with the two
 * button paths only. playVideo first tries to show the pinyin player as a fragment in the top
 * activity and falls back to starting its activity only when that attempt throws. The top activity
 * comes from ActivityUtils for the pinyin paths and from ActivityTaskUtils otherwise.
 */
package com.ralbetec.android.protocolagent.implementation.video

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.ralbetec.android.gameprotocol.interfaces.IVideoRouteService
import com.ralbetec.android.protocolagent.video.BaseFullScreenVideoActivity
import com.ralbetec.android.protocolagent.video.pinyin.BasePinyinFullScreenVideoActivity
import com.ralbetec.android.protocolagent.video.pinyin.PinyinFullScreenVideoFragment
import com.ralbetec.android.util.ActivityTaskUtils
import com.ralbetec.android.util.ActivityUtils

class VideoRouteService:IVideoRouteService {
    override fun playSpecifiedVideo(
        appKey: String,
        category: String,
        leftBtnPath: String,
        rightBtnPath: String,
        flag: Int,
        pauseBtnPath: String,
        cataloguePath: String
    ) {
        if (flag == 1){
            BasePinyinFullScreenVideoActivity.toActivity(ActivityUtils.getTopActivity(),appKey,category,leftBtnPath,rightBtnPath,flag,pauseBtnPath,cataloguePath)
        }else{
            // Here flag, pauseBtnPath and cataloguePath are not passed on.
            BaseFullScreenVideoActivity.toActivity(ActivityTaskUtils.getDefault().currentActivity(),appKey, category, leftBtnPath, rightBtnPath)
        }

    }

    override fun playSpecifiedMv(
        appKey: String,
        category: String,
        flag: Boolean,
        isSoundPan: Boolean
    ) {
        // flag is not used; isSoundPan is passed to the player.
        BaseFullScreenVideoActivity.toActivity(ActivityTaskUtils.getDefault().currentActivity(),appKey, category, isSoundPan)
    }

    override fun playVideo(videoPath: String, leftBtnPath: String, rightBtnPath: String, flag: Int, pauseBtnPath: String, cataloguePath: String) {
        if (flag == 1){
            try {
                // 仅当顶部 FragmentActivity 已处于 RESUMED 时以 Fragment 方式展示
                val act = ActivityUtils.getTopActivity()
                val fragmentActivity = act as? FragmentActivity
                // If the top activity is not a FragmentActivity or is not yet resumed, no player
                // is shown at all, as nothing throws.
                if (fragmentActivity != null && fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    PinyinFullScreenVideoFragment.show(fragmentActivity,videoPath,leftBtnPath,rightBtnPath,flag,pauseBtnPath,cataloguePath)
                }
            } catch (e: Exception) {
                // Reached only when the fragment attempt throws; it looks up the top activity
                // again and starts the pinyin activity instead.
                BasePinyinFullScreenVideoActivity.toActivity(ActivityUtils.getTopActivity(),videoPath,leftBtnPath,rightBtnPath,flag,pauseBtnPath,cataloguePath)
            }
        }else{
            // Non-pinyin playback takes only the video path and the two button paths.
            BaseFullScreenVideoActivity.toActivity(ActivityTaskUtils.getDefault().currentActivity(),videoPath, leftBtnPath, rightBtnPath)
        }
    }
}
