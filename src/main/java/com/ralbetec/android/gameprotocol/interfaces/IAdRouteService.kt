package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 广告路由服务接口
 * 用于处理与广告相关的操作
 */
interface IAdRouteService : IService {
    /**
     * 显示广告
     */
    fun showAd()

    /**
     * 加载广告
     */
    fun loadAd(int: Int)
}
