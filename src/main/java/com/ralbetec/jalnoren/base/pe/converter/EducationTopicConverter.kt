/*
 * Puts a style gate in front of the general dataCode dispatch. The check is a string comparison,
 * so a styleType such as "04" or " 4" fails it and null is returned for every entry.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 教育专题转换器，样式类型不是4的话，不进行转换
 */
class EducationTopicConverter(bean: AreaStyleConfigBean): FullFunctionConvert(bean) {
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        // 教育专题只在样式类型为4时转换
        if (styleType != "4") {
            return null
        }
        return super.convertData(bean, config, index)
    }

}
