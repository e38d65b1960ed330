/*
 * Derives the operation name for click reports from the business bean's concrete type.
 * getOperationName returns fixed text per bean type, hands link beans to getLinkOperation, and
 * returns an empty string for any other type.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.android.protocollibrary.pojo.TurnToInfo
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.HeaderBean
import com.ralbetec.jalnoren.base.pe.business.LinkBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.business.RouteBean
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean

/**
 * 打点上报时提取各种信息的辅助工具
 */
internal object EventReportAssist {
    /**
     * 获取点击链接的上报操作名称
     */
    fun getLinkOperation(data: LinkBean): String {
        // The link is parsed into TurnToInfo; only a non-null result whose client is target gives
        // 点击链接, and every other link gives empty text.
        val info = TurnToInfo.loadInfo(data.link)
        if (info != null && info.client == "target") {
            "inner" == info.type
            return "点击链接"
        }
        return ""
    }

    fun getOperationName(bean: BusinessBean): String {
        if (bean is VideoAlbumBean) {
            return "点击视频专辑"
        } else if (bean is VideoSingleBean) {
            return "点击视频单曲"
        } else if (bean is PackageGameBean) {
            return "点击子包"
        } else if (bean is PackageGameBean) {
            return "点击子包"
        } else if (bean is RouteBean) {
            return "点击路由"
        } else if (bean is LinkBean) {
            return getLinkOperation(bean)
        } else if (bean is HeaderBean) {
            return "点击顶部背景图"
        }
        return ""
    }
}
