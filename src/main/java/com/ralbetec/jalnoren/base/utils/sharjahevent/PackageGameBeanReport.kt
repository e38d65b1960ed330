package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUpdateStatusCenter
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean

/**
 * 从子包游戏数据中收集上报参数
 */
internal class PackageGameBeanReport(private val data: PackageGameBean) : AbstractBusinessBeanReport() {
    override fun getReportParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["AppID"] = data.id
        // State is the update status text looked up by game id and play language; AppID holds the
        // raw game id.
        params["State"] = PackageGameUpdateStatusCenter.getStatusText(
            GameUniqueQueryHelper.concatUniqueKeyByPackageId(data.id, data.playLang)
        )
        params["Operation"] = "点击子包"

        return params
    }
}
