/*
 * Maps the video play-failure properties, from ids and timing to error, network and location, to
 * label_2 through label_9.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.event

import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate

/**
 * Desc:视频播放失败
 *
 */
class VideoPlayErrorReportEvent:IEventTranslate {
    //事件名
    private val eventName="视频播放失败"

    /**
     * The label values become Bundle keys when BaseReporter builds the event.
     */
    private val params = mapOf(
        "MediaID" to "label_2",
        "AlbumID" to "label_3",
        "CloudID" to "label_4",
        "TriggerTiming" to "label_5",
        "Error" to "label_6",
        "Net" to "label_7",
        "Location" to "label_8",
        "netState" to "label_9",
    )

    override fun getTranslations(): Map<String,String> {
        return params
    }


}
