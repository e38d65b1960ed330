/*
 * Stores and reads the lite-app use limit for the time setting dialog. Minutes are kept as a
 * string in SettingHelper and read back through milliseconds, then turned into 5-minute steps.
 */
package com.ralbetec.jalnoren.android.mytab.timesetting

import com.ralbetec.jalnoren.base.liteapp.LiteAppManager
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil

internal class LiteAppTimeSettingHandler : ITimeSettingHandler {
    override fun getTrackPrefix(): String {
        return "游戏使用时长弹窗"
    }

    override fun setLimitMinutes(minutes: Int) {
        SettingHelper.getInstance().also {
            it.setAppOnceUseTimeWeekday(minutes.toString())
        }
        // 同步新的时长限制
        LiteAppManager.also {
            it.refreshTimeLimit()
            it.restartTimeCheck()
        }
    }

    override fun getLimitSteps(): Int {
        // Integer division truncates: 27 minutes gives 1,620,000 ms, then 27 minutes, then 5
        // steps.
        return getLimitMillis() / 60 / 1000 / 5
    }

    fun getLimitMillis(): Int {
        val minute = SettingHelper.getInstance().appOnceUseTimeWeekday
        return NumberParseUtil.parseInt(minute) * 60 * 1000
    }
}
