/*
 * A holder for a few style values attached to an item. fromAreaConfig fills only the ratio and
 * leaves the other fields at their defaults.
 */
package com.ralbetec.jalnoren.base.pe.business

import com.ralbetec.jalnoren.base.framework.ext.toIntOrZero
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 *
 * Description 自带的部分样式属性
 *
 */
data class BusinessStyleBean(
    val bgColor: Int = 0,
    val maskOpacity: Float? = 0f,
    val colorValue: String? = "",
    val ratio: String = ""
) {
    companion object {
        /**
         * 默认比例为 169:180
         */
        fun fromAreaConfig(areaConfig: AreaConfig): BusinessStyleBean {
            val fieldData = areaConfig.styleFieldData
            var ratio = "169:180"
            if (fieldData != null) {
                // Example: outline width "320" and height "180" give "320:180".
                val moduleWidth = (fieldData.outlineWidth?.toIntOrZero() ?: 0)
                val moduleHeight = (fieldData.outlineHeight?.toIntOrZero() ?: 0)
                // A missing style config, or a width or height that is not positive, keeps the
                // "169:180" default.
                if (moduleWidth > 0 && moduleHeight > 0) {
                    ratio = "${moduleWidth}:${moduleHeight}"
                }
            }
            return BusinessStyleBean(ratio = ratio)
        }
    }
}
