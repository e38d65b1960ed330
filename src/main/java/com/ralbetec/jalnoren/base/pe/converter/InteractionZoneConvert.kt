/*
 * Converts only package entries: a DataBean with dataCode "PackageData" becomes a PackageGameBean
 * at the given index. Route, media, link and album entries, which the general converter would
 * accept, all return null here.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

class InteractionZoneConvert(private val styleConfig: AreaStyleConfigBean): BaseAreaConverter(styleConfig) {
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        if (bean.dataCode == "PackageData") {
            return PackageGameBean.create(config, bean, index)
        }
        return null
    }

}
