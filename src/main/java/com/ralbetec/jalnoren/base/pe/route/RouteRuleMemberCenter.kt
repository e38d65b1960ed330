/*
 * Opens the /account/membercenter page with PathHelper.path as its "source" string. The context,
 * parameters, area config, page name and title that route receives all go unused.
 */
package com.ralbetec.jalnoren.base.pe.route

import android.content.Context

import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.utils.PathHelper

/**
 * 路由：打开会员中心
 * */
class RouteRuleMemberCenter : IRouteRule {

    // 动作枚举
    private val action = "MemberCenter"

    companion object {}

    override fun route(context: Context, paramsMap: Map<String, String>, areaConfig: AreaConfig, pageName: String, dataTitle: String) {
        // 打开会员中心
        PageRouterFix.build("/account/membercenter")?.withString("source", PathHelper.path)?.navigation()
    }

}
