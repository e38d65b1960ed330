/*
 * Builds a local view model for one server item according to its dataCode and stores it on
 * fieldData.localDataModel, creating an empty MainFieldDataBean first when fieldData is null.
 * Package items become a ModelForLiteApp. The media, album-to-media and media-to-album codes each
 * become a ModelForVideo, taking their IDs from different fields. A RouteInfo item is changed only
 * when its moduleCode is PackageData, and is then treated as a package item. The bean is changed
 * in place, and nothing is returned.
 */
package com.ralbetec.jalnoren.base.pageengine.utils

import android.text.TextUtils
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.DataModel
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.ModelForLiteApp
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.ModelForVideo
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil

object DataCodeFormatUtil {

    /**
     * A null bean or null dataCode does nothing. Matching is exact, so an unlisted code leaves the
     * bean untouched.
     */
    fun formatData(bea: DataBean<MainFieldDataBean>?) {
        bea?.dataCode?.let {
            when (it) {
                "RouteInfo" -> {
                    //路由地址
                    setRouteInfoModel(bea)
                }
                "PackageData" -> {
                    //内购包模型
                    setPackageDataModel(bea)
                }
                "MediaInfo_EnLang" -> {
                    //英文节目转单个节目模型
                    setMediaInfoEnLangModel(bea)
                }
                "Album_Media_Ref" -> {
                    //专辑转单个节目模型
                    setAlbumMediaRefModel(bea)
                }
                "MediaInfo" -> {
                    //单个节目模型
                    setMediaInfoModel(bea)
                }
                "Media_Album" -> {
                    //单个节目转专辑模型
                    setMediaAlbumModel(bea)
                }
            }
        }
    }

    /**
     * 路由地址
     */
    private fun setRouteInfoModel(bean: DataBean<MainFieldDataBean>) {
        val moduleCode = bean.moduleCode
        // Only RouteInfo items whose moduleCode is PackageData are changed; any other moduleCode
        // is left as it came.
        if (moduleCode == "PackageData") {
            // Appends the title as a suffix, e.g. id "12" and title "Pack" give "12&title=Pack". A
            // null title gives "&title=null" through string concatenation.
            bean.id = bean.id + "&title=" + bean.title
            bean.routerInfo = bean.routerInfo + "&title=" + bean.title
            // The package model reads bea.id, so its id carries the title suffix added just above.
            setPackageDataModel(bean)
        }
    }

