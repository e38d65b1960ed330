/*
 * Builds ARouter postcards by path, returning null instead of throwing when no router instance can
 * be obtained.
 */
package com.ralbetec.jalnoren.base.framework.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.Utils

object PageRouterFix {
    fun build(path: String): Postcard? {
        val router = getRouter()
        return router?.build(path)
    }

    /** ARouter 获取失败时先初始化，最终再取一次实例，仍失败则返回 null */
    private fun getRouter(): ARouter? {
        // If the first getInstance fails, ARouter.init is called with the app. The finally block
        // then asks again, and its return replaces any earlier result or exception.
        try {
            L.debug("PageRouterFix", "获取 arouter.>>>")
            ARouter.getInstance()
        } catch (e: Exception) {
            L.debug("PageRouterFix", "arouter 调用失败>>>: ${e.message}")
            ARouter.init(Utils.getApp())
        } finally {
            return try {
                ARouter.getInstance()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
