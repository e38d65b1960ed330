/*
 * Builds a member-center event from the values held by the base reporter, using empty strings for
 * absent keys.
 */
package com.ralbetec.jalnoren.android.account.vip.repository

import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.analysis.bean.VipReportResourceBean
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter

/**
 * @description 初始化用户账号map上报
 */
class RecoverAccountMapReporter : AbsMapReporter() {

    override fun report(
        operation: String,
        scDot: String?,
        detailsDot: String?
    ) {
        val resource = getValues()["Resource"] ?: ""
        val mediaId = getValues()["MediaID"] ?: ""
        val albumId = getValues()["AlbumID"] ?: ""
        val appId = getValues()["AppID"] ?: ""
        // The bean takes the media, album and app IDs first and the resource last, which is not
        // the order they are read in above.
        EventReporter.memberCenter(
            operation,
            VipReportResourceBean(mediaId, albumId, appId, resource),
            scDot,
            detailsDot
        )
    }

}
