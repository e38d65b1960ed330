/*
 * Decides whether the bottom-right activity config is offered, and hides it for the rest of the
 * day once a close time has been saved to SpUtil under keyActivePosCloseTime. saveCloseTimeNow
 * stores the current time, and getActivePosConfig reads it back before returning the first config
 * from GlobalConfigDataProvider.
 */
package com.ralbetec.jalnoren.base.active

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.globalconfig.indexRightBottomActivityConfig.IndexRightBottomActivityConfig
import org.apache.commons.lang3.time.DateUtils
import java.util.Date

/**
 * 汇总一些方法
 */
class ActivePosHelper {

    companion object {
        //关闭时间
        private var closeTime: Long = 0

        @Suppress("unused")
        fun saveCloseTimeNow() {
            saveCloseTime(System.currentTimeMillis())
        }

        fun getActivePosConfig(): IndexRightBottomActivityConfig? {
            // A stored 0 means never closed. A close at any time earlier on the current calendar
            // day returns null, so the position stays hidden until the next day.
            if (getCloseTime() != 0L && DateUtils.isSameDay(
                    Date(getCloseTime()),
                    Date(System.currentTimeMillis())
                )
            ) {
                return null
            }
            val globalConfigs: List<IndexRightBottomActivityConfig>? =
                GlobalConfigDataProvider.getInstance().indexRightBottomActivityConfigs
            // A null or empty config list also gives null.
            return globalConfigs?.firstOrNull()
        }

        @Suppress("unused")
        fun getCloseTime(): Long {
            return SpUtil.getInstance().getLong("keyActivePosCloseTime", 0L)
        }


        fun saveCloseTime(closeTime: Long) {
            SpUtil.getInstance().putLong("keyActivePosCloseTime", closeTime)
            this.closeTime = closeTime
        }
    }
}
