/*
 * Turns a nullable column of raw entries into an ordered list of business beans for one page area.
 * Every bean shares one AreaConfig built from the page and area identifiers. Each entry is routed
 * by its dataCode to the matching bean factory. Entries with an unknown code or a null result are
 * dropped, and the index passed to the factories counts only the beans that are kept, starting at
 * 1.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.ColumnBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.LinkBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.business.RouteBean
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import kotlinx.coroutines.coroutineScope

object ColumnConverter {

    /**
     * A null column and a column with an empty data list both return an empty list.
     */
    suspend fun convert(pageNameTable: String, pageId: String, areaId: String, areaName: String, columnData: ColumnBean?): List<BusinessBean> {
        if (columnData == null) {
            return emptyList()
        }

        return coroutineScope {
            if (columnData.data.isEmpty()) {
                return@coroutineScope emptyList<BusinessBean>()
            }

            val result = ArrayList<BusinessBean>()
            val config = AreaConfig(
                "AreaData",
                pageName = pageNameTable,
                pageId = pageId,
                areaId = areaId,
                areaName = areaName,
            )

            // The index grows only after a bean is kept, so codes RouteInfo, Unknown, UrlInfo give
            // two beans with indices 1 and 2, leaving no gap for the skipped entry.
            var index = 1
            // filterIsInstance discards any element that is not a DataBean before dispatch.
            columnData.data.filterIsInstance<DataBean>().forEach {
                val bean = when (it.dataCode) {
                    "RouteInfo" -> RouteBean.fromData(config, it, index)
                    "PackageData" -> PackageGameBean.create(config, it, index)
                    "MediaInfo" -> VideoSingleBean.create(config, it, index)
                    "UrlInfo" -> LinkBean.create(config, it, index)
                    "Media_Album" -> VideoAlbumBean.fromData(config, it, index)
                    else -> null
                }

                bean ?: return@forEach
                result.add(bean)
                // 每次添加数据后，index自增1
                index += 1
            }

            result
        }
    }

}
