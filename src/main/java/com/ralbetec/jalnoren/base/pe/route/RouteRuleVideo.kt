/*
 * Plays a video without a view, keyed to the area's module code, and passes pageName as the sound
 * argument. A topicId is required, and videoId decides whether one video or the whole album plays.
 */
package com.ralbetec.jalnoren.base.pe.route

import android.content.Context

import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * 路由：播放视频
 * */
class RouteRuleVideo : IRouteRule {

    // 动作枚举
    private val action = "native_videoalbum"

    companion object {}

    override fun route(context: Context, paramsMap: Map<String, String>, areaConfig: AreaConfig, pageName: String, dataTitle: String) {
        // A missing or non-numeric topicId, such as "topicId=abc", ends the route here.
        val topicId = paramsMap[IRouteRule.ParamKeys.TOPIC_ID]?.toIntOrNull() ?: return

        val videoId = paramsMap[IRouteRule.ParamKeys.VIDEO_ID]?.toIntOrNull() ?: 0
        // With videoId=7, single video 7 plays under refId topicId. A missing, non-numeric, zero
        // or negative videoId instead plays the album, with topicId passed as its position.
        if (videoId > 0) {
            // 单视频
            VideoSingleBean.createDefault(
                moduleCode = areaConfig.moduleCode,
                refId = topicId,
                id = videoId
            ).playSoundWithoutView(
                context = context,
                sound = pageName
            )
        } else {
            // 专辑/主题
            VideoAlbumBean.fromModuleCode(
                moduleCode = areaConfig.moduleCode,
                position = topicId
            ).playSoundWithoutView(
                context = context,
                sound = pageName
            )
        }
    }

}
