/*
 * Holds one style field's data parsed from a JSON response: content counts and metadata, app and
 * download details, prices, and styling for a page (colors, images, margins, title, guide).
 * Properties with no @SerializedName are matched by their own names, so renaming one changes which
 * JSON key it reads. hasConfirmDialog, appId and originId read the keys "hasComfirmDialog",
 * "appID" and "orignID", whose spelling differs from the property names. Many flag-like and count
 * values are nullable strings, while publishDate, sourceType, userCount, playCount, price,
 * vipPrice and maskOpacity are non-null primitives.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

@Keep
data class StyleFieldDataResponse constructor(
    /**视频数量*/
    val mediaCount: String?,
    /**音频数量*/
    val audioCount: String?,
    /**发布时间*/
    val publishDate: Long,
    /**应用唯一标识*/
    val appKey: String?,
    /**应用简介*/
    val appDescription: String?,
    /**资源类型*/
    val sourceType: Int,
    /**用户数量*/
    val userCount: Int,
    val appType: Int,
    val albumName: String?,
    /**展示后是否可以关闭*/
    val isShowClose: String?,
    /**是否需要二次弹框确认*/
    @SerializedName("hasComfirmDialog")
    val hasConfirmDialog: String?,
    /**是否可跳转到详情页*/
    val isGotoDetail: String?,
    val coverUrl: String?,
    val markTag: String?,
    val diggCount: String?,
    val sDiggCount: String?,
    val subTitle: String?,
    val isComplete: String?,
    val duration: String?,
    val contentUrl: String?,
    val packageName: String?,
    val extPackageName: String?,
    val fileSize: String?,
    /**下载链接*/
    val downloadUrl: String?,
    val description: String?,
    /**播放次数*/
    val playCount: Int,
    val price: Double,
    val vipPrice: Double,
    val priceInfo: PriceInfoResponse?,
    @SerializedName("appID")
    val appId: String?,
    val pagePath: String?,
    val isVerified: String?,
    @SerializedName("orignID")
    val originId: String?,
    val desc: String?,
    /**标签*/
    val tag: String?,
    /**类型*/
    val type: String?,
    /**方框宽度*/
    val outlineWidth: String?,
    /**方框高度*/
    val outlineHeight: String?,
    /**蒙层透明度*/
    val maskOpacity: Float,
    /**色值*/
    val colorValue: String?,
    /**返回按钮图标*/
    val backBtnImgUrl: String?,
    /**顶部背景图*/
    val topBgImgUrl: String?,
    /**标题文字颜色*/
    val titleColor: String?,
    /**底色色值*/
    val bottomBackcolor: String?,
    /**没有上边距*/
    val noTopMargin: String?,
    /**没有下边距*/
    val noBottomMargin: String?,
    /**是否展示标题*/
    val isShowTitle: Boolean?,
    /**标题位置*/
    val titlePoz: String?,
    /**背景图*/
    val bgImg: String?,
    /**引导图*/
    val guideImg: String?,
    /**页面标题*/
    val pageTitle: String?,
    val guideContent: String?
) : BaseModel()
