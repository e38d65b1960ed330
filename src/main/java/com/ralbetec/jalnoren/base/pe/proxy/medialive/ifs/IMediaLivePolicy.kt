package com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs

interface IMediaLivePolicy {
    /**
     * Gives the media to play: file type, URL, definition, policy id, language and its source
     * (mediaType 1 network, 2 play cache, 3 download); any argument may be null.
     */
    fun onMediaInfoUpdate(fileType: Int?, playUrl: String?, bitType: String?, policyId: String?, language: String?, mediaType: Int?)
    //释放资源
    fun release()
}
