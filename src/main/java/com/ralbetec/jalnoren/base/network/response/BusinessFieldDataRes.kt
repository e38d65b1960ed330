/*
 * Holds one business-field record that Gson decodes from a JSON response, filling the properties
 * by reflection rather than through the constructor. Most properties take their JSON key from the
 * Kotlin name. The @SerializedName ones read keys spelled differently, such as "orignID" into
 * originId and "hasComfirmDialog" into hasConfirmDialog, so changing those strings stops the
 * fields from being filled.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

@Keep
data class BusinessFieldDataRes(
    val mediaCount: String?,
    val audioCount: String?,
    val publishDate: Long,
    val appKey: String?,
    val appDescription: String?,
    val sourceType: Int,
    val userCount: Int,
    val appType: Int,
    val albumName: String?,
    val isShowClose: String?,
    @SerializedName("hasComfirmDialog")
    val hasConfirmDialog: String?,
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
    val downloadUrl: String?,
    val description: String?,
    val playCount: String?,
    val refPrice: Double,
    val price: Double,
    val vipPrice: Double,
    val priceInfo: PriceInfoRes?,
    @SerializedName("appID")
    val appId: String?,
    val pagePath: String?,
    val isVerified: String?,
    @SerializedName("orignID")
    val originId: String?,
    val customTag: String?,
    val albumMark: String?,
    val direction: String?,
    val roundedLogo: String?,
    @SerializedName("mediaID")
    val mediaId: String?,
    @SerializedName("audioID")
    val audioId: String?,
    val bgPic: String?,
    val sceneType: String?,
    val morningCallGifImg: String?,
    val sleepGifImg: String?,
    @SerializedName("programID")
    val programId: String?,
    @SerializedName("albumID")
    val albumId: String?,
    val publishType: String?,
    val logo: String?,
    val initPlayLang: String?,
    @SerializedName("packageID")
    val packageId: String?,
    @SerializedName("packageIdent")
    val packageIdentity: String?,
    val title: String?,
    val verticalDefaultUrl: String?,
    val horizontalDefaultUrl: String?,
    val lang: String?,
    @SerializedName("packageScence")
    val packageScene: String?,
    val clientTag: String?,
    @SerializedName("categoryID")
    val categoryId: String?,
    val albumDes: String?,
    val androidPV: String?
) : BaseModel()
