/*
 * Holds one business item's display, pricing, media and app-package fields in a flat data class,
 * and builds it from a network response. Data flows from a possibly null BusinessFieldDataResponse
 * through the companion factory, which replaces each missing value with a fixed default so most
 * properties arrive filled in. Two string flags from the response become booleans, and the nested
 * price info is converted by PriceInfoBean's own factory. The SerializedName annotations map
 * packageId and packageScene to wire names that differ from their Kotlin names when Gson reads or
 * writes this class.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.base.network.response.BusinessFieldDataResponse

/**
 * Constructor parameters have no default values, so every caller, including the factory below,
 * must pass all of them. packageId is the only var, so it alone can be reassigned after
 * construction. Properties typed String? can hold null when the bean is built directly, but the
 * factory always passes a non-null value for them.
 */
data class BusinessFieldDataBean(
    /** 专辑内部视频数量 */
    val mediaCount: String,
    /** 专辑内部音频数量 */
    val audioCount: String,
    /** 发布时间 */
    val publishDate: Long,
    val appKey: String,
    val appDescription: String,
    /** 来源类型 */
    val sourceType: Int,
    val userCount: Int,
    /** 应用类型（关联对象） */
    val appType: Int,
    val albumName: String,
    /** 是否显示关闭按钮 */
    val isShowClose: String,
    /** 是否需要二次弹框确认 */
    val hasConfirmDialog: String,
    /** 是否前往详情页（音视频详情页面） */
    val isGotoDetail: String,
    val coverUrl: String,
    val markTag: String,
    /** 点赞数 */
    val diggCount: String,
    val sDiggCount: String,
    /** 子标题 */
    val subTitle: String,
    /** 专辑是完结 */
    val isComplete: Boolean,
    /** 媒体时长 */
    val duration: String,
    val contentUrl: String,
    /** 包名 */
    val packageName: String,
    /** ext整包包名 */
    val extPackageName: String,
    /** 应用大小 */
    val fileSize: String,
    /** 下载地址 */
    val downloadUrl: String,
    /** 描述 */
    val description: String,
    /** 播放量 */
    val playCount: String,
    /** 媒体价格 */
    val price: Double,
    /** 划线价（参考价） */
    val refPrice: Double,
    /** VIP价格 */
    val vipPrice: Double,
    /** 价格信息 */
    val priceInfo: PriceInfoBean?,
    val appId: String,
    val pagePath: String,
    /** 是否已认证 */
    val isVerified: String,
    /** 来源平台 */
    val originId: String,
    val customTag: String,
    val albumMark: String,
    /** 图片方向 */
    val direction: String,
    /** 右下角图标 */
    val roundedLogo: String,
    val mediaId: String,
    val audioId: String,
    val bgPic: String,
    val sceneType: String,
    val morningCallGifImg: String,
    val sleepGifImg: String,
    val programId: String,
    val albumId: String,
    val publishType: String,
    val logo: String,
    val bgColor: String,
    val name: String,
    val isHot: Boolean,
    /** 价格标题 */
    val promotionTitle: String,
    /** 价格子标题 */
    val promotionSubTitle: String,
    val initPlayLang: String,
    val fallbackPic: String,
    val contentTitle: String,
    val backBtnImgUrl: String,
    /** 互动视频的默认配置封面 */
    val interactiveImage: String,
    /** 接口字段名为packageID */
    @SerializedName("packageID") var packageId: String?,
    val packageIdent: String?,
    val verticalDefaultUrl: String?,
    val horizontalDefaultUrl: String?,
    val appIconDefaultUrl: String?,
    val title: String,
    val lang: String?,
    /**
     * 游戏类型
     */
    @SerializedName("packageScence")
    val packageScene: String?,
) : IBean() {
    // Keeps the conversion on the type itself, so callers need no instance to build one from a
    // response.
    companion object{
        /**
         * Accepts a null response and still returns a bean. With null, every String becomes an
         * empty string, the Int fields become 0, publishDate becomes 0L, the three prices become
         * 0.0, and isComplete and isHot become false. priceInfo is whatever
         * PriceInfoBean.fromPriceInfoResponse returns for null. With a non-null response, only its
         * individual null fields fall back this way.
         */
        fun fromResponse(serverBean: BusinessFieldDataResponse?): BusinessFieldDataBean{
            // isComplete and isHot are true only when the response string is exactly "1". For
            // example, "1" gives true, while "0", "true", "01" or a missing value all give false.
            // Nullable targets such as packageId, lang and packageScene still get an empty string
            // instead of null, so a null check on them never fires; only an emptiness test shows
            // the value was absent. Arguments are named, so their order here need not match the
            // constructor.
            return BusinessFieldDataBean(
                mediaCount = serverBean?.mediaCount ?: "",
                audioCount = serverBean?.audioCount ?: "",
                publishDate = serverBean?.publishDate ?: 0L,
                appKey = serverBean?.appKey ?: "",
                appDescription = serverBean?.appDescription ?: "",
                sourceType = serverBean?.sourceType ?: 0,
                userCount = serverBean?.userCount ?: 0,
                appType = serverBean?.appType ?: 0,
                albumName = serverBean?.albumName ?: "",
                isShowClose =serverBean?.isShowClose ?: "",
                hasConfirmDialog = serverBean?.hasConfirmDialog ?: "",
                isGotoDetail = serverBean?.isGotoDetail ?: "",
                coverUrl = serverBean?.coverUrl ?: "",
                markTag = serverBean?.markTag ?: "",
                diggCount = serverBean?.diggCount ?: "",
                sDiggCount = serverBean?.sDiggCount ?: "",
                subTitle = serverBean?.subTitle ?: "",
                isComplete = serverBean?.isComplete == "1",
                duration = serverBean?.duration ?: "",
                contentUrl = serverBean?.contentUrl ?: "",
                packageName = serverBean?.packageName ?: "",
                extPackageName = serverBean?.extPackageName ?: "",
                fileSize = serverBean?.fileSize ?: "",
                downloadUrl = serverBean?.downloadUrl ?: "",
                description = serverBean?.description ?: "",
                playCount = serverBean?.playCount ?: "",
                price = serverBean?.price ?: 0.0,
                refPrice = serverBean?.refPrice ?: 0.0,
                vipPrice = serverBean?.vipPrice ?: 0.0,
                priceInfo = PriceInfoBean.fromPriceInfoResponse(serverBean?.priceInfo),
                appId = serverBean?.appId ?: "",
                pagePath = serverBean?.pagePath ?: "",
                isVerified = serverBean?.isVerified?:"",
                originId = serverBean?.originId ?: "",
                customTag = serverBean?.customTag ?: "",
                albumMark = serverBean?.albumMark ?: "",
                direction = serverBean?.direction ?: "",
                roundedLogo = serverBean?.roundedLogo ?: "",
                mediaId = serverBean?.mediaId ?: "",
                audioId = serverBean?.audioId ?: "",
                bgPic = serverBean?.bgPic ?: "",
                sceneType = serverBean?.sceneType ?: "",
                morningCallGifImg = serverBean?.morningCallGifImg ?: "",
                sleepGifImg = serverBean?.sleepGifImg ?: "",
                programId = serverBean?.programId ?: "",
                albumId = serverBean?.albumId ?: "",
                publishType = serverBean?.publishType ?: "",
                logo = serverBean?.logo ?: "",
                bgColor = serverBean?.bgColor ?: "",
                name = serverBean?.name ?: "",
                isHot = serverBean?.isHot == "1",
                packageId = serverBean?.packageId ?: "",
                packageIdent = serverBean?.packageIdent ?: "",
                title = serverBean?.title ?: "",
                verticalDefaultUrl = serverBean?.verticalDefaultUrl ?: "",
                horizontalDefaultUrl = serverBean?.horizontalDefaultUrl ?: "",
                appIconDefaultUrl = serverBean?.appIconDefaultUrl ?: "",
                packageScene = serverBean?.packageScene ?: "",
                lang = serverBean?.lang ?: "",
                promotionTitle = serverBean?.promotionTitle ?: "",
                promotionSubTitle = serverBean?.promotionSubTitle ?: "",
                initPlayLang = serverBean?.initPlayLang ?: "",
                fallbackPic = serverBean?.fallbackPic ?: "",
                contentTitle = serverBean?.contentTitle ?: "",
                backBtnImgUrl = serverBean?.backBtnImgUrl ?: "",
                interactiveImage = serverBean?.interactiveImage ?: ""
            )
        }
    }
}
