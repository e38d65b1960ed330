/*
 * Converts only single media entries, turning "MediaInfo" data into VideoSingleBean. It narrows
 * the base converter to areas whose style layout is "1*1" and reports one span per row.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/*--- 热门直播-转换器---*/
class MediaLiveConvert(private val styleConfig: AreaStyleConfigBean): BaseAreaConverter(styleConfig) {
    override suspend fun convertData(bean: DataBean, config: AreaConfig, index: Int): Any? {
        if (bean.dataCode == "MediaInfo") {
            return VideoSingleBean.create(config, bean, index)
        }
        return null
    }

    // 热门直播只匹配1*1布局
    override fun matchesLayout(bean: AreaDataBean): Boolean {
        // Reads the layout from the passed area's style, not from this converter's configuration,
        // and compares the exact string, so "1x1" does not match.
        return bean.style.layout == "1*1"
    }

    override fun getSpanCount(): Int {
        // One column fits the 1*1 layout that matchesLayout admits.
        return 1
    }
}
