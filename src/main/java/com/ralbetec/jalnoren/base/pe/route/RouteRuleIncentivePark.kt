/*
 * Opens the /incentive/park page and sets its "source" string to PathHelper.path; none of the
 * route arguments are read.
 */
package com.ralbetec.jalnoren.base.pe.route

import android.content.Context

import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.utils.PathHelper

/**
 * 路由：打开儿童奖励乐园
 * */
class RouteRuleIncentivePark : IRouteRule {

    private val action = "AmusementPark"

    companion object {}

    override fun route(context: Context, paramsMap: Map<String, String>, areaConfig: AreaConfig, pageName: String, dataTitle: String) {
        // If build or withString returns null, the ?. chain stops and nothing opens.
        PageRouterFix.build("/incentive/park")?.withString("source", PathHelper.path)?.navigation()
    }

}
