/*
 * Chooses the parameter extractor for a business bean. createReport tests the bean's concrete type
 * in turn and wraps it in the matching report class, whose getReportParams builds the parameter
 * map. The first matching check wins, and any other type gets UnSupportReport, which yields null
 * params.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.LinkBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.business.RouteBean
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean

/**
 * 根据不同的业务数据创建上报的工厂类
 */
internal object BusinessBeanReportFactory {
    fun createReport(businessBean: BusinessBean): IBusinessBeanReport {
        if (businessBean is VideoAlbumBean) {
            return VideoAlbumBeanReport(businessBean)
        } else if (businessBean is VideoSingleBean) {
            return VideoSingleBeanReport(businessBean)
        } else if (businessBean is RouteBean) {
            return RouteBeanReport(businessBean)
        } else if (businessBean is LinkBean) {
            return LinkBeanReport(businessBean)
        } else if (businessBean is PackageGameBean) {
            return PackageGameBeanReport(businessBean)
        }
        return UnSupportReport()
    }
}
