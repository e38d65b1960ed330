/*
 * Turns the parent-check dialog's outcome into the package game's result. A cancel reports
 * failure. For traffic downloads it also logs a network-check event saying whether the download
 * config was present, how its no-verify switch was set, and whether the config was
 * force-refreshed. A pass reports success, and for type 0 it marks the settings dirty so
 * LiteAppManagerPackageGameBusinessService skips later traffic-download dialogs.
 */
package com.ralbetec.jalnoren.base.liteapp

import android.content.Intent
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameParentCheckResult
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.setting.SettingHelper

class ParentCheckDialogCallback(private val result: OnPackageGameParentCheckResult?, private val type:Int, private val isTrafficDownload:Boolean):OnResultCallback() {
    override fun onCancel(intent: Intent?) {
        result?.onCheckFailed()
        if(isTrafficDownload){
            // For example, a present config with the switch off and no force refresh reports 已获取
            // with 流量开关-关-缓存.
            var cacheFlag = if (GlobalConfigDataProvider.getInstance().isForceRefresh) {
                "-非缓存"
            } else {
                "-缓存"
            }
            if (GlobalConfigDataProvider.getInstance().getDownloadPackageConfig() != null) {
                if (GlobalConfigDataProvider.getInstance().getDownloadPackageConfig().isNoVerifyFlowSwitch) {
                    EventReporter.reportPackageGameDownloadNetCheck("已获取", "流量开关-开$cacheFlag")
                } else {
                    EventReporter.reportPackageGameDownloadNetCheck("已获取", "流量开关-关$cacheFlag")
                }
            } else {
                EventReporter.reportPackageGameDownloadNetCheck("未获取", "")
            }
        }
    }

    override fun onSuccess(intent: Intent?) {
        result?.onCheckSuccess()
        //0：流量下载校验
        if(type == 0){
            SettingHelper.getInstance().isDirty = true
        }
    }
}
