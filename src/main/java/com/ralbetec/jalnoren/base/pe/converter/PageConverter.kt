/*
 * Converts a page's areas into business beans on the Default dispatcher, in area order. Each area
 * goes to a converter picked by module code and style. First-page negative-screen areas take a
 * separate path and yield at most one NestBean instead of list entries. The result is the first
 * bean's module index, the beans and that nest bean; refresh runs a converter's own refresh on the
 * same dispatcher.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.PageBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.business.applyPageName
import com.ralbetec.jalnoren.base.pe.converter.ifs.IDataConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageConverter {
    companion object {
        suspend fun convert(
            page: PageBean,
            pageIndex: Int,
            pageName: String,
            fetchedModuleSize: Int,
        ): Triple<Int, List<BusinessBean>, NestBean?> =
            withContext(Dispatchers.Default) {
                val areaData = page.areaData
                if (areaData.isEmpty()) emptyList<AreaDataBean>()
                val businessBeanList: MutableList<BusinessBean> = mutableListOf()
                var nextBean: NestBean? = null
                // Starts at 1 when modules were already fetched, so numbering continues past them:
                // with fetchedModuleSize 5 the first area that yields items gets 6, and with 0 it
                // gets 0.
                var index = if (fetchedModuleSize > 0) 1 else 0
                areaData.forEach {
                    // A null converter skips the area, which also drops negative-screen areas off
                    // page 0 and every non education-topic area on the special page name.
                    val converter = IDataConverter.createConverter(
                        it.moduleCode,
                        it.style,
                        pageName,
                        pageIndex
                    ) ?: return@forEach
                    // This branch builds its own NegativeScreenConvert rather than using
                    // converter, and it neither fills businessBeanList nor advances index.
                    if (pageIndex == 0 && it.moduleCode == "NegativeScreen") {
                        // only the first negative screen module of the first page is kept
                        if (nextBean != null) return@forEach
                        val negativeScreenConvert =
                            NegativeScreenConvert(AreaStyleConfigBean.fromStyle(it.style) ?: return@forEach)
                        // nextBean stays null if convertArea returns an empty list. The element is kept
                        // only if it is a NestBean.
                        nextBean = negativeScreenConvert.convertArea(
                            page.pageId,
                            it,
                            pageName,
                            index + fetchedModuleSize
                        ).lastOrNull() as? NestBean
                    } else {
                        val items: List<BusinessBean> =
                            converter.convertArea(
                                page.pageId,
                                it,
                                pageName,
                                index + fetchedModuleSize
                            )
                        // index advances only for areas that yielded items, so empty areas leave
                        // no gap in numbering.
                        if (items.isNotEmpty()) {
                            index++
                            businessBeanList.addAll(items)
                        }
                    }
                }
                businessBeanList.applyPageName(pageName)
                // With no beans, the first component falls back to 0.
                Triple(
                    businessBeanList.firstOrNull()?.moduleIndex ?: 0,
                    businessBeanList,
                    nextBean
                )
            }

        /**
         * Converters that don't override refresh make this return false.
         */
        suspend fun refresh(converter: IDataConverter, dataList: List<BusinessBean>): Boolean =
            withContext(Dispatchers.Default) {
                converter.refresh(dataList)
            }
    }
}
