package com.ralbetec.jalnoren.base.pe.route

import android.content.Context

import com.ralbetec.android.browser.route.BBRoute
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 路由转换
 * */
class RouterParse {

    companion object {

        /**
         * 路由规则
         * */
        private val ruleMap: Map<String, IRouteRule> by lazy {
            // Keys must exactly equal the parsed "action" value. An unknown or missing action does
            // nothing.
            mapOf(
                // label PageInfo ：跳转到专题页
                "PageInfo" to RouteRulePageInfo(),
                // label 原生视频 ：播放视频或专辑
                "native_videoalbum" to RouteRuleVideo(),
                // label SwitchToTab ：切换首页Tab
                "SwitchToTab" to RouteRuleSwitchTab(),
                // label Package ：打开游戏包
                "Package" to RouteRulePackageGame(),
                // label AmusementPark ：打开奖励乐园
                "AmusementPark" to RouteRuleIncentivePark(),
                // label MemberCenter ：打开会员中心
                "MemberCenter" to RouteRuleMemberCenter()
            )
        }

        /**
         * 路由事件
         * */
        fun route(
            context: Context,
            route: String,
            areaConfig: AreaConfig,
            pageName: String,
            dataTitle: String
        ) {
            if (route.isEmpty()) {
                // 无路由信息
                return
            }

            // Routes with the jalnoren scheme skip the rule map. Other routes are read as key=value
            // pairs joined by "&", e.g. "action=Package&AppID=12".
            if (route.startsWith("jalnoren://")) {
                // 走原跳转流程
                BBRoute("4").url(route).navigate()
            } else {
                // 新路由
                val params = parseParams(route)
                val rule = params["action"]
                ruleMap[rule]?.route(context, params, areaConfig, pageName, dataTitle)
            }
        }

        /**
         * 路由参数转换
         * */
        private fun parseParams(input: String): Map<String, String> {
            val paramsMap = mutableMapOf<String, String>()
            val pairs = input.split("&")
            pairs.forEach {
                // Only text between the first and second "=" is kept, so "a=b=c" stores "b". Pairs
                // without "=" are dropped, a later duplicate key overwrites an earlier one, and
                // values are not URL-decoded.
                val keyValue = it.split("=")
                if (keyValue.size >= 2) {
                    paramsMap[keyValue[0]] = keyValue[1]
                }
            }
            return paramsMap
        }

    }

}
