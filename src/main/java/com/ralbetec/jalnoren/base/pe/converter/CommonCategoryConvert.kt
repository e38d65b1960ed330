/*
 * Restricts the general converter to areas whose inherited styleType is exactly "4". For any other
 * style every entry returns null; otherwise dispatch falls through to FullFunctionConvert by
 * dataCode.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

class CommonCategoryConvert(bean: AreaStyleConfigBean): FullFunctionConvert(bean) {
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        // 常用分类只在样式类型为4时转换
        if (styleType != "4") {
            return null
        }
        return super.convertData(bean, config, index)
    }


}
