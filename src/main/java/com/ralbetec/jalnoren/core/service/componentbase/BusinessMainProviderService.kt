/*
 * Resolves the main business module from ActivityRouter by its route path and returns it as
 * IBusinessModuleMain, or null on failure.
 */
package com.ralbetec.jalnoren.core.service.componentbase

import com.ralbetec.jalnoren.core.service.ActivityRouter
import com.ralbetec.jalnoren.core.service.interfaces.IBusinessModuleMain

/**
 * 获取首页服务
 */
class BusinessMainProviderService {
    companion object{
        fun getBusinessModuleMain(): IBusinessModuleMain? {
            // A null or wrongly typed navigation result makes the cast throw, so callers get null
            // instead and must check for it.
            return try {
                ActivityRouter.getInstance().buildPostcard("/main/business/provider")
                    .navigation() as IBusinessModuleMain
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
