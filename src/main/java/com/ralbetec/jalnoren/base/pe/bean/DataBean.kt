/*
 * Holds one data entry of an area, built from its network response with null text replaced by
 * empty strings.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.jalnoren.base.network.response.DataResponse

data class DataBean(
    val columnDataId: Int,
    val areaDataId: Int,
    val dataCode: String,
    val id: String,
    val markTag: String,
    val picUrl: String,
    val refDataCode: String,
    val refId: String,
    val sortIndex: Int,
    val title: String,
    val publicDate: Long,
    val fieldData: BusinessFieldDataBean
) : IBean() {

    companion object {

        /**
         * Ids, sort index and publish date are copied as they are, and the nested field data goes
         * through BusinessFieldDataBean.fromResponse. AreaDataBean.fromResponse calls this once
         * per entry.
         */
        fun fromResponse(dataRes: DataResponse): DataBean {
            return DataBean(
                dataRes.columnDataId,
                dataRes.areaDataId,
                dataRes.dataCode ?: "",
                dataRes.id ?: "",
                dataRes.markTag ?: "",
                dataRes.picUrl ?: "",
                dataRes.refDataCode ?: "",
                dataRes.refId ?: "",
                dataRes.sortIndex,
                dataRes.title ?: "",
                dataRes.publicDate,
                BusinessFieldDataBean.fromResponse(dataRes.fieldData)
            )
        }

    }

}
