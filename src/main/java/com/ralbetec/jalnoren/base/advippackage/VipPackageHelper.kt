package com.ralbetec.jalnoren.base.advippackage

import android.content.Intent
import com.ralbetec.android.config.library.BBConfig
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.core.service.globalconfig.closeadalert.UnJoinConfigBean

/**
 * Opens the low-VIP package offer (AdVipDialogActivity) that a VIP ad points at.
 */
object VipPackageHelper {

    /**
     * Shows the offer of the first shown "closeAdAlertConfig" entry over the current page; without
     * such an entry or a page nothing opens.
     */
    fun openLowVipPackage() {
        val entry = BBConfig.getInstance().config?.get("closeAdAlertConfig")
            ?.firstOrNull { it != null && it.isShowData && !it.data.isNullOrEmpty() } ?: return
        val config = GsonUtils.fromJson(entry.data, UnJoinConfigBean::class.java) ?: return
        val activity = BaseApplication.currentActivity() ?: return
        activity.startActivity(
            Intent(activity, AdVipDialogActivity::class.java).putExtra("unJoinConfigBean", config)
        )
    }
}
