/*
 * Checks that the inherited styleType equals the string "3" before the parent mapping is
 * consulted. Any other style returns null for every entry without looking at its dataCode.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 主推荐转换器，样式类型不是3的话，不进行转换
 */
class MainRecommendConvert(bean: AreaStyleConfigBean): FullFunctionConvert(bean) {
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        if (styleType != "3") {
            return null
        }
        return super.convertData(bean, config, index)
    }
}
