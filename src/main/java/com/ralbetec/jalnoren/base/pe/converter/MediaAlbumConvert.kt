/*
 * Limits conversion to media: "Media_Album" entries become VideoAlbumBean and "MediaInfo" entries
 * become VideoSingleBean, each with the caller's config and index. Package, route and link codes
 * return null. Layout matching and span count come from the base class, since neither is
 * overridden.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/*----只支持视频/专辑的转换器----*/
class MediaAlbumConvert(private val styleConfig: AreaStyleConfigBean): BaseAreaConverter(styleConfig) {
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        return when (bean.dataCode) {
            "Media_Album" -> VideoAlbumBean.fromData(config, bean, index)
            "MediaInfo" -> VideoSingleBean.create(config, bean, index)
            else -> null
        }
    }
}
