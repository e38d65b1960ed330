/*
 * Builds the report parameters for a click on a single video from the video bean passed in.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean


/**
 * 点击视频单曲
 *
 */
internal class VideoSingleBeanReport(private val data: VideoSingleBean) :
    AbstractBusinessBeanReport() {

    override fun getReportParams(): HashMap<String, Any?> {
        val baseParam = HashMap<String, Any?>()
        // The id is stored as text, matching the album report's AlbumID.
        baseParam.put("MediaID", data.id.toString())
        baseParam.put("MediaName", data.videoName)
        baseParam.put("Operation","点击视频单曲")
        return baseParam
    }

}
