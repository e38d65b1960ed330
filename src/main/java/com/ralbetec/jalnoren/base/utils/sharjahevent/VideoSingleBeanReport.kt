package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean

import java.util.HashMap

/**
 * 点击视频单曲
 *
 */
class VideoSingleBeanReport(private val data: VideoSingleBean) :
    AbstractBusinessBeanReport() {

    /**
     * Builds a new map on each call; the fixed Operation text marks this as a single video click.
     */
    override fun buildParams(): java.util.HashMap<String, String> {
        val baseParam = HashMap<String, String>()
        baseParam.put("MediaID", data.id.toString())
        baseParam.put("MediaName", data.videoName)
        baseParam.put("Operation","点击视频单曲")
        return baseParam
    }

}
