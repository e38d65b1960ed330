package com.ralbetec.jalnoren.base.utils.sharjahevent

import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean

import java.util.HashMap

/**
 * 点击视频专辑
 *
 */
class VideoAlbumBeanReport(private val data: VideoAlbumBean) :
    AbstractBusinessBeanReport() {

    /**
     * Builds a new map on each call; the fixed Operation text marks this as a video album click.
     */
    override fun buildParams(): java.util.HashMap<String, String> {
        val baseParam = HashMap<String, String>()
        baseParam.put("AlbumID", data.albumId.toString())
        baseParam.put("MediaAlbumName", data.albumName2)
        baseParam.put("Operation","点击视频专辑")
        return baseParam
    }

}
