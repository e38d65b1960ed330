/*
 * Builds the report parameters for a click on a video album from the album bean passed in.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean


/**
 * 点击视频专辑
 *
 */
internal class VideoAlbumBeanReport(private val data: VideoAlbumBean) :
    AbstractBusinessBeanReport() {

    override fun getReportParams(): HashMap<String, Any?> {
        val baseParam = HashMap<String, Any?>()
        // The id is turned into text before it goes into the map.
        baseParam.put("AlbumID", data.albumId.toString())
        baseParam.put("MediaAlbumName", data.albumName)
        baseParam.put("Operation","点击视频专辑")
        return baseParam
    }

}
