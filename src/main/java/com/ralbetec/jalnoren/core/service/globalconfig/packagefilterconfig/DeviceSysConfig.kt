/*
 * Holds optional maximum and minimum system version strings, mapped by Gson from the JSON keys
 * named on each field.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.packagefilterconfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceSysConfig(
    @SerializedName("maxSysVer")
    val maxSysVer: String?,
    @SerializedName("minSysVer")
    val minSysVer: String?
)
