/*
 * Switches the home feed to the tab named by tabCode through JumpUtil, passing an optional
 * columnId.
 */
package com.ralbetec.jalnoren.base.pe.route

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.utils.JumpUtil

/**
 * 路由：切换home主feed的tab页面
 * */
class RouteRuleSwitchTab : IRouteRule {

    // 动作枚举
    private val action = "SwitchToTab"

    companion object {}

    override fun route(context: Context, paramsMap: Map<String, String>, areaConfig: AreaConfig, pageName: String, dataTitle: String) {
        // A missing tabCode ends the route, while a missing columnId becomes an empty string.
        val tabCode = paramsMap[IRouteRule.ParamKeys.TAB_CODE] ?: return
        val columnId = paramsMap[IRouteRule.ParamKeys.COLUMN_ID] ?: ""
        // The switch happens only when the context is a LifecycleOwner.
        if (context is LifecycleOwner) {
            JumpUtil.routeToMainTab(tabCode, columnId)
        }
    }

}
