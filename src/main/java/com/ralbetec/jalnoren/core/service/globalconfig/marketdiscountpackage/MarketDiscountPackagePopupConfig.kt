/*
 * Holds one popup entry of a discount package: its button text, placement (popupPoz), config id
 * and version.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketdiscountpackage

import androidx.annotation.Keep

import com.ralbetec.android.mvp.BaseModel

import java.io.Serializable

@Keep
data class MarketDiscountPackagePopupConfig(
    var configId: Int,
    var configVerID: Int,
    val buttonContent: String?,
    val popupPoz: String?
) : BaseModel(), Serializable {

}
