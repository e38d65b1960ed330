/*
 * Immutable arguments for one VIP pay package: ids, SKU, subscription and trial flags, group and
 * report resource.
 */
package com.ralbetec.jalnoren.android.account.vip.bean

import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.service.analysis.bean.VipReportResourceBean

/**
 * Kept from shrinking and renaming; subscribeIdList is the only field that may be null.
 */
@Keep
data class PayPackageInfoArgBean(
    val name: String,
    val packageId: Long,
    val skuId: String,
    val isSubscribeType: Boolean,
    val isFreeTrial: Boolean,
    val vipGroupId: Int,
    val subscribeIdList: List<String>?,
    val nameInProductServer:String,
    val resourceBean: VipReportResourceBean
)