    /**
     * 内购包模型
     */
    private fun setPackageDataModel(bea: DataBean<MainFieldDataBean>) {
        // The model is stored on fieldData, so an empty bean is created when there is none.
        if (bea.fieldData == null) {
            bea.fieldData = MainFieldDataBean()
        }
        val fieldData = bea.fieldData as MainFieldDataBean
        if (fieldData != null) {
            // The picture prefers the vertical URL: an empty verticalDefaultUrl with picUrl
            // "a.png" gives "a.png".
            var picUrl = fieldData.verticalDefaultUrl
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = bea.picUrl
            }
            // Fills the bean's own picUrl only when it is empty, so an existing picUrl is kept.
            if (TextUtils.isEmpty(bea.picUrl) && !TextUtils.isEmpty(fieldData.verticalDefaultUrl)) {
                bea.picUrl = fieldData.verticalDefaultUrl
            }
            val id = bea.id
            val name = (bea.fieldData as MainFieldDataBean).title ?: ""
            val showVertical = "landscape"
            // appID and packageID both come from fieldData.packageID, so they are always equal.
            val appID = fieldData.packageID ?: ""
            val packageID = (bea.fieldData as MainFieldDataBean).packageID ?: ""
            val packageIdent = (bea.fieldData as MainFieldDataBean).packageIdent ?: ""
            val packageInfo = (bea.fieldData as MainFieldDataBean).packageDescription ?: ""
            val verticalUrl = (bea.fieldData as MainFieldDataBean).verticalDefaultUrl ?: ""
            val iconUrl = (bea.fieldData as MainFieldDataBean).horizontalDefaultUrl ?: ""
            val subTitle = (bea.fieldData as MainFieldDataBean).subTitle ?: ""
            val packageScene = (bea.fieldData as MainFieldDataBean).packageScene ?: ""
            val lang = (bea.fieldData as MainFieldDataBean).lang ?: ""
            val initPlayLang = (bea.fieldData as MainFieldDataBean).initPlayLang ?: ""
            val clientTag = (bea.fieldData as MainFieldDataBean).clientTag ?: ""
            val priceInfo = (bea.fieldData as MainFieldDataBean).priceInfo

            // 是否有付费标签
            var isPaid = if (fieldData.priceInfo != null) {
                // && binds tighter than ||, so priceType 4 counts as paid even at price 0, while
                // priceType 0 needs a price above 0.
                fieldData.priceInfo.priceType == 0 && fieldData.priceInfo.price > 0 || fieldData.priceInfo.priceType == 4
            } else {
                // Without priceInfo, a markTag containing "提前玩" (case-sensitive match) marks the
                // item paid, and a null markTag means unpaid.
                fieldData.markTag != null && fieldData.markTag.contains("提前玩", false)
            }
            // 是否是抽奖
            val isPLottery = priceInfo != null && priceInfo.priceType == 1
            // Built from the same fieldData and passed as the model's package info argument.
            var packageInfoBean: PackageInfoBean = PackageInfoBean.fromMainFieldDataBean(bea.fieldData as MainFieldDataBean)
            // Missing text fields are passed as "", since the model's text fields are non-null.
            // Arguments are positional and must follow ModelForLiteApp's constructor order. Note
            // that name, packageInfo and iconUrl are each passed twice.
            val modelForSLite = ModelForLiteApp(id,
                    name, picUrl, showVertical, appID,
                    packageInfo, "", "", null, 3,
                    isPaid, "", null, isPLottery, packageIdent, packageID,
                    name, packageInfo, iconUrl,
                    verticalUrl, iconUrl, subTitle, lang,
                    initPlayLang, false, clientTag, packageScene, priceInfo, false, packageInfoBean, HashMap<String, String>())
            // Only the lite-app slot is filled; the video and audio slots stay null.
            val dataModel = DataModel(null, null, modelForSLite)
            fieldData.localDataModel = dataModel
        }
    }

    /**
     * 英文节目转单个节目模型
     */
    private fun setMediaInfoEnLangModel(bea: DataBean<MainFieldDataBean>) {
        // English-language media use exactly the MediaInfo mapping.
        setMediaInfoModel(bea)
    }

    /**
     * 专辑转单个节目模型
     */
    private fun setAlbumMediaRefModel(bea: DataBean<MainFieldDataBean>) {
        if (bea.fieldData == null) {
            bea.fieldData = MainFieldDataBean()
        }
        val fieldData = bea.fieldData as MainFieldDataBean
        // The media ID comes from fieldData.mediaID, while the album ID is parsed from refID
        // through NumberParseUtil.
        val mediaID = (bea.fieldData as MainFieldDataBean).mediaID
        val albumID = NumberParseUtil.parseInt(bea.refID).toInt()
        val albumName = (bea.fieldData as MainFieldDataBean).albumName
        val initPlayLang = (bea.fieldData as MainFieldDataBean).initPlayLang
        val modelForVideo = ModelForVideo(mediaID, albumID, albumName, initPlayLang)
        val modelForData = DataModel(modelForVideo)
        fieldData.localDataModel = modelForData
    }

    /**
     * 单个节目模型
     */
    private fun setMediaInfoModel(bea: DataBean<MainFieldDataBean>) {
        if (bea.fieldData == null) {
            bea.fieldData = MainFieldDataBean()
        }
        val fieldData = bea.fieldData as MainFieldDataBean
        // Here both IDs come from the bean itself: id gives the media and refID the album. The
        // album name comes from bean.albumName, not from fieldData.
        val mediaID = NumberParseUtil.parseInt(bea.id).toInt()
        val albumID = NumberParseUtil.parseInt(bea.refID).toInt()
        val albumName = bea.albumName // 专辑名
        val initPlayLang = (bea.fieldData as MainFieldDataBean).initPlayLang
        val modelForVideo = ModelForVideo(mediaID, albumID, albumName, initPlayLang)
        val modelForData = DataModel(modelForVideo)
        fieldData.localDataModel = modelForData
    }

    /**
     * 单个节目转专辑模型
     */
    private fun setMediaAlbumModel(bea: DataBean<MainFieldDataBean>) {
        if (bea.fieldData == null) {
            bea.fieldData = MainFieldDataBean()
        }
        val fieldData = bea.fieldData as MainFieldDataBean
        // Builds an album-only model: id gives the album ID, title the album name, and the media
        // ID is left at 0.
        val albumID = NumberParseUtil.parseInt(bea.id).toInt()
        val albumName = bea.title // 专辑名
        val initPlayLang = (bea.fieldData as MainFieldDataBean).initPlayLang
        val modelForVideo = ModelForVideo(0, albumID, albumName, initPlayLang)
        // The arguments are positional: the video model comes first, and the audio and lite-app
        // slots stay null.
        fieldData.localDataModel = DataModel(modelForVideo, null, null)
    }
}
