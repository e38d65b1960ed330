/*
 * Holds a nullable mutable list of item configs, each pairing a discount package ID with a package
 * ID.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketdiscountpackage

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

@Keep
data class PackageMutuallyExclusiveConfig(
    val mutuallyExclusiveList: MutableList<PackageMutuallyExclusiveItemConfig>?
) : BaseModel(), Serializable
