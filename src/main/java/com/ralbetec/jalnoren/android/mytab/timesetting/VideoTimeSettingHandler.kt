/*
 * Saves and reads the video watch-time limit for the dialog. Minutes go in as milliseconds through
 * BBDeveloper.translate, and steps come back from SettingHelper.watchTime, read as milliseconds.
 */
package com.ralbetec.jalnoren.android.mytab.timesetting

import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.jalnoren.core.service.setting.SettingHelper

internal class VideoTimeSettingHandler : ITimeSettingHandler {
    override fun getTrackPrefix(): String {
        return "视频观看时长弹窗"
    }

    override fun setLimitMinutes(minutes: Int) {
        BBDeveloper.getInstance().translate(
            "res_time",
            minutes * 60 * 1000
        ).also {
            SettingHelper.getInstance().run {
                setWatchTime(it)
                // The watch timer is reset to 0 together with storing the new limit.
                setWatchTimer(0)
            }
        }
    }

    override fun getLimitSteps(): Int {
        return getLimitMillis() / 60 / 1000 / 5
    }

    fun getLimitMillis(): Int {
        return SettingHelper.getInstance().watchTime
    }
}
