/*
 * One mapping entry made of two nullable string IDs, so readers must handle either being null
 * before looking anything up.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketdiscountpackage

import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

data class RefH5ActualPayPackageIDItemConfig(
    /**
     * 目标ID
     */
    val packageID: String?,
    /**
     * 如果没有购买packageID的用户(即购买页是packageID),则用此ID的实付值
     */
    val refPackageID: String?
) : BaseModel(), Serializable
