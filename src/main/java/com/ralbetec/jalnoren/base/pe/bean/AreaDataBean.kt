/*
 * Holds one area of page data and builds it from a network response, replacing null text with
 * empty strings and converting its style and each data entry into bean form.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.jalnoren.base.network.response.AreaDataResponse
import com.ralbetec.jalnoren.base.network.response.DataResponse

data class AreaDataBean(
    val segmentation: Int,
    val moduleCode: String,
    val areaId: String,
    val cardId: String,
    val isFillData: Int,
    val isEmptyData: Int,
    val areaName: String,
    val sortIndex: Int,
    val style:StyleBean,
    val data: List<DataBean>
): IBean() {

    companion object {

        /**
         * Numeric fields are copied unchanged, and a null data list becomes an empty list, so
         * callers can iterate without null checks.
         */
        fun fromResponse(areaRes:AreaDataResponse):AreaDataBean{
            return AreaDataBean(
                areaRes.segmentation,
                areaRes.moduleCode?:"",
                areaRes.areaId?:"",
                areaRes.cardId?:"",
                areaRes.isFillData,
                areaRes.isEmptyData,
                areaRes.areaName?:"",
                areaRes.sortIndex,
                StyleBean.fromStyleResponse(areaRes.style),
                areaRes.data?.map { response: DataResponse -> DataBean.fromResponse(response) }?: listOf()
            )
        }
    }
}
