package com.ralbetec.jalnoren.base.utils.functionmigration

import com.ralbetec.jalnoren.base.R

/**
 * 功能迁移引导辅助类，根据开关返回引导中使用的图标资源。
 *
 * 通过 [useNewIcons] 控制选择旧资源集还是新资源集；默认使用旧图标。
 * 调用 [setUseNewIcons] 传入 true 即可切换为新图标。
 */
object FunctionMigrationGuideHelper {

    /**
     * Read on each call, so a change only affects icons fetched afterwards.
     */
    private var useNewIcons = false

    /**
     * 获取主功能区两端图标资源。
     * @return 返回一对图标资源 ID（第一个为设置图标，第二个为下载图标），具体取决于当前 [useNewIcons] 状态。
     */
    fun getPrimaryIcons(): Pair<Int, Int> {
        return if (useNewIcons) {
            R.drawable.common_icon_main_tool_settings to R.drawable.common_icon_main_tool_download
        } else {
            R.drawable.account_login_dialog_setting to R.drawable.account_login_dialog_download
        }
    }

    /**
     * 获取离线功能区两端图标资源。
     * @return 返回一对图标资源 ID（第一个为离线设置图标，第二个为下载图标），具体取决于当前 [useNewIcons] 状态。
     */
    fun getOfflineIcons(): Pair<Int, Int> {
        // With new icons this pair is the same as the primary pair. Only the old set uses a
        // separate offline settings icon.
        return if (useNewIcons) {
            R.drawable.common_icon_main_tool_settings to R.drawable.common_icon_main_tool_download
        } else {
            R.drawable.common_icon_main_tool_settings_offline_mode to R.drawable.account_login_dialog_download
        }
    }

    /**
     * 设置是否使用新图标。
     * @param enabled true 表示使用新图标，false 表示继续使用旧图标。
     */
    fun setUseNewIcons(enabled: Boolean) {
        useNewIcons = enabled
    }
}
