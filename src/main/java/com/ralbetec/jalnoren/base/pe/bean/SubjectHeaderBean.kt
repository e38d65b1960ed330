/*
 * Header data for a subject page. It is built from an area's style field data together with the
 * area id and the page id.
 */
package com.ralbetec.jalnoren.base.pe.bean

data class SubjectHeaderBean(
    val backImgUrl: String,//返回按钮图片
    val topBgImgUrl: String,//顶部配图
    val titleColor: String,//标题颜色
    val bottomBackcolor: String,//页面底部背景色
    val areaId: String,
    val pageId: String

) : IBean() {
    companion object {
        fun createFromAreaData(
            areaDataBean: AreaDataBean,
            pageId: String
        ): SubjectHeaderBean {
            // A null backBtnImgUrl or topBgImgUrl becomes "". A null titleColor becomes "#FFFFFF",
            // and a null bottomBackcolor becomes "#4CB7FE".
            return SubjectHeaderBean(
                areaDataBean.style.fieldData.backBtnImgUrl ?: "",
                areaDataBean.style.fieldData.topBgImgUrl ?: "",
                areaDataBean.style.fieldData.titleColor ?: "#FFFFFF",
                areaDataBean.style.fieldData.bottomBackcolor ?: "#4CB7FE",
                areaDataBean.areaId,
                pageId
            )
        }
    }

}
