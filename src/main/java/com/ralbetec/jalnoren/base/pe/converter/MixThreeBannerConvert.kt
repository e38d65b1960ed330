/*
 * Applies the general five-code conversion only when the inherited styleType is the string "3".
 * For any other style every entry returns null before its dataCode is examined.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 混排三行banner转换器，样式类型不是3的话，不进行转换
 */
class MixThreeBannerConvert(bean: AreaStyleConfigBean): FullFunctionConvert(bean)  {

    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        // 混排三行banner只在样式类型为3时转换
        if (styleType != "3") {
            return null
        }
        return super.convertData(bean, config, index)
    }

}
