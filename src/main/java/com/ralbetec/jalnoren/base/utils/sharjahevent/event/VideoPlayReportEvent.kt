/*
 * Maps the video play properties to label_2 through label_8, sharing the MediaID, AlbumID and
 * CloudID labels with the failure event.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:视频声荐播放数据上报
 *
 */
class VideoPlayReportEvent:IEventTranslate {
    //事件名
    private val eventName="视频播放"

    /**
     * Location and TriggerTiming use different labels here than in the failure map.
     */
    private val params = mapOf(
        "MediaID" to "label_2",
        "AlbumID" to "label_3",
        "CloudID" to "label_4",
        "PlayNet" to "label_5",
        "Location" to "label_6",
        "TriggerTiming" to "label_7",
        "netState" to "label_8",
    )

    override fun getTranslations(): Map<String,String> {
        return params
    }


}
