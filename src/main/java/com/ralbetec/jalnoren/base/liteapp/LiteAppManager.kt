package com.ralbetec.jalnoren.base.liteapp

import com.ralbetec.android.antiaddiction.IAntiAddictionParentCheckListener
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.core.service.setting.SettingHelper

/**
 * The app's side of the lite apps: the play-time limit that the lite-app anti-addiction service
 * monitors (set on the parents' time page), and the parent checks that interrupt a lite app.
 */
object LiteAppManager {

    @JvmStatic
    fun getInstance(): LiteAppManager = this

    /**
     * Whether the lite apps watch play time at all (the time page shows their limit only then).
     */
    fun isEnabled(): Boolean = BbLiteApp.Assists.getAntiAddiction()?.isAntiAddictionEnabled == true

    /**
     * Hands the limit saved in the settings (minutes, "0" for no limit) to the monitor, in seconds;
     * no limit is the longest one the monitor holds.
     */
    fun refreshTimeLimit() {
        val antiAddiction = BbLiteApp.Assists.getAntiAddiction() ?: return
        val minutes = SettingHelper.getInstance().appOnceUseTimeWeekday?.trim()?.toIntOrNull() ?: 0
        antiAddiction.setTimeLimit(if (minutes > 0) minutes * 60L else Int.MAX_VALUE.toLong())
    }

    /**
     * A running monitor starts counting again, so a new limit counts from now.
     */
    fun restartTimeCheck() {
        val antiAddiction = BbLiteApp.Assists.getAntiAddiction() ?: return
        if (antiAddiction.isMonitoring) {
            antiAddiction.stopMonitor()
            antiAddiction.startMonitor()
        }
    }

    fun stop() {
        BbLiteApp.Assists.getAntiAddiction()?.stopMonitor()
    }

    /**
     * Forgets the package update states cached from the game service, so they are read anew.
     */
    fun clearCache() {
        BBPackManager.getInstance().packageUpdateInfoCacheMap?.clear()
        BBPackManager.getInstance().getInstalledPackageUpdateInfo()
    }

    /**
     * After the parents pass a rest check the child may play again: the monitor restarts.
     */
    fun afterParentCheckPass() {
        val antiAddiction = BbLiteApp.Assists.getAntiAddiction() ?: return
        if (antiAddiction.isAntiAddictionEnabled) {
            antiAddiction.stopMonitor()
            antiAddiction.startMonitor()
        }
    }

    /**
     * The lite app is interrupted by a parent check on the top page; checkType tells the listener
     * which check passed or failed.
     */
    fun interruptWithParentCheck(bean: LiteAppBean?, checkType: String?, listener: IAntiAddictionParentCheckListener?) {
        ParentChecker.show(ActivityUtils.getTopActivity(), ParentCheckArgs(),
            ShowParentCheckDlgCallback(listener, checkType, null))
    }

    /**
     * Extending play time needs the parents: the check opens on the top page.
     */
    fun showUseTimeParentCheck(listener: IAntiAddictionParentCheckListener?) {
        val activity = ActivityUtils.getTopActivity()
        ParentChecker.show(activity, ParentCheckArgs(), ShowUseTimeParentCheckCallback(listener))
    }
}
