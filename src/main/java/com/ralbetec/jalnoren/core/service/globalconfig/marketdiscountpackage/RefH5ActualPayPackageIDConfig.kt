/*
 * Wraps a nullable mutable list of entries that each map one package ID to another.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketdiscountpackage

import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

data class RefH5ActualPayPackageIDConfig(
    val refList: MutableList<RefH5ActualPayPackageIDItemConfig>?
) : BaseModel(), Serializable
