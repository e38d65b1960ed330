/*
 * Supplies the broadest per-entry conversion by mapping each DataBean's dataCode to one of five
 * bean factories, the same table ColumnConverter uses. Several converters extend this class, add a
 * style or layout gate, and then delegate here, so editing this table changes all of them.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.business.LinkBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.business.RouteBean
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/*----适用很多不同布局的业务，转换器能够全部支持----*/
open class FullFunctionConvert(private val styleConfig: AreaStyleConfigBean) : BaseAreaConverter(styleConfig) {

    /**
     * Codes match exactly and case-sensitively, and "Media_Album" and "MediaInfo" differ in form.
     * Any unrecognised code returns null.
     */
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        return when (bean.dataCode) {
            "RouteInfo" -> RouteBean.fromData(config, bean, index)
            "PackageData" -> PackageGameBean.create(config, bean, index)
            "MediaInfo" -> VideoSingleBean.create(config, bean, index)
            "UrlInfo" -> LinkBean.create(config, bean, index)
            "Media_Album" -> VideoAlbumBean.fromData(config, bean, index)
            else -> null
        }
    }

}
