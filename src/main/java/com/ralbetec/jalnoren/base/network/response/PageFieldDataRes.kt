/*
 * Holds a page's styling values parsed from a JSON response, one nullable string per key, and
 * passes them on as a PageFieldData. Gson fills each property from the key named in its
 * @SerializedName, so renaming a Kotlin property does not change the JSON key it reads.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.engine.bean.PageFieldData

@Keep
data class PageFieldDataRes(
    @SerializedName("usedColorConfig")
    val usedColorConfig: String?,
    @SerializedName("ageInfoColor")
    val ageInfoColor: String?,
    @SerializedName("bgColor")
    val bgColor: String?,
    @SerializedName("bgColor2")
    val bgColor2: String?,
    @SerializedName("contentTitleColor")
    val contentTitleColor: String?,
    @SerializedName("contentSubTitleColor")
    val contentSubTitleColor: String?,
    @SerializedName("contentTagBgColor")
    val contentTagBgColor: String?,
    @SerializedName("contentTagTitleColor")
    val contentTagTitleColor: String?,
    @SerializedName("contentIconColor")
    val contentIconColor: String?,
    @SerializedName("contentSerialInfoColor")
    val contentSerialInfoColor: String?,
    @SerializedName("tabNormalColor")
    val tabNormalColor: String?,
    @SerializedName("tabActiveColor")
    val tabActiveColor: String?,
    @SerializedName("tabNormalColor4OtherColumn")
    val tabNormalColor4OtherColumn: String?,
    @SerializedName("headerColor")
    val headerColor: String?,
    @SerializedName("headerTitleColor")
    val headerTitleColor: String?,
    @SerializedName("headerSubTitleColor")
    val headerSubTitleColor: String?,
    @SerializedName("headerTagBgColor")
    val headerTagBgColor: String?,
    @SerializedName("headerTagTitleColor")
    val headerTagTitleColor: String?,
    @SerializedName("bbMiniProgramCourseBgColor")
    val bbMiniProgramCourseBgColor: String?,
    @SerializedName("sectionMoreColor")
    val sectionMoreColor: String?,
    @SerializedName("sectionTitleColor")
    val sectionTitleColor: String?,
    @SerializedName("split1")
    val split1: String?,
    @SerializedName("split2")
    val split2: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("bgPic")
    val bgPic: String?
) : PageFieldData()
