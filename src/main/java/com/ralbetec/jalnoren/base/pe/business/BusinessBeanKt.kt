/*
 * Top-level helpers that turn a DataBean into the title, subtitle and picture URL used for
 * building business items, plus a step that stamps a page name onto a finished list. Four module
 * codes count as promotion areas and read promotion fields instead of the normal ones. JvmName
 * fixes the Java class name Java callers use for these functions.
 */
@file:JvmName("BusinessBeanKt")

package com.ralbetec.jalnoren.base.pe.business

import com.ralbetec.jalnoren.base.pe.bean.DataBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 标题字段
 */
fun resolveTitle(areaConfig: AreaConfig, dataBean: DataBean): String {

    // 推荐位的 title 取值逻辑和一般的业务区域不同
    if (isPromotionArea(areaConfig)) {
        return dataBean.fieldData.promotionTitle
    }
    // 真实标题
    return if (areaConfig.moduleCode in arrayOf("Media_Album", "Education_Topic")) {
        // A non-empty contentTitle wins. Otherwise the data code picks the field, e.g.
        // "PackageData" with an empty contentTitle yields fieldData.title.
        when {
            !dataBean.fieldData.contentTitle.isNullOrEmpty() -> dataBean.fieldData.contentTitle
            dataBean.dataCode == "MediaInfo" -> dataBean.fieldData.name
            dataBean.dataCode == "Album_Media_Ref" -> dataBean.fieldData.name
            dataBean.dataCode == "PackageData" -> dataBean.fieldData.title
            dataBean.dataCode == "Media_Album" -> dataBean.fieldData.albumName
            else -> dataBean.title
        }
    } else dataBean.title
}

/**
 * 副标题（通常是推荐语）
 */
fun resolveSubtitle(areaConfig: AreaConfig, dataBean: DataBean): String {
    if (isPromotionArea(areaConfig)) {
        return dataBean.fieldData.promotionSubTitle
    }
    // Non-promotion areas always get an empty subtitle.
    return ""
}

/**
 * 图片地址
 */
fun resolvePicUrl(data: DataBean): String {
    if (!data.picUrl.isNullOrEmpty()) {
        return data.picUrl
    }
    // For these media codes coverUrl is returned even if it is empty.
    if (data.dataCode in arrayOf("Media_Album", "Album_Media_Ref", "MediaInfo")) {
        return data.fieldData.coverUrl
    }
    if (data.dataCode == "PackageData" && !data.fieldData.verticalDefaultUrl.isNullOrEmpty()) {
        return data.fieldData.verticalDefaultUrl
    }
    // Any other case, including PackageData with an empty vertical URL, falls back to picUrl as it
    // is.
    return data.picUrl
}

fun List<BusinessBean>.applyPageName(pageName: String?) {
    forEach {
        // For a NestBean only its children get the page name, not the NestBean itself. A null
        // dataList leaves nothing changed.
        if (it is NestBean) {
            it.dataList?.forEach { child ->
                child.pageName = pageName
            }
        } else {
            it.pageName = pageName
        }
    }
}

private fun isPromotionArea(config: AreaConfig) =
    config.moduleCode == "MixedThreeParagraphs"
            || config.moduleCode == "Scene"
            || config.moduleCode == "Common_MainScene"
            || config.moduleCode == "NegativeScreen"
