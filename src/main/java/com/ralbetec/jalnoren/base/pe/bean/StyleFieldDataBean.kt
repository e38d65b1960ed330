/*
 * Holds the layout and styling values of a component, with every field nullable.
 * createFromResponse builds it from a StyleFieldDataResponse and gives each missing value a
 * default, so a bean built this way has no null fields.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.jalnoren.base.network.response.StyleFieldDataResponse

/**
 * Layout of component
 *
 */
data class StyleFieldDataBean(
    val outlineWidth: String?,//   外框宽度
    val outlineHeight: String?,// 外框高度
    val backBtnImgUrl: String?,// 返回按钮图片
    val bgImg: String?,//背景色 RGB
    val guideImg: String?,//引导图片
    val pageTitle: String?,//引导图片文案
    val guideContent: String?,// 引导页说明
    val topBgImgUrl: String?,// 顶部背景图
    val titleColor: String?,// 标题字体颜色
    val bottomBackcolor: String?,// 页面底部背景色
    val noTopMargin: String?, //顶部边距
    val noBottomMargin: String?,// 底部边距
    val isShowTitle: Boolean?, // 是否显示标题
    val titlePoz: String? = "1" // 标题位置:1居中,2居左

) : IBean() {
    companion object {
        /**
         * A null response counts as if every field were missing. Image, colour and text fields
         * then fall back to "", the two margin fields to "0", isShowTitle to true and titlePoz to
         * "1". For example, a response carrying only titleColor "#000000" gives that colour, empty
         * strings elsewhere, and margins "0".
         */
        fun createFromResponse(response: StyleFieldDataResponse?): StyleFieldDataBean =
            StyleFieldDataBean(
                response?.outlineWidth ?: "",
                response?.outlineHeight ?: "",
                response?.backBtnImgUrl ?: "",
                response?.bgImg ?: "",
                response?.guideImg ?: "",
                response?.pageTitle ?: "",
                response?.guideContent ?: "",
                response?.topBgImgUrl ?: "",
                response?.titleColor ?: "",
                response?.bottomBackcolor ?: "",
                response?.noTopMargin ?: "0",
                response?.noBottomMargin ?: "0",
                response?.isShowTitle ?: true,
                response?.titlePoz ?: "1"
            )
    }
}
