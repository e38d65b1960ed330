/*
 * Holds device conditions for a package ID, mapped by Gson from the JSON keys named on each field.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.packagefilterconfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * deviceMinMemory is a primitive Int and so can never be null, while every other field can be
 * null.
 */
@Keep
data class PackageFilterConfig(
    @SerializedName("deviceMinMemory")
    val deviceMinMemory: Int,
    @SerializedName("deviceModelList")
    val deviceModelList: String?,
    @SerializedName("deviceSeries")
    val deviceSeries: String?,
    @SerializedName("deviceSysConfig")
    val deviceSysConfig: DeviceSysConfig?,
    @SerializedName("packageID")
    val packageId: String?
)
