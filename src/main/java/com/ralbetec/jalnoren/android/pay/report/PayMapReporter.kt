/*
 * Sends a member-center event built from the values stored in this reporter. report reads the
 * resource keys into a VipReportResourceBean and tags the event with buildOrderTag, so the order
 * keys must be set before report runs.
 */
package com.ralbetec.jalnoren.android.pay.report

import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.analysis.bean.VipReportResourceBean
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter

class PayMapReporter : AbsMapReporter() {
    companion object {}

    override fun report(operation: String, clickEntrance: String?, isAutoPay: String?) {
        // Missing keys fall back to empty strings, so the bean gets no null fields.
        val resource = getValues()["Resource"] ?: ""
        val videoId = getValues()["MediaID"] ?: ""
        val videoAlbumId = getValues()["AlbumID"] ?: ""
        val packageGameId = getValues()["AppID"] ?: ""
        val tag = buildOrderTag(operation)
        EventReporter.memberCenter(
            tag, VipReportResourceBean(
                videoId = videoId,
                videoAlbumId = videoAlbumId,
                packageGameId = packageGameId,
                resource = resource,
            ), clickEntrance, isAutoPay
        )
    }

    /**
     * Joins name, id, purchase label and operation with dashes. For example, name Gold, id 12, no
     * VIP group and operation pay give "Gold-12-首次购买-pay". A missing name or id is written as the
     * text null.
     */
    fun buildOrderTag(operation: String): String {
        var type = getValues()["orderPackageType"]
        val packageTypeName = if (UserCenterHelper.getInstance().hasVipGroup()) "续费" else "首次购买"
        val packageName = getValues()["orderPackageName"]
        val packageId = getValues()["orderPackageId"]
        return "$packageName-$packageId-$packageTypeName-$operation"
    }
}
