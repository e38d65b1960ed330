package com.ralbetec.jalnoren.base.pe.route

import android.content.Context

import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 路由规则
 * */
interface IRouteRule{

    /**
     * Keys are case-sensitive and compared exactly with parsed route parameters, so "PageID" and
     * "pagetype" must keep their current mixed casing.
     */
    object ParamKeys {
        const val PAGE_ID = "PageID"
        const val PAGE_TYPE = "pagetype"
        const val TOPIC_ID = "topicId"
        const val VIDEO_ID = "videoId"
        const val APP_ID = "AppID"
        const val TITLE = "title"
        const val TAB_CODE = "tabCode"
        const val COLUMN_ID = "columnId"
    }

    /**
     * 路由
     * @param context 触发支持对象
     * @param paramsMap 参数
     * @param areaConfig 区域配置
     * @param pageName 页面名称
     * @param dataTitle 目标 title
     * */
    fun route(context: Context, paramsMap: Map<String, String>, areaConfig: AreaConfig, pageName: String, dataTitle: String)

}
