/*
 * Pairs two nullable string IDs; @Keep stops the class and its members from being removed or
 * renamed when code is shrunk.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketdiscountpackage

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

@Keep
data class PackageMutuallyExclusiveItemConfig(
    val discountPackageID: String?,

    val packageID: String?
) : BaseModel(), Serializable
