/*
 * Wraps a VIP package with its group id, a sort position and a span size.
 */
package com.ralbetec.jalnoren.android.account.vip.bean

import androidx.annotation.Keep
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean

/**
 * Kept from shrinking and renaming.
 */
@Keep
data class VipPackageInfoBeanExt(
    val vipGroupID: Int,
    val vipPackageInfoBean: VipPackageInfoBean,
    val sortIndex: Int,
    val spanSize:Int
)
