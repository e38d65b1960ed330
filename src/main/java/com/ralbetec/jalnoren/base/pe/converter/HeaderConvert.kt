/*
 * Produces a single header for an area instead of per-entry beans. convertHeader builds the
 * AreaConfig from the page id, area data and page name, creates one HeaderBean at level 1 and
 * returns it inside a list. convertData converts nothing.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.HeaderBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

class HeaderConvert(private val styleConfig: AreaStyleConfigBean) : BaseAreaConverter(styleConfig) {
    /**
     * The index argument is ignored, and the result always holds exactly one bean, whatever the
     * area contains.
     */
    override suspend fun convertHeader(
        pageName: String,
        styleData: AreaDataBean,
        pageId: String,
        index: Int
    ): Any {
        val result = ArrayList<BusinessBean>()
        val config = AreaConfig.create(pageId, styleData, pageName)
        val bean = HeaderBean.fromArea(styleData, config, pageName)
        // The level is fixed at 1 for every header this converter builds.
        bean.headerLevel = 1
        result.add(bean)
        return result
    }

    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        // return null 即可，不需要处理
        return null
    }

}
