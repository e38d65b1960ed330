/*
 * Fetches VIP package and pay-channel data for an area through a VipModel that is created on first
 * use, and returns it to suspend callers as a Kotlin Result.
 */
package com.ralbetec.jalnoren.android.account.vip.repository

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.framework.exts.transformResult
import com.ralbetec.jalnoren.android.account.vip.network.VipModel

/**
 * @description Vip相关接口
 */
class VipRepo {

    // 延迟初始化 VIP 接口
    private val vipModel by lazy { VipModel() }

    /**
     * 获取vip套餐信息
     */
    suspend fun getVipSuperAndProductPackage(area: Int): Result<VipPackageAndPayChannelListBean?> {
        // The lambda wraps the value that transformResult passes to it, unchanged, in a successful
        // Result.
        return vipModel.getVipSuperAndProductPackage(area).transformResult {
            Result.success(it)
        }
    }
}
