/*
 * Defines the contract for turning one area into business beans, plus a factory that maps module
 * codes to concrete converters. createConverter first needs the style to yield a config bean, then
 * selects by module code. Unknown codes give null, as do negative-screen codes off the first page
 * and education-topic codes under any other page name. Implementations must supply convertArea,
 * while refresh by default reports false.
 */
package com.ralbetec.jalnoren.base.pe.converter.ifs

import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean
import com.ralbetec.jalnoren.base.pe.bean.StyleBean
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.converter.CommonCategoryConvert
import com.ralbetec.jalnoren.base.pe.converter.EducationTopicConverter
import com.ralbetec.jalnoren.base.pe.converter.HeaderConvert
import com.ralbetec.jalnoren.base.pe.converter.InteractionZoneConvert
import com.ralbetec.jalnoren.base.pe.converter.MainRecommendConvert
import com.ralbetec.jalnoren.base.pe.converter.MediaAlbumConvert
import com.ralbetec.jalnoren.base.pe.converter.MediaLiveConvert
import com.ralbetec.jalnoren.base.pe.converter.MixThreeBannerConvert
import com.ralbetec.jalnoren.base.pe.converter.NegativeScreenConvert
import com.ralbetec.jalnoren.base.pe.converter.SceneConvert

interface IDataConverter {
    companion object {
        fun createConverter(
            moduleCode: String,
            style: StyleBean?,
            pageName: String,
            pageIndex: Int,
        ): IDataConverter? {
            // When fromStyle gives null, no converter is made, whatever the module code.
            val bean = AreaStyleConfigBean.fromStyle(style) ?: return null
            val converter = when (moduleCode) {
                "Header" -> HeaderConvert(bean)
                "Education_Topic" -> if (pageName == "\u6559\u80b2\u4e13\u9898\u9875") EducationTopicConverter(
                    bean
                ) else null

                "Common_Category" -> CommonCategoryConvert(bean)
                "MixedThreeParagraphs" -> MixThreeBannerConvert(bean)
                "Media_Live" -> MediaLiveConvert(bean)
                "Scene" -> SceneConvert(bean)

                "Common_MainScene" -> MainRecommendConvert(bean)

                "Interaction_Zone" -> InteractionZoneConvert(bean)
                "NegativeScreen" -> if (pageIndex == 0) NegativeScreenConvert(
                    bean
                ) else null
                "Media_Album" -> MediaAlbumConvert(bean)
                else -> null
            }
            // the education topic page only shows education topic modules
            if (pageName == "\u6559\u80b2\u4e13\u9898\u9875") {
                // This check runs after the when, so a converter already built for another code is
                // discarded: "Header" on this page name returns null even though a HeaderConvert
                // was constructed.
                if (moduleCode != "Education_Topic") return null
            }
            return converter
        }
    }

    /**
     * index is the module position the caller computed, which PageConverter offsets by the number
     * of modules already fetched.
     */
    suspend fun convertArea(
        pageId: String,
        areaData: AreaDataBean,
        pageName: String,
        index: Int,
    ): List<BusinessBean>

    /*
    * 刷新接口
    * */
    suspend fun refresh(dataList: List<BusinessBean>): Boolean = false
}
