/*
 * Collects module exposures from business beans into a caller-owned list and later reports them.
 * collectExposure dedupes by module id and skips beans that lack a module code or area name. It
 * recurses into nest children before adding the parent. reportExposures hands every cached entry
 * to SharjahUtils.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.NestBean

/**
 * 曝光数据上报
 */
internal object ExposeReporter {
    /**
     * 上报模块曝光
     */
    fun reportExposures(exposeCacheList: List<ExposeEventArgs>?) {
        if (!exposeCacheList.isNullOrEmpty()) {
            for (expose in exposeCacheList) {
                SharjahUtils.reportModuleExpose(expose)
            }
        }
    }

    /**
     * 收集模块曝光
     */
    fun collectExposure(data: BusinessBean, pageId: String?, exposeCacheList: ArrayList<ExposeEventArgs>?) {
        val areaConfig = data.areaConfig ?: return
        val moduleId = areaConfig.areaId
        // An empty area id or a null list stops collection, and an id already in the list means
        // the module was already exposed.
        if (moduleId.isEmpty() || exposeCacheList == null) return
        if (exposeCacheList.filter { it.moduleId == moduleId }.isNotEmpty()) return
        val viewHolderProxy = data.getVhProxyClazz()
        viewHolderProxy.superclass
        if (areaConfig.moduleCode.isNullOrEmpty() || areaConfig.areaName.isNullOrEmpty()) {
            L.d(
                "模块曝光",
                "不能曝光的 data= ${data.title},vhProxy: ${viewHolderProxy} ,moduleCode: ${areaConfig.moduleCode} ,areaName: ${areaConfig.areaName}"
            )
        } else {
            if (data is NestBean) {
                val nestChildList: List<BusinessBean> = data.dataList
                if (CollectionUtils.isNotEmpty(nestChildList)) {
                    nestChildList.forEach {
                        collectExposure(it, pageId, exposeCacheList)
                    }
                }
            }
            // This check is repeated because the nested recursion may have added an entry with the
            // same module id.
            if (exposeCacheList.filter { it.moduleId == moduleId }.isNotEmpty()) return
            // The module label is the section type name and the area name, joined by a hyphen.
            val module = SharjahUtils.getSectionTypeName(areaConfig.moduleCode) + "-${areaConfig.areaName}"
            if (areaConfig.pageId.isNullOrEmpty()) {
                L.d("模块曝光", "pageId为空 = " + GsonUtils.toJson(data))
            }
            exposeCacheList.add(ExposeEventArgs(module, moduleId, areaConfig.pageId))
            L.d("模块曝光", "曝光列表=$exposeCacheList")
        }

    }
}
