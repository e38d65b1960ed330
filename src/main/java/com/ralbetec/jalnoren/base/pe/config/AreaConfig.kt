package com.ralbetec.jalnoren.base.pe.config

import com.ralbetec.jalnoren.base.pe.bean.AreaDataBean
import com.ralbetec.jalnoren.base.pe.bean.StyleFieldDataBean

/**
 * 运营位配置实体类
 * @param moduleCode 模块类型
 * @param pageName   pageName
 * @param moreIdType "更多"页带过来的 pageId 类型
 * @param pageId     "更多"页带过来的 pageId
 * @param areaId     运营位id
 * @param areaName   运营位名称
 * @param title      运营位标题
 * @param layout     运营位样式
 * @param styleFieldData     样式字段名配置
 * @param isShowTitle   是否显示标题
 * @param headMoreTag   运营位标题更多标签
 * @param areaTitle     运营位标题
 * @param moreTag       更多标识
 * @param rollType      是否补屏
 * @param isNested      是否嵌套
 * @param isSubNested   是否是支持嵌套的子Area
 * @param inMore   是否在"更多"页面
 * @param isShowAreaTopMargin   是否显示运营位顶部marge
 * @param isShowAreaBottomMargin   是否显示运营位底部marge
 * @param areaImage     运营位标题背景图
 * @param type          模块类型
 */
data class AreaConfig(
    val moduleCode: String,
    val pageName: String? = "none",
    val moreIdType: Int = 0,
    val pageId: String = "",
    val areaId: String = "",
    val areaName: String = "",
    val title: String = "",
    val layout: String = "",
    val styleFieldData: StyleFieldDataBean? = null,
    val isShowTitle: Boolean = false,
    val headMoreTag: String = "",
    val areaTitle: String = "",
    val moreTag: String = "AreaInfo",
    val rollType: Int = 0,
    val isNested: Boolean = false,
    val isSubNested: Boolean = false,
    val inMore: Boolean = false,
    val isShowAreaTopMargin: Boolean = true,
    val isShowAreaBottomMargin: Boolean = true,
    val areaImage: String = "",
    val areaBgColor: Int = 0,
    val type: String = "",
    val readCount: Int = 0,
) {
    /**
     * 样式是否包含 *2
     */
    fun isLayout2():Boolean{
        // Plain substring match, so "1*2" and "3*2" both count. An empty layout gives false, and
        // one string can satisfy both this and isLayout3.
        return layout.contains("*2")
    }
    /**
     * 样式是否包含 *3
     */
    fun isLayout3():Boolean{
        // Same substring rule as isLayout2: any "*3" anywhere in layout matches, e.g. "2*3".
        return layout.contains("*3")
    }
    companion object {
        /**
         * Only id, name and style header fields come from the bean. title takes style.headerTitle
         * while areaTitle stays empty. isShowTitle stays false, margins stay true and moreTag
         * stays "AreaInfo".
         */
        fun create(
            pageId: String, area: AreaDataBean,pageName:String
        ) = AreaConfig(
            moduleCode = area.moduleCode,
            pageName = pageName,
            pageId = pageId,
            areaId = area.areaId,
            areaName = area.areaName,
            title = area.style.headerTitle,
            layout = area.style.layout,
            styleFieldData = area.style.fieldData,
            headMoreTag = area.style.headerMoreTag,
            readCount = area.style.readCount,
        )

    }
}
