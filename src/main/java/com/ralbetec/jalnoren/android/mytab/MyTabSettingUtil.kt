/*
 * Formats the time-limit setting as display text, with zero meaning no limit. formatTimeLimit
 * reads the stored weekday value from SettingHelper, while formatMinutes and formatLimitValue
 * format a minute count the caller passes in. In each method the localized flag picks a string
 * resource or a fixed literal for the no-limit text.
 */
package com.ralbetec.jalnoren.android.mytab

import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R as BaseR
import com.ralbetec.jalnoren.base.framework.ext.getStringRes
import com.ralbetec.jalnoren.core.service.setting.SettingHelper

object MyTabSettingUtil {

    fun formatTimeLimit(localized: Boolean = true): String {
        val limitValue = SettingHelper.getInstance().appOnceUseTimeWeekday

        // The stored value is a String, so the check compares it with "0" as text. For example,
        // "30" becomes "30" followed by the unit resource.
        return if (StringUtils.equals("0", limitValue)) {
            if (localized) {
                getStringRes(R.string.my_tab_time_setting_nolimit)
            } else {
                "无限制"
            }
        } else {
            // Here localized only affects the no-limit branch, and the unit suffix always comes
            // from the resource.
            limitValue + getStringRes(BaseR.string.my_tab_time_setting_unit)
        }

    }

    /**
     * localized defaults to false here but to true in formatTimeLimit. For example, 45 with the
     * default gives "45" plus the literal unit, and with true gives "45" plus the unit resource.
     */
    fun formatMinutes(minutes: Int,localized: Boolean = false): String {
        return if (minutes == 0) {
            if (localized) {
                getStringRes(R.string.my_tab_time_setting_nolimit)
            } else {
                "无限制"
            }
        } else {
            if (localized) {
                minutes.toString() + getStringRes(BaseR.string.my_tab_time_setting_unit)
            } else {
                minutes.toString() + "分钟"
            }
        }
    }

    /**
     * No unit is appended to a non-zero value, so 15 becomes "15".
     */
    fun formatLimitValue(minutes: Int, localized: Boolean): String {
        return if (minutes == 0) {
            if (localized) {
                getStringRes(R.string.my_tab_time_setting_nolimit)
            } else {
                "无限制"
            }
        } else {
            minutes.toString()
        }
    }
}
