/*
 * Keeps the general dataCode mapping unchanged but accepts only the "1*3" layout and reports a
 * span count of 3, one column per item of that layout.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 负一屏转换器
 */
class NegativeScreenConvert(bean: AreaStyleConfigBean): FullFunctionConvert(bean) {
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        // Delegates directly, so entries convert exactly as in FullFunctionConvert.
        return super.convertData(bean, config, index)
    }

    // 负一屏支持1*3布局转换
    override fun matchesLayout(bean: AreaDataBean): Boolean {
        // Checks the converter's inherited layout field rather than the passed area's style, so
        // the bean argument does not affect the result.
        return layout == "1*3"
    }

    override fun getSpanCount(): Int {
        return 3
    }
}
