/*
 * Opens a subject page picked by the pagetype parameter and hands it the title and the PageID
 * value in a Bundle. Only two page types are handled; any other type, or none, does nothing.
 */
package com.ralbetec.jalnoren.base.pe.route

import android.content.Context
import android.os.Bundle

import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 路由：打开专题
 * */
class RouteRulePageInfo : IRouteRule {

    // 动作枚举
    private val action = "PageInfo"

    override fun route(context: Context, paramsMap: Map<String, String>, areaConfig: AreaConfig, pageName: String, dataTitle: String) {
        // A non-empty title parameter wins. A missing or empty one, as in "title=", falls back to
        // dataTitle.
        val title = if (paramsMap[IRouteRule.ParamKeys.TITLE]?.isEmpty() == false) {
            paramsMap[IRouteRule.ParamKeys.TITLE] as String
        } else {
            dataTitle
        }
        val pageType = paramsMap[IRouteRule.ParamKeys.PAGE_TYPE]
        // PageID is not checked, so a missing one is stored as null under "page_id".
        val pageId = paramsMap[IRouteRule.ParamKeys.PAGE_ID]

        when (pageType) {
            // 专题
            "subjectDetail" -> {
                PageRouterFix.build("/main/subject")?.with(Bundle(8).apply {
                    putString("title", title)
                    putString("page_id", pageId)
                })?.navigation()
            }

            // 专题(含教研)
            "subjectEducate" -> {
                PageRouterFix.build("/main/subjecteducation")?.with(Bundle(8).apply {
                    putString("title", title)
                    putString("page_id", pageId)
                })?.navigation()
            }

        }
    }

}
