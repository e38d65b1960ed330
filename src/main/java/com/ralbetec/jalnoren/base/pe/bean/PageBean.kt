/*
 * Converts a network PageResponse into a PageBean whose id, group number and area list are never
 * null.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.jalnoren.base.network.response.PageResponse

data class PageBean(
    val pageId: String,
    val areaCount: Int,
    val abGroupNo: String,
    val areaData: List<AreaDataBean>
) : IBean() {
    companion object {
        /**
         * areaCount is copied as-is rather than computed from the list, so it can differ from
         * areaData.size; a null area list becomes an empty list.
         */
        fun fromPageResponse(res: PageResponse) = PageBean(
            res.pageId ?: "",
            res.areaCount,
            res.abGroupNo ?: "",
            res.areaData?.map { AreaDataBean.fromResponse(it) } ?: emptyList()
        )
    }
}
