/*
 * Serves a package game's requests to the host app. State messages become short toasts, and no
 * patch file info is offered. checkParentPermission settles permission checks: for a traffic
 * download (code 0) it succeeds without a dialog when the download config's no-verify switch is
 * set, or when settings allow whole-app downloads on 4G or are marked dirty. Otherwise it shows
 * the parent check on the top activity, and ParentCheckDialogCallback reports the outcome.
 */
package com.ralbetec.jalnoren.base.liteapp

import android.app.Activity
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.liteapp.base.bean.PatchFileInfoBeanWrapper
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameBusinessService
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameParentCheckResult
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil

internal class LiteAppManagerPackageGameBusinessService : OnPackageGameBusinessService {
    override fun onGameStateChanged(message: String?, type: Int) {
        ToastUtil.showShortToast(BBModuleManager.getContext(), message)
    }

    override fun getPatchFileInfo(): PatchFileInfoBeanWrapper? {
        return null
    }

    override fun checkParentPermission(activity: Activity?, checkCode: Int,
        checkExtra: String?, result: OnPackageGameParentCheckResult?
    ) {
        // With a dead activity the method returns without calling result, so the caller gets
        // neither success nor failure.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        var isTrafficDownload = checkCode == 0;
        var title = ""
        var source= ""
        //0：流量下载，2：胶囊按钮-时长管理
        when(checkCode){
            0->{
                title = BBModuleManager.getContext().getString(R.string.common_4G_warning)
                source="子包-流量下载"
            }
            // Code 2 keeps an empty title, and any other code leaves both title and source empty.
            2->{
                source="子包-胶囊按钮-时长管理"
            }
        }
        if (isTrafficDownload) {//流量下载二次弹窗判断
            if (GlobalConfigDataProvider.getInstance().getDownloadPackageConfig() != null &&
                    GlobalConfigDataProvider.getInstance().getDownloadPackageConfig().isNoVerifyFlowSwitch
            ) {
                result?.onCheckSuccess()
                return;
            } else if (SettingHelper.getInstance().isCanDownloadWholeAppOn4G || SettingHelper.getInstance().isDirty) {
                result?.onCheckSuccess()
                return;
            }
        }
        val args = ParentCheckArgs(title, source, false)
        ParentChecker.show(
                ActivityUtils.getTopActivity(), args,
                ParentCheckDialogCallback(result, checkCode, isTrafficDownload)
        )
    }
}
