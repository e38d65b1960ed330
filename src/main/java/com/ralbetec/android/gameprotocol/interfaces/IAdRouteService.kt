package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 广告路由服务接口
 * 用于处理与广告相关的操作
 */
interface IAdRouteService : IService {
    /**
     * 显示Banner广告
     * @param type 广告类型
     */
    fun showBanner(type: Int)

    /**
     * 移除Banner广告
     */
    fun removeBanner()
}
