/*
 * Opens a game package through PackageGameUtil, passing the AppID parameter along with the area
 * config and page name.
 */
package com.ralbetec.jalnoren.base.pe.route

import android.content.Context

import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 路由：打开游戏包
 * */
class RouteRulePackageGame : IRouteRule {

    private val action = "Package"

    companion object {}

    override fun route(context: Context, paramsMap: Map<String, String>, areaConfig: AreaConfig, pageName: String, dataTitle: String) {
        // Without an AppID the route ends here and nothing opens.
        val appId = paramsMap[IRouteRule.ParamKeys.APP_ID] ?: return
        PackageGameUtil.openPackageGameById(context, areaConfig, appId, pageName)
    }

}
